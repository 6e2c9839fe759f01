/*
 * Listens to sounds the client's sound manager plays and turns each nearby, classified one into a
 * short highlight on an entity or a block position, labelled from the sound id and its subtitle.
 * All state lives in one static instance: two maps from target to expiry tick, copied into
 * immutable snapshot lists only when a dirty flag says they changed. tick must run once per client
 * tick to advance the counter, clear everything on a level change or when rendering is off, and
 * drop expired entries. The readers return nothing for another level or while rendering is
 * disabled.
 */
package com.midevo.visible_sound.client;

import com.midevo.visible_sound.mixin.client.EntityTrackingSoundInstanceAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public final class SoundGlowManager {
    /**
     * Sixty ticks is three seconds at the standard 20 ticks per second, so a sound heard at tick
     * 100 glows until expiresAt 160.
     */
    private static final int GLOW_DURATION_TICKS = 60;
    /**
     * This is the half-width of the cube searched around a sound for an entity to credit; a sound
     * at (10, 64, 10) searches 8–12 on each axis.
     */
    private static final double ENTITY_MATCH_RADIUS = 2.0D;
    private static final SoundGlowManager INSTANCE = new SoundGlowManager();

    /**
     * Identity keys make an entity match only itself, whatever its equals method does.
     */
    private final Map<Entity, GlowInfo> glowingEntities = new IdentityHashMap<>();
    /**
     * BlockPos keys compare by coordinates, so a second sound at the same block replaces the entry
     * and extends its expiry.
     */
    private final Map<BlockPos, GlowInfo> glowingBlocks = new HashMap<>();
    private List<GlowingEntity> entitySnapshot = List.of();
    private List<GlowingBlock> blockSnapshot = List.of();
    /**
     * These flags are set whenever a map changes, and the getters rebuild a snapshot only then, so
     * calls with nothing changed reuse the same list.
     */
    private boolean entitySnapshotDirty;
    private boolean blockSnapshotDirty;

    /**
     * This is the level seen at the last tick; sounds and lookups for any other level are ignored.
     */
    private ClientLevel world;
    /**
     * Counts calls to tick rather than game time, and every expiry is measured against this
     * counter.
     */
    private long tick;

    private SoundGlowManager() {
    }

    public static void initialize(Minecraft client) {
        // Without this listener registration no sound ever reaches onSoundPlayed, so nothing
        // glows.
        client.getSoundManager().addListener(INSTANCE::onSoundPlayed);
    }

    public static void tick(Minecraft client) {
        INSTANCE.update(client.level);
    }

    public static boolean isEntityGlowing(Entity entity) {
        if (!VisibleSoundConfig.get().isRenderEnabled() || INSTANCE.glowingEntities.isEmpty()) {
            return false;
        }
        // Entities from a level other than the one last adopted by tick never count as glowing.
        if (!EntityWorldAccess.isInWorld(entity, INSTANCE.world)) {
            return false;
        }

        GlowInfo glow = INSTANCE.glowingEntities.get(entity);
        return glow != null && glow.expiresAt() > INSTANCE.tick;
    }

    public static List<GlowingBlock> getGlowingBlocks(ClientLevel world) {
        // Comparing by reference means a new level object gets an empty list until tick adopts it.
        if (
            !VisibleSoundConfig.get().isRenderEnabled() || INSTANCE.world != world
        ) {
            return List.of();
        }

        if (INSTANCE.blockSnapshotDirty) {
            List<GlowingBlock> snapshot = new ArrayList<>(INSTANCE.glowingBlocks.size());
            INSTANCE.glowingBlocks.forEach(
                (pos, glow) -> snapshot.add(new GlowingBlock(pos, glow.label()))
            );
            // List.copyOf freezes the snapshot, so callers can keep it while the maps go on
            // changing.
            INSTANCE.blockSnapshot = List.copyOf(snapshot);
            INSTANCE.blockSnapshotDirty = false;
        }
        return INSTANCE.blockSnapshot;
    }

    public static List<GlowingEntity> getGlowingEntities(ClientLevel world) {
        if (
            !VisibleSoundConfig.get().isRenderEnabled() || INSTANCE.world != world
        ) {
            return List.of();
        }

        if (INSTANCE.entitySnapshotDirty) {
            List<GlowingEntity> snapshot = new ArrayList<>(INSTANCE.glowingEntities.size());
            INSTANCE.glowingEntities.forEach(
                (entity, glow) -> snapshot.add(new GlowingEntity(entity, glow.label()))
            );
            INSTANCE.entitySnapshot = List.copyOf(snapshot);
            INSTANCE.entitySnapshotDirty = false;
        }
        return INSTANCE.entitySnapshot;
    }

    private void update(ClientLevel newWorld) {
        // The counter advances first, so an entry stamped at tick T with expiry T+60 is removed on
        // the 60th following call.
        this.tick++;
        if (this.world != newWorld) {
            this.world = newWorld;
            clearGlows();
        }
        // With rendering off the maps stay empty, which keeps every reader empty as well.
        if (!VisibleSoundConfig.get().isRenderEnabled()) {
            clearGlows();
            return;
        }

        // Entities are also dropped once removed or moved to another level, even before expiry,
        // and the dirty flag is raised only if something was actually removed.
        if (this.glowingEntities.entrySet()
            .removeIf(
                entry ->
                    entry.getValue().expiresAt() <= this.tick
                        || entry.getKey().isRemoved()
                        || !EntityWorldAccess.isInWorld(entry.getKey(), this.world)
            )) {
            this.entitySnapshotDirty = true;
        }
        if (this.glowingBlocks.entrySet().removeIf(entry -> entry.getValue().expiresAt() <= this.tick)) {
            this.blockSnapshotDirty = true;
        }
    }

    /**
     * Flags are set only when a map held entries, so clearing an already empty state forces no
     * snapshot rebuild.
     */
    private void clearGlows() {
        if (!this.glowingEntities.isEmpty()) {
            this.glowingEntities.clear();
            this.entitySnapshotDirty = true;
        }
        if (!this.glowingBlocks.isEmpty()) {
            this.glowingBlocks.clear();
            this.blockSnapshotDirty = true;
        }
    }

    // ----- Sound listener -------------------------------------------------------------------

    private void onSoundPlayed(SoundInstance sound, WeighedSoundEvents soundSet, float range) {
        Minecraft client = Minecraft.getInstance();
        // When the listener fires on another thread, the work is queued to the client thread, so
        // the maps are touched only there.
        if (!client.isSameThread()) {
            client.execute(() -> handleSound(client, sound, soundSet, range));
            return;
        }
        handleSound(client, sound, soundSet, range);
    }

    private void handleSound(Minecraft client, SoundInstance sound, WeighedSoundEvents soundSet, float range) {
        // A sound heard while the manager still holds a previous level, before tick catches up, is
        // ignored.
        if (!VisibleSoundConfig.get().isRenderEnabled()
            || client.level == null
            || client.player == null
            || client.level != this.world) {
            return;
        }

        double x = sound.getX();
        double y = sound.getY();
        double z = sound.getZ();

        // Sounds implementing the accessor name their entity directly and skip classification.
        // That entity may be null, which glowEntity ignores.
        boolean trackingEntity = sound instanceof EntityTrackingSoundInstanceAccessor;
        Entity trackedEntity =
            trackingEntity ? ((EntityTrackingSoundInstanceAccessor) sound).visibleSound$getEntity() : null;
        SoundTarget target = trackingEntity ? SoundTarget.ENTITY : classifySound(sound);
        if (target == SoundTarget.NONE) {
            return;
        }

        // The range is padded by one block and floored at 1: a range of 16 gives a cutoff of 17,
        // compared squared as 289 against the player's squared distance. Relative sounds skip this
        // test.
        double audibleRange = Math.max(1.0D, range + 1.0D);
        if (!sound.isRelative() && client.player.distanceToSqr(x, y, z) > audibleRange * audibleRange) {
            return;
        }

        SoundLabel label =
            new SoundLabel(sound.getIdentifier().toString(), soundSet.getSubtitle());

        if (trackingEntity) {
            glowEntity(trackedEntity, label);
        } else if (target == SoundTarget.ENTITY) {
            // A sound classed as an entity sound but with no attached entity lights the closest
            // live entity in the search cube, if there is one.
            glowNearestEntity(x, y, z, label);
        } else {
            // Block sounds light the block that contains the sound's position.
            glowBlock(x, y, z, label);
        }
    }

    private static SoundTarget classifySound(SoundInstance sound) {
        // The path prefix wins over the source category, so an "entity." path targets an entity
        // even when played under BLOCKS. Sources matching neither rule give NONE and the sound is
        // dropped.
        String path = sound.getIdentifier().getPath();
        if (path.startsWith("entity.")) {
            return SoundTarget.ENTITY;
        }
        if (path.startsWith("block.")) {
            return SoundTarget.BLOCK;
        }

        if (isEntityCategory(sound.getSource())) {
            return SoundTarget.ENTITY;
        }
        if (sound.getSource() == SoundSource.BLOCKS) {
            return SoundTarget.BLOCK;
        }
        return SoundTarget.NONE;
    }

    private static boolean isEntityCategory(SoundSource category) {
        // Players count as entity sources alongside hostile and neutral.
        return category == SoundSource.HOSTILE
            || category == SoundSource.NEUTRAL
            || category == SoundSource.PLAYERS;
    }

    private void glowNearestEntity(double x, double y, double z, SoundLabel label) {
        if (this.world == null) {
            return;
        }

        AABB searchBox =
            new AABB(
                x - ENTITY_MATCH_RADIUS,
                y - ENTITY_MATCH_RADIUS,
                z - ENTITY_MATCH_RADIUS,
                x + ENTITY_MATCH_RADIUS,
                y + ENTITY_MATCH_RADIUS,
                z + ENTITY_MATCH_RADIUS
            );
        Entity nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        // Distances are squared from the sound point, and only a strictly smaller one replaces the
        // current pick, so on a tie the first entity returned is kept.
        for (Entity candidate :
            this.world.getEntities((Entity) null, searchBox, entity -> !entity.isRemoved())) {
            double distance = candidate.distanceToSqr(x, y, z);
            if (distance < nearestDistance) {
                nearest = candidate;
                nearestDistance = distance;
            }
        }

        if (nearest != null) {
            glowEntity(nearest, label);
        }
    }

    private void glowEntity(Entity entity, SoundLabel label) {
        if (
            entity == null
                || entity.isRemoved()
                || !EntityWorldAccess.isInWorld(entity, this.world)
        ) {
            return;
        }

        // Putting a new entry restarts the 60-tick timer and replaces the label with the newest
        // sound's.
        this.glowingEntities.put(entity, new GlowInfo(this.tick + GLOW_DURATION_TICKS, label));
        this.entitySnapshotDirty = true;
    }

    private void glowBlock(double x, double y, double z, SoundLabel label) {
        if (this.world == null) {
            return;
        }

        // containing floors each coordinate, so (10.5, 64.0, -0.2) maps to block (10, 64, -1). The
        // immutable copy keeps the map key from changing later.
        BlockPos pos = BlockPos.containing(x, y, z).immutable();
        this.glowingBlocks.put(pos, new GlowInfo(this.tick + GLOW_DURATION_TICKS, label));
        this.blockSnapshotDirty = true;
    }

    public record GlowingEntity(Entity entity, SoundLabel label) {
    }

    public record GlowingBlock(BlockPos pos, SoundLabel label) {
    }

    /**
     * Holds the display lines for each text mode, built once, so displayLines only has to pick a
     * list.
     */
    public static final class SoundLabel {
        private final List<String> idLines;
        private final List<String> localizedLines;
        private final List<String> combinedLines;

        private SoundLabel(String id, Component subtitle) {
            this.idLines = List.of(id);
            String localized = localizedSubtitle(subtitle);
            // Without a usable subtitle, both the localized and combined modes fall back to the id
            // alone, so no mode shows an empty label.
            this.localizedLines = localized == null ? this.idLines : List.of(localized);
            this.combinedLines = localized == null ? this.idLines : List.of(id, localized);
        }

        public List<String> displayLines(VisibleSoundConfig.TextMode mode) {
            return switch (mode) {
                case ID -> this.idLines;
                case CHINESE -> this.localizedLines;
                case BOTH -> this.combinedLines;
            };
        }

        // Returns null when the subtitle is missing, blank or an untranslated key.
        private static String localizedSubtitle(Component subtitle) {
            if (subtitle == null) {
                return null;
            }

            String localized = subtitle.getString();
            if (localized.isBlank() || localized.startsWith("subtitles.")) {
                return null;
            }
            return localized;
        }
    }

    /**
     * expiresAt is measured in manager ticks, and an entry stops glowing once the counter reaches
     * it.
     */
    private record GlowInfo(long expiresAt, SoundLabel label) {
    }

    private enum SoundTarget {
        NONE,
        BLOCK,
        ENTITY
    }
}
