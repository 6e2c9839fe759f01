// Stand-in for Minecraft's GUI drawing: prints each draw with its place on screen, scale and colour.
package net.minecraft.client.gui;

import java.util.Locale;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f from = this.pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = this.pose.transformPosition(x2, y2, new Vector2f());
        System.out.printf(
            Locale.ROOT, "draw fill %.1f %.1f to %.1f %.1f %s%n", from.x, from.y, to.x, to.y, Main.colour(color));
    }

    /**
     * Nothing is drawn and shadow is ignored; the call prints the transformed position, the pose's
     * x scale and the colour.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = this.pose.transformPosition(x, y, new Vector2f());
        System.out.printf(
            Locale.ROOT, "draw text \"%s\" at %.1f %.1f scale %.2f %s%n", text, at.x, at.y, this.pose.m00(),
            Main.colour(color));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color);
    }
}
