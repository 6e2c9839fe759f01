/*
 * During each world render's submit collection, gives the frame's node collector to
 * BlockGlowRendererImpl only while the glows render, and clears it in finally even if rendering
 * throws. It then projects sound labels with this frame's camera position and matrices, ready for
 * the HUD pass.
 */
package com.midevo.visible_sound.client;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Matrix4f;

final class WorldRendererRegistration {
	private WorldRendererRegistration() {
	}

	static void register() {
		LevelRenderEvents.COLLECT_SUBMITS.register(context -> {
			Minecraft client = Minecraft.getInstance();
			if (client.level == null) {
				return;
			}
			CameraRenderState camera = context.levelState().cameraRenderState;
			BlockGlowRendererImpl.setCollector(context.submitNodeCollector());
			try {
				BlockGlowRenderer.render(client.level, camera.pos, context.poseStack());
			} finally {
				BlockGlowRendererImpl.setCollector(null);
			}
			SoundNameRenderer.project(
					client.level,
					camera.pos,
					camera.projectionMatrix,
					new Matrix4f(camera.viewRotationMatrix));
		});
	}
}
