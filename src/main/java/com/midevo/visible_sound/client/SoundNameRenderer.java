/*
 * Projects the world positions of glowing blocks and entities into GUI-scaled screen coordinates
 * during world rendering, and later draws their text labels on the HUD. project rebuilds the
 * shared static labels list from SoundGlowManager's lists, and renderHud only reads that list, so
 * project must run before renderHud in a frame for labels to follow the camera. Labels at or
 * behind the camera, or well outside the view, are dropped during projection. Text widths and
 * block height are measured there too, so the HUD pass only scales, fills and draws.
 */
package com.midevo.visible_sound.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public final class SoundNameRenderer {
	private static final int TEXT_COLOR = 0xFFFFFFFF;
	private static final int BACKGROUND_COLOR = 0x60000000;
	private static final int FONT_HEIGHT = 9;
	private static final int LINE_GAP = 2;

	/**
	 * Written by project and read by renderHud. It is always replaced with a new list rather than
	 * changed in place, so the HUD pass iterates one complete snapshot.
	 */
	private static List<ScreenLabel> labels = List.of();

	private SoundNameRenderer() {
	}

	public static void project(
			ClientLevel world,
			Vec3 camera,
			Matrix4f projectionMatrix,
			Matrix4f positionMatrix) {
		List<SoundGlowManager.GlowingBlock> blocks = SoundGlowManager.getGlowingBlocks(world);
		List<SoundGlowManager.GlowingEntity> entities = SoundGlowManager.getGlowingEntities(world);
		// Clearing here stops labels from the previous frame being drawn once nothing glows any
		// more.
		if (blocks.isEmpty() && entities.isEmpty()) {
			labels = List.of();
			return;
		}

		Minecraft client = Minecraft.getInstance();
		Window window = client.getWindow();
		// Combined view-projection matrix. It is applied to camera-relative positions, because
		// addProjectedLabel subtracts the camera position before transforming.
		Matrix4f viewProjection = new Matrix4f(projectionMatrix).mul(positionMatrix);
		// One scratch vector is reused for every label, so the loop does not allocate one per
		// label.
		Vector4f clip = new Vector4f();
		List<ScreenLabel> projected = new ArrayList<>(blocks.size() + entities.size());
		Font textRenderer = client.font;
		VisibleSoundConfig.TextMode textMode = VisibleSoundConfig.get().getTextMode();

		for (SoundGlowManager.GlowingBlock block : blocks) {
			BlockPos pos = block.pos();
			addProjectedLabel(
					projected,
					viewProjection,
					window,
					camera,
					textRenderer,
					clip,
					pos.getX() + 0.5,
					pos.getY() + 1.25,
					pos.getZ() + 0.5,
					block.label().displayLines(textMode));
		}

		for (SoundGlowManager.GlowingEntity glowingEntity : entities) {
			Entity entity = glowingEntity.entity();
			addProjectedLabel(
					projected,
					viewProjection,
					window,
					camera,
					textRenderer,
					clip,
					entity.getX(),
					entity.getY() + entity.getBbHeight() + 0.35,
					entity.getZ(),
					glowingEntity.label().displayLines(textMode));
		}
		labels = projected;
	}

	public static void renderHud(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
		Minecraft client = Minecraft.getInstance();
		// Without a level the labels are dropped, so stale ones cannot reappear when a world is
		// joined again.
		if (client.level == null) {
			labels = List.of();
			return;
		}

		if (labels.isEmpty()) {
			return;
		}

		Font textRenderer = client.font;
		VisibleSoundConfig config = VisibleSoundConfig.get();

		for (ScreenLabel label : labels) {
			float scale = config.getTextSize();
			if (!config.isFixedTextSize()) {
				// Distance scaling is 10 / distance, clamped to 0.25..4. At 5 blocks the size
				// doubles, and at 100 blocks it falls to the 0.25 floor. Below 2.5 blocks,
				// including a distance of 0 that gives infinity, it is capped at 4.
				scale *= (float) Math.max(0.25, Math.min(4.0, 10.0 / label.distance()));
			}
			// Centres the block of lines vertically on the anchor. For example, two lines give a
			// content height of 9*2+2 = 20, so the top is -10.
			int top = -label.contentHeight() / 2;

			// Push and pop around each label keep one label's translation and scale from adding
			// onto the next.
			HudMatrixTransform.push(context);
			HudMatrixTransform.translateAndScale(
					context,
					label.x(),
					label.y(),
					scale);
			// The background reaches 2 units past the widest line and past the first and last
			// lines. These are label-space units, so the padding grows with scale.
			context.fill(
					-label.width() / 2 - 2,
					top - 2,
					label.width() / 2 + 2,
					top + label.contentHeight() + 2,
					BACKGROUND_COLOR);
			for (int index = 0; index < label.lines().size(); index++) {
				String line = label.lines().get(index);
				int lineX = -label.lineWidths()[index] / 2;
				// Each line advances by font height plus gap: 0, 11, 22 and so on below the top.
				int lineY = top + index * (FONT_HEIGHT + LINE_GAP);
				context.text(
						textRenderer,
						line,
						lineX,
						lineY,
						TEXT_COLOR,
						false);
			}
			HudMatrixTransform.pop(context);
		}
	}

	private static void addProjectedLabel(
			List<ScreenLabel> result,
			Matrix4f viewProjection,
			Window window,
			Vec3 camera,
			Font textRenderer,
			Vector4f clip,
			double x,
			double y,
			double z,
			List<String> lines) {
		clip.set(
				(float) (x - camera.x),
				(float) (y - camera.y),
				(float) (z - camera.z),
				1.0f);
		viewProjection.transform(clip);

		// A w of zero or less means the point is at or behind the camera. Dividing by it would
		// mirror the label onto the screen.
		if (clip.w <= 0.0f) {
			return;
		}

		float normalizedX = clip.x / clip.w;
		float normalizedY = clip.y / clip.w;
		// Allows a 10% margin beyond normalized device coordinates. A label whose anchor has just
		// left the edge can still be partly visible and is kept.
		if (normalizedX < -1.1f || normalizedX > 1.1f || normalizedY < -1.1f || normalizedY > 1.1f) {
			return;
		}

		// Maps NDC -1..1 to 0..width. Y is flipped because GUI y grows downward, so normalizedY 1
		// maps to 0, the top edge, and 0 maps to the vertical centre.
		float screenX = (normalizedX * 0.5f + 0.5f) * window.getGuiScaledWidth();
		float screenY = (0.5f - normalizedY * 0.5f) * window.getGuiScaledHeight();
		double deltaX = x - camera.x;
		double deltaY = y - camera.y;
		double deltaZ = z - camera.z;
		// Straight-line distance in blocks from the camera. renderHud uses it for distance
		// scaling.
		double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
		int[] lineWidths = new int[lines.size()];
		int width = 0;
		for (int index = 0; index < lines.size(); index++) {
			int lineWidth = textRenderer.width(lines.get(index));
			lineWidths[index] = lineWidth;
			width = Math.max(width, lineWidth);
		}
		// Height is line count times 9 plus a 2-unit gap between each pair of lines. For example,
		// three lines give 27+4 = 31.
		int contentHeight = lines.size() * FONT_HEIGHT + (lines.size() - 1) * LINE_GAP;
		result.add(new ScreenLabel(
				screenX,
				screenY,
				distance,
				lines,
				lineWidths,
				width,
				contentHeight));
	}

	/**
	 * A label ready for the HUD pass: GUI-scaled anchor, camera distance, the lines, and their
	 * measured widths. The lines list and the widths array are stored without copying.
	 */
	private record ScreenLabel(
			float x,
			float y,
			double distance,
			List<String> lines,
			int[] lineWidths,
			int width,
			int contentHeight) {
	}
}
