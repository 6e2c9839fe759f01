/*
 * Builds the key mapping that opens the configuration. It defaults to the V key as a keyboard
 * keysym and is filed under a category registered as visible_sound:main.
 */
package com.midevo.visible_sound.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

final class KeyBindingFactory {
    private KeyBindingFactory() {
    }

    static KeyMapping createOpenConfig() {
        return new KeyMapping(
            "key.visible_sound.open_config",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("visible_sound", "main"))
        );
    }
}
