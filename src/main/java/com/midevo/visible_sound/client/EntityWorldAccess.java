/*
 * Decides whether an entity belongs to a client level by comparing the level references for
 * identity.
 */
package com.midevo.visible_sound.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

final class EntityWorldAccess {
    private EntityWorldAccess() {
    }

    static boolean isInWorld(Entity entity, ClientLevel world) {
        return entity.level() == world;
    }
}
