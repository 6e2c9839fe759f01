/*
 * Registers the open-config key. At the end of every client tick it opens the settings screen once
 * per queued press, passing the current screen as the parent that Done returns to.
 */
package com.midevo.visible_sound.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class VisibleSoundKeyBinding {
	private VisibleSoundKeyBinding() {
	}

	public static void register() {
		KeyMapping openConfig = KeyMappingHelper.registerKeyMapping(KeyBindingFactory.createOpenConfig());
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (openConfig.consumeClick()) {
				ScreenNavigation.open(client, new VisibleSoundConfigScreen(ScreenNavigation.current(client)));
			}
		});
	}
}
