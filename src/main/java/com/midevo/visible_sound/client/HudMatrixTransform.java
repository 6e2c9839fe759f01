/*
 * Thin helpers over the GUI pose matrix, used as push, then translate-and-scale, then pop, so that
 * every push is matched by one pop. Scaling applies the same factor on both axes.
 */
package com.midevo.visible_sound.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;

final class HudMatrixTransform {
    private HudMatrixTransform() {
    }

    static void push(GuiGraphicsExtractor context) {
        context.pose().pushMatrix();
    }

    static void translateAndScale(GuiGraphicsExtractor context, float x, float y, float scale) {
        context.pose().translate(x, y);
        context.pose().scale(scale, scale);
    }

    static void pop(GuiGraphicsExtractor context) {
        context.pose().popMatrix();
    }
}
