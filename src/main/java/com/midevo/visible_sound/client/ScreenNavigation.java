/*
 * Screen helpers: open shows the given screen through the client, while current returns null for
 * any client.
 */
package com.midevo.visible_sound.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

final class ScreenNavigation {
    private ScreenNavigation() {
    }

    static Screen current(Minecraft client) {
        return null;
    }

    static void open(Minecraft client, Screen screen) {
        client.setScreenAndShow(screen);
    }
}
