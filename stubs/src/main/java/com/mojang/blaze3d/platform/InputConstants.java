// Stand-in for Minecraft's input constants: key codes as the keyboard delivers them.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_V = 'V';

    public enum Type {
        KEYSYM
    }
}
