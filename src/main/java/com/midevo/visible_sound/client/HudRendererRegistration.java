/*
 * Registers SoundNameRenderer.renderHud as a HUD element with the id visible_sound:sound_names. It
 * is attached directly after the vanilla subtitles element, so it draws after the subtitles.
 */
package com.midevo.visible_sound.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

final class HudRendererRegistration {
    private static final Identifier SOUND_NAMES_LAYER = Identifier.fromNamespaceAndPath(
        "visible_sound",
        "sound_names"
    );

    private HudRendererRegistration() {
    }

    static void register() {
        HudElementRegistry.attachElementAfter(
            VanillaHudElements.SUBTITLES,
            SOUND_NAMES_LAYER,
            SoundNameRenderer::renderHud
        );
    }
}
