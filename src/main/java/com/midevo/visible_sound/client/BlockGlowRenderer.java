/*
 * Turns the block positions that SoundGlowManager reports as glowing into boxes and hands them to
 * BlockGlowRendererImpl for drawing. The configured block colour is split into 0–1 channels first.
 * Each block's shape adds one ShapeBox per box it contains, and an empty shape adds a full unit
 * cube.
 */
package com.midevo.visible_sound.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockGlowRenderer {
    private BlockGlowRenderer() {
    }

    public static void render(ClientLevel world, Vec3 camera, PoseStack matrices) {
        List<SoundGlowManager.GlowingBlock> blocks = SoundGlowManager.getGlowingBlocks(world);
        // Returning before pushPose means nothing is pushed when there is nothing to draw, so the
        // push and pop stay paired.
        if (blocks.isEmpty() || matrices == null) {
            return;
        }

        List<ShapeBox> shapeBoxes = collectShapeBoxes(world, blocks);

        int color = VisibleSoundConfig.get().getBlockColor();
        // The colour is packed as 0xRRGGBB, so 0xFF8000 gives red 255/255 = 1.0, green 128/255 ≈
        // 0.502 and blue 0.
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;

        matrices.pushPose();
        // Shifting the origin by minus the camera position makes coordinates given in world space
        // come out relative to the camera.
        matrices.translate(-camera.x, -camera.y, -camera.z);

        try {
            BlockGlowRendererImpl.render(matrices, shapeBoxes, red, green, blue);
        } finally {
            matrices.popPose();
        }

    }

    private static List<ShapeBox> collectShapeBoxes(
        ClientLevel world, List<SoundGlowManager.GlowingBlock> blocks
    ) {
        List<ShapeBox> result = new ArrayList<>(blocks.size());
        for (SoundGlowManager.GlowingBlock block : blocks) {
            BlockPos pos = block.pos();
            BlockState state = world.getBlockState(pos);
            VoxelShape shape = state.getShape(world, pos);
            if (shape.isEmpty()) {
                // Shapeless blocks (e.g. air) still get a full-cube highlight.
                result.add(new ShapeBox(pos, 0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D));
            } else {
                shape.forAllBoxes(
                    (minX, minY, minZ, maxX, maxY, maxZ) -> result.add(
                        new ShapeBox(pos, minX, minY, minZ, maxX, maxY, maxZ)
                    )
                );
            }
        }
        return result;
    }

    /**
     * Box bounds are local to pos, from 0 to 1 for a full cube, and one block can produce several
     * boxes.
     */
    record ShapeBox(
        BlockPos pos,
        double minX,
        double minY,
        double minZ,
        double maxX,
        double maxY,
        double maxZ
    ) {
    }
}
