// Stand-in for Minecraft's client level: its blocks and entities.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, BlockState.AIR);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        // Only an entity's position is tested; Minecraft returns entities whose bounding boxes
        // meet the box.
        return this.entities.stream()
            .filter(entity -> entity != except && box.contains(entity.getX(), entity.getY(), entity.getZ()))
            .filter(filter)
            .toList();
    }
}
