// Stand-in for Minecraft's slider: a value from 0 to 1.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    // Where the player drags the slider to.
    public void setValue(double value) {
        double previous = this.value;
        // Public here; Minecraft keeps this method private.
        this.value = Math.max(0.0D, Math.min(1.0D, value));
        if (previous != this.value) {
            this.applyValue();
        }
        this.updateMessage();
    }
}
