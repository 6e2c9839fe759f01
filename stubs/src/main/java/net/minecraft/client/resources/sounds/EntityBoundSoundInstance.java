// Stand-in for Minecraft's sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance implements SoundInstance {
    private final Identifier identifier;
    private final SoundSource source;
    private final Entity entity;

    public EntityBoundSoundInstance(Identifier identifier, SoundSource source, Entity entity) {
        this.identifier = identifier;
        this.source = source;
        this.entity = entity;
    }

    @Override
    public Identifier getIdentifier() {
        return this.identifier;
    }

    @Override
    public SoundSource getSource() {
        return this.source;
    }

    @Override
    public double getX() {
        // Reads the entity live; Minecraft copies its position each tick and stops once it is
        // removed.
        return this.entity.getX();
    }

    @Override
    public double getY() {
        return this.entity.getY();
    }

    @Override
    public double getZ() {
        return this.entity.getZ();
    }
}
