// Stand-in for Minecraft's sound event: its subtitle, if it has one.
package net.minecraft.client.sounds;

import net.minecraft.network.chat.Component;

public record WeighedSoundEvents(Component getSubtitle) {
}
