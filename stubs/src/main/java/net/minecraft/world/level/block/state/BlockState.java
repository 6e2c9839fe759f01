// Stand-in for Minecraft's block state: its shape; air has none.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(VoxelShape shape) {
    public static final BlockState AIR = new BlockState(Shapes.empty());

    public VoxelShape getShape(ClientLevel level, BlockPos pos) {
        // Ignores level and pos.
        return this.shape;
    }
}
