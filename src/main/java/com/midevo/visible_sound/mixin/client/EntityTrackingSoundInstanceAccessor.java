/*
 * Exposes the private entity field of EntityBoundSoundInstance through a generated getter, so
 * client code can find which entity a sound follows.
 */
package com.midevo.visible_sound.mixin.client;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EntityBoundSoundInstance.class)
public interface EntityTrackingSoundInstanceAccessor {
    @Accessor("entity")
    Entity visibleSound$getEntity();
}
