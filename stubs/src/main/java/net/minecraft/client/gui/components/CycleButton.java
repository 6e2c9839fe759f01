// Stand-in for Minecraft's cycling button: each click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final Function<T, Component> formatter;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder,
        OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.formatter = builder.formatter();
        this.values = builder.values();
        this.onValueChange = onValueChange;
        this.setValue(builder.initial());
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return builder(
            (Boolean on) -> Component.translatable(on ? "options.on" : "options.off"), initial)
            .withValues(List.of(true, false));
    }

    public static <T> Builder<T> builder(Function<T, Component> formatter, T initial) {
        return new Builder<>(formatter, initial, List.of(initial));
    }

    @Override
    public void onClick() {
        // Each click steps forward only; Minecraft's button steps back through the values when
        // Shift is held.
        this.setValue(this.values.get((this.values.indexOf(this.value) + 1) % this.values.size()));
        this.onValueChange.onValueChange(this, this.value);
    }

    private void setValue(T value) {
        this.value = value;
        this.setMessage(Component.translatable("options.generic_value", this.caption, this.formatter.apply(value)));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public record Builder<T>(Function<T, Component> formatter, T initial, List<T> values) {
        public Builder<T> withValues(List<T> values) {
            return new Builder<>(this.formatter, this.initial, values);
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption,
            OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onValueChange);
        }
    }
}
