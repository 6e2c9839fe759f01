package com.midevo.visible_sound.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

final class BlockGlowRendererImpl {
    /**
     * An alpha of 0.32 lets the block behind show through the fill.
     */
    private static final float FACE_ALPHA = 0.32f;
    /**
     * This is static so render can reach it without a parameter. render submits nothing until
     * setCollector has supplied one.
     */
    private static SubmitNodeCollector collector;

    private BlockGlowRendererImpl() {
    }

    static void setCollector(SubmitNodeCollector collector) {
        BlockGlowRendererImpl.collector = collector;
    }

    static void render(
        PoseStack matrices, List<BlockGlowRenderer.ShapeBox> shapeBoxes, float red, float green,
        float blue
    ) {
        if (collector == null || shapeBoxes.isEmpty()) {
            return;
        }

        // All filled faces go into one custom-geometry submission rather than one per box.
        collector.submitCustomGeometry(
            matrices,
            RenderTypes.debugFilledBox(),
            (pose, buffer) -> {
                for (BlockGlowRenderer.ShapeBox shapeBox : shapeBoxes) {
                    drawFilledBox(pose, buffer, shapeBox, red, green, blue);
                }
            }
        );

        // Rebuilds an opaque ARGB int from the float channels; e.g. 1.0, 0.5, 0.0 gives
        // 0xFFFF8000, since 0.5 * 255 rounds to 128.
        int outlineColor =
            0xFF000000
                | (Math.round(red * 255.0f) << 16)
                | (Math.round(green * 255.0f) << 8)
                | Math.round(blue * 255.0f);
        // Each box gets its own outline submission, using world coordinates.
        for (BlockGlowRenderer.ShapeBox shapeBox : shapeBoxes) {
            BlockPos pos = shapeBox.pos();
            // Outline is inflated slightly so it sits just outside the filled faces.
            VoxelShape shape = Shapes.box(
                pos.getX() + shapeBox.minX() - 0.002D,
                pos.getY() + shapeBox.minY() - 0.002D,
                pos.getZ() + shapeBox.minZ() - 0.002D,
                pos.getX() + shapeBox.maxX() + 0.002D,
                pos.getY() + shapeBox.maxY() + 0.002D,
                pos.getZ() + shapeBox.maxZ() + 0.002D
            );
            collector.submitShapeOutline(
                matrices, shape, RenderTypes.linesTranslucent(), outlineColor, 2.0f, false
            );
        }
    }

    /**
     * Brightness per face: top 1.0, the minZ and maxZ faces 0.78, the minX and maxX faces 0.68,
     * bottom 0.55.
     */
    private static void drawFilledBox(
        PoseStack.Pose pose, VertexConsumer buffer, BlockGlowRenderer.ShapeBox box,
        float red, float green, float blue
    ) {
        BlockPos pos = box.pos();
        float minX = (float) (pos.getX() + box.minX());
        float minY = (float) (pos.getY() + box.minY());
        float minZ = (float) (pos.getZ() + box.minZ());
        float maxX = (float) (pos.getX() + box.maxX());
        float maxY = (float) (pos.getY() + box.maxY());
        float maxZ = (float) (pos.getZ() + box.maxZ());

        // Each face gets its own brightness factor for simple shading.
        quad(buffer, pose,
            minX, minY, minZ, maxX, minY, minZ,
            maxX, maxY, minZ, minX, maxY, minZ,
            red, green, blue, 0.78f);
        quad(buffer, pose,
            maxX, minY, maxZ, minX, minY, maxZ,
            minX, maxY, maxZ, maxX, maxY, maxZ,
            red, green, blue, 0.78f);
        quad(buffer, pose,
            minX, minY, maxZ, minX, minY, minZ,
            minX, maxY, minZ, minX, maxY, maxZ,
            red, green, blue, 0.68f);
        quad(buffer, pose,
            maxX, minY, minZ, maxX, minY, maxZ,
            maxX, maxY, maxZ, maxX, maxY, minZ,
            red, green, blue, 0.68f);
        quad(buffer, pose,
            minX, minY, maxZ, maxX, minY, maxZ,
            maxX, minY, minZ, minX, minY, minZ,
            red, green, blue, 0.55f);
        quad(buffer, pose,
            minX, maxY, minZ, maxX, maxY, minZ,
            maxX, maxY, maxZ, minX, maxY, maxZ,
            red, green, blue, 1.0f);
    }

    /**
     * Emits the four corners of one face. Color is scaled by brightness, e.g. red 1.0 at 0.55
     * becomes 0.55, and alpha is always FACE_ALPHA.
     */
    private static void quad(
        VertexConsumer buffer,
        PoseStack.Pose pose,
        float x1,
        float y1,
        float z1,
        float x2,
        float y2,
        float z2,
        float x3,
        float y3,
        float z3,
        float x4,
        float y4,
        float z4,
        float red,
        float green,
        float blue,
        float brightness
    ) {
        buffer.addVertex(pose, x1, y1, z1)
            .setColor(red * brightness, green * brightness, blue * brightness, FACE_ALPHA);
        buffer.addVertex(pose, x2, y2, z2)
            .setColor(red * brightness, green * brightness, blue * brightness, FACE_ALPHA);
        buffer.addVertex(pose, x3, y3, z3)
            .setColor(red * brightness, green * brightness, blue * brightness, FACE_ALPHA);
        buffer.addVertex(pose, x4, y4, z4)
            .setColor(red * brightness, green * brightness, blue * brightness, FACE_ALPHA);
    }

}
