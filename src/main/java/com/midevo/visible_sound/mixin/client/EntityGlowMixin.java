/*
 * Makes Minecraft's glow check and team colour answer for entities that SoundGlowManager reports
 * as glowing, so the game's own outline pass draws them in the configured entity colour. Both
 * hooks ask the same question, so the outline and its colour switch on and off together.
 */
package com.midevo.visible_sound.mixin.client;

import com.midevo.visible_sound.client.SoundGlowManager;
import com.midevo.visible_sound.client.VisibleSoundConfig;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Minecraft outlines an entity when it is currently glowing, in its team colour: both answer for sound glows.
@Mixin(Entity.class)
public abstract class EntityGlowMixin {
    /**
     * Injected at HEAD and cancellable: setting a return value skips the vanilla body, and
     * returning without one leaves vanilla's answer, so entities glowing for other reasons keep
     * working.
     */
    @Inject(method = "isCurrentlyGlowing", at = @At("HEAD"), cancellable = true)
    private void visibleSound$isCurrentlyGlowing(CallbackInfoReturnable<Boolean> info) {
        // The double cast is needed because the mixin class is not an Entity at compile time.
        if (SoundGlowManager.isEntityGlowing((Entity) (Object) this)) {
            info.setReturnValue(true);
        }
    }

    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void visibleSound$getTeamColor(CallbackInfoReturnable<Integer> info) {
        if (SoundGlowManager.isEntityGlowing((Entity) (Object) this)) {
            // The colour is fetched from the config on each call, so a changed colour applies on
            // the next frame.
            info.setReturnValue(VisibleSoundConfig.get().getEntityColor());
        }
    }
}
