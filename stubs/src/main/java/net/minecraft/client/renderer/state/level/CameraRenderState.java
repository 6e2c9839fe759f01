// Stand-in for Minecraft's camera state in a frame.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class CameraRenderState {
    public Vec3 pos;
    public Matrix4f projectionMatrix;
    public Matrix4f viewRotationMatrix;
}
