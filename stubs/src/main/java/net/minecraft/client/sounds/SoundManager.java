// Stand-in for Minecraft's sound manager: tells each listener of a sound played, heard within 16 blocks.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private static final float RANGE = 16.0f;

    private final List<SoundEventListener> listeners = new ArrayList<>();

    public void addListener(SoundEventListener listener) {
        this.listeners.add(listener);
    }

    public void play(SoundInstance sound, WeighedSoundEvents soundSet) {
        for (SoundEventListener listener : this.listeners) {
            // Every sound gets the same range; Minecraft's grows with the sound's volume.
            listener.onPlaySound(sound, soundSet, RANGE);
        }
    }
}
