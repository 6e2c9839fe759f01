// Stand-in for Minecraft's entity: a named body of some height, standing at a place in a level.
package net.minecraft.world.entity;

import net.minecraft.client.multiplayer.ClientLevel;

public class Entity {
    public final String name;
    private final double x;
    private final double y;
    private final double z;
    private final float height;
    private ClientLevel level;
    private boolean removed;

    public Entity(String name, ClientLevel level, double x, double y, double z, float height) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.height = height;
        this.setLevel(level);
    }

    public ClientLevel level() {
        return this.level;
    }

    public void setLevel(ClientLevel level) {
        if (this.level != null) {
            this.level.entities.remove(this);
        }
        this.level = level;
        level.entities.add(this);
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void remove() {
        this.removed = true;
        this.level.entities.remove(this);
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float getBbHeight() {
        return this.height;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isCurrentlyGlowing() {
        // Always false here; Minecraft's returns whether the entity's glowing flag is set, as by
        // the Glowing effect.
        return false;
    }

    // The outline colour: white without a team.
    public int getTeamColor() {
        // No team exists here, so every entity gives white.
        return 0xFFFFFF;
    }
}
