/*
 * Wraps CycleButton.builder for the text-mode setting, returning a builder that shows each
 * TextMode through the given formatter and starts at the given value.
 */
package com.midevo.visible_sound.client;

import java.util.function.Function;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.network.chat.Component;

final class ConfigCyclingButtonFactory {
    private ConfigCyclingButtonFactory() {
    }

    static CycleButton.Builder<VisibleSoundConfig.TextMode> textModeBuilder(
        Function<VisibleSoundConfig.TextMode, Component> formatter,
        VisibleSoundConfig.TextMode initial
    ) {
        return CycleButton.builder(formatter, initial);
    }
}
