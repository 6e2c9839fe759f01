/*
 * Client entry point. It loads saved settings before anything reads them, then registers the
 * config key, glow-manager startup and tick hooks, and the world and HUD render passes.
 */
package com.midevo.visible_sound.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class VisibleSoundClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		VisibleSoundConfig.load();
		VisibleSoundKeyBinding.register();
		ClientLifecycleEvents.CLIENT_STARTED.register(SoundGlowManager::initialize);
		ClientTickEvents.END_CLIENT_TICK.register(SoundGlowManager::tick);
		WorldRendererRegistration.register();
		HudRendererRegistration.register();
	}
}
