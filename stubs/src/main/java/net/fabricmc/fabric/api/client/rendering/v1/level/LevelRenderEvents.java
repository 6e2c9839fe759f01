// Stand-in for Fabric API's level render events: the world pass hands each listener its state and collector.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS =
        new Event<>(listeners -> context -> listeners.forEach(listener -> listener.collectSubmits(context)));

    public interface CollectSubmits {
        void collectSubmits(Context context);
    }

    public record Context(LevelRenderState levelState, SubmitNodeCollector submitNodeCollector, PoseStack poseStack) {
    }
}
