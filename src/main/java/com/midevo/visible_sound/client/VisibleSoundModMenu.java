/*
 * Supplies Mod Menu with a client-only factory that opens the mod's configuration screen.
 */
package com.midevo.visible_sound.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class VisibleSoundModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the current parent screen, so VisibleSoundConfigScreen needs a
        // constructor taking that Screen.
        return VisibleSoundConfigScreen::new;
    }
}
