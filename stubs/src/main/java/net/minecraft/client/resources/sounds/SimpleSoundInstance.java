// Stand-in for Minecraft's sound at a fixed place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(Identifier getIdentifier, SoundSource getSource, double getX, double getY,
    double getZ) implements SoundInstance {
}
