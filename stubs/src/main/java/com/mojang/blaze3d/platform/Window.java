// Stand-in for Minecraft's window: its size in pixels and its GUI scale.
package com.mojang.blaze3d.platform;

public record Window(int width, int height, int guiScale) {
    /**
     * Floors, unlike Minecraft, which rounds a partial pixel up.
     */
    public int getGuiScaledWidth() {
        return this.width / this.guiScale;
    }

    public int getGuiScaledHeight() {
        return this.height / this.guiScale;
    }
}
