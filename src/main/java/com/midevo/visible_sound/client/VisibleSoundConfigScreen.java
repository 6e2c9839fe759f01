/*
 * Settings screen that edits VisibleSoundConfig live. Each control updates a local draft field and
 * calls the matching config setter, which saves, so there is no cancel and Done only returns to
 * the parent screen. The draft is read from the config in the constructor and after a reset. init
 * builds every widget from the draft, which is why a reset followed by rebuildWidgets shows
 * default values. The colour fields accept six hex digits with an optional leading hash. Only
 * complete values reach the config; incomplete ones turn red and raise a warning line.
 */
package com.midevo.visible_sound.client;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class VisibleSoundConfigScreen extends Screen {
	private static final int CONTROL_HEIGHT = 20;
	private static final int CONTROL_GAP = 4;
	private static final int MAX_CONTENT_WIDTH = 310;
	private static final int TEXT_COLOR = 0xFFFFFFFF;
	private static final int EDITABLE_TEXT_COLOR = 0xFFE0E0E0;
	private static final int INVALID_TEXT_COLOR = 0xFFFF5555;
	private static final Pattern PARTIAL_COLOR_PATTERN = Pattern.compile("#?[0-9a-fA-F]{0,6}");
	private static final Pattern COLOR_PATTERN = Pattern.compile("#?[0-9a-fA-F]{6}");

	private final Screen parent;
	private boolean renderEnabled;
	private float textSize;
	private boolean fixedTextSize;
	private VisibleSoundConfig.TextMode textMode;
	private int blockColor;
	private int entityColor;
	private boolean colorsValid = true;
	private EditBox blockColorField;
	private EditBox entityColorField;

	public VisibleSoundConfigScreen(Screen parent) {
		super(Component.translatable("config.visible_sound.title"));
		this.parent = parent;
		this.loadDraft(VisibleSoundConfig.get());
	}

	@Override
	protected void init() {
		// Content is at most 310 wide and keeps at least 10 px margins on narrower windows.
		int contentWidth = Math.min(MAX_CONTENT_WIDTH, width - 20);
		int left = (width - contentWidth) / 2;
		// The first control starts at 42, leaving room for the title drawn at y 18.
		int y = 42;
		this.addRenderableWidget(CycleButton.onOffBuilder(this.renderEnabled).create(
			left,
			y,
			contentWidth,
			CONTROL_HEIGHT,
			Component.translatable("config.visible_sound.render_enabled"),
			(button, value) -> {
				this.renderEnabled = value;
				// Writes through at once. The draft copy only seeds the widgets if the screen is
				// rebuilt.
				VisibleSoundConfig.get().setRenderEnabled(value);
			}));

		y += CONTROL_HEIGHT + CONTROL_GAP;
		this.addRenderableWidget(new TextSizeSlider(
			left,
			y,
			contentWidth,
			CONTROL_HEIGHT,
			this.textSize));

		y += CONTROL_HEIGHT + CONTROL_GAP;
		this.addRenderableWidget(CycleButton.onOffBuilder(this.fixedTextSize).create(
			left,
			y,
			contentWidth,
			CONTROL_HEIGHT,
			Component.translatable("config.visible_sound.fixed_text_size"),
			(button, value) -> {
				this.fixedTextSize = value;
				VisibleSoundConfig.get().setFixedTextSize(value);
			}));

		y += CONTROL_HEIGHT + CONTROL_GAP;
		this.addRenderableWidget(ConfigCyclingButtonFactory.textModeBuilder(
				this::modeText,
				this.textMode)
			.withValues(List.of(VisibleSoundConfig.TextMode.values()))
			.create(
			left,
			y,
			contentWidth,
			CONTROL_HEIGHT,
			Component.translatable("config.visible_sound.text_mode"),
			(button, value) -> {
				this.textMode = value;
				VisibleSoundConfig.get().setTextMode(value);
			}));

		// The larger 18 gap makes room for the colour captions, which are drawn 12 above the
		// fields.
		y += CONTROL_HEIGHT + 18;
		int colorGap = 10;
		// Two fields side by side with a 10 px gap. At a content width of 310 each field is 150
		// wide and the entity field starts at left+160. The floor of 1 keeps the width positive on
		// tiny windows.
		int colorWidth = Math.max(1, (contentWidth - colorGap) / 2);
		this.blockColorField = this.createColorField(
			left,
			y,
			colorWidth,
			this.blockColor,
			Component.translatable("config.visible_sound.block_color"));
		this.entityColorField = this.createColorField(
			left + contentWidth - colorWidth,
			y,
			colorWidth,
			this.entityColor,
			Component.translatable("config.visible_sound.entity_color"));
		// Responders are attached after createColorField has set the initial text, so filling the
		// fields does not trigger config writes.
		this.blockColorField.setResponder(value -> this.updateColor(true, value));
		this.entityColorField.setResponder(value -> this.updateColor(false, value));
		this.addRenderableWidget(this.blockColorField);
		this.addRenderableWidget(this.entityColorField);

		int buttonY = this.height - 27;
		// The two bottom buttons share the content width around one 4 px gap, for example 153 each
		// at 310.
		int buttonWidth = (contentWidth - CONTROL_GAP) / 2;
		this.addRenderableWidget(Button.builder(
			Component.translatable("config.visible_sound.reset"),
			button -> this.resetDraft()).bounds(
			left,
			buttonY,
			buttonWidth,
			CONTROL_HEIGHT).build());
		this.addRenderableWidget(Button.builder(
			Component.translatable("gui.done"),
			button -> this.onClose()).bounds(
			left + buttonWidth + CONTROL_GAP,
			buttonY,
			buttonWidth,
			CONTROL_HEIGHT).build());
		// Colours the fields once both exist. updateColorValidation does nothing while either
		// field is null.
		this.updateColorValidation();
	}

	private EditBox createColorField(int x, int y, int fieldWidth, int color, Component label) {
		EditBox field = new EditBox(this.font, x, y, fieldWidth, CONTROL_HEIGHT, label);
		// Seven characters fit a hash plus six digits, which is the format formatColor produces.
		field.setMaxLength(7);
		field.setValue(formatColor(color));
		return field;
	}

	private void resetDraft() {
		// reset saves the defaults. The draft is reloaded from them, and rebuildWidgets runs init
		// again so every control shows the defaults.
		VisibleSoundConfig.reset();
		this.loadDraft(VisibleSoundConfig.get());
		this.rebuildWidgets();
	}

	private void updateColor(boolean block, String value) {
		// Validation runs on every edit, even an invalid one, so the red text and warning always
		// match the current contents of both fields.
		this.updateColorValidation();
		if (!isValidColor(value)) {
			return;
		}

		int color = parseColor(value);
		if (block) {
			this.blockColor = color;
			VisibleSoundConfig.get().setBlockColor(color);
		} else {
			this.entityColor = color;
			VisibleSoundConfig.get().setEntityColor(color);
		}
	}

	@Override
	public void onClose() {
		if (this.minecraft != null) {
			ScreenNavigation.open(this.minecraft, this.parent);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
		if (ConfigScreenBackground.requiresExplicitRender()) {
			this.extractBackground(context, mouseX, mouseY, delta);
		}
		super.extractRenderState(context, mouseX, mouseY, delta);
		context.centeredText(this.font, this.title, this.width / 2, 18, TEXT_COLOR);
		context.text(
			this.font,
			Component.translatable("config.visible_sound.block_color"),
			this.blockColorField.getX(),
			this.blockColorField.getY() - 12,
			TEXT_COLOR);
		context.text(
			this.font,
			Component.translatable("config.visible_sound.entity_color"),
			this.entityColorField.getX(),
			this.entityColorField.getY() - 12,
			TEXT_COLOR);
		// Swatches show the last valid colour stored in the draft, not the half-typed text.
		this.drawColorSwatch(context, this.blockColorField, this.blockColor);
		this.drawColorSwatch(context, this.entityColorField, this.entityColor);
		if (!this.colorsValid) {
			context.centeredText(
				this.font,
				Component.translatable("config.visible_sound.invalid_color"),
				this.width / 2,
				this.blockColorField.getBottom() + 7,
				INVALID_TEXT_COLOR);
		}
	}

	private void drawColorSwatch(GuiGraphicsExtractor context, EditBox field, int color) {
		int right = field.getRight() - 5;
		int top = field.getY() + 5;
		// A 10x10 swatch 5 px in from the field's right and top edges, forced opaque. The next
		// four fills draw a 1 px white frame around it.
		context.fill(right - 10, top, right, top + 10, 0xFF000000 | color);
		context.fill(right - 11, top - 1, right + 1, top, 0xFFFFFFFF);
		context.fill(right - 11, top + 10, right + 1, top + 11, 0xFFFFFFFF);
		context.fill(right - 11, top, right - 10, top + 10, 0xFFFFFFFF);
		context.fill(right, top, right + 1, top + 10, 0xFFFFFFFF);
	}

	private void updateColorValidation() {
		if (this.blockColorField == null || this.entityColorField == null) {
			return;
		}
		boolean blockValid = isValidColor(this.blockColorField.getValue());
		boolean entityValid = isValidColor(this.entityColorField.getValue());
		this.blockColorField.setTextColor(blockValid ? EDITABLE_TEXT_COLOR : INVALID_TEXT_COLOR);
		this.entityColorField.setTextColor(entityValid ? EDITABLE_TEXT_COLOR : INVALID_TEXT_COLOR);
		this.colorsValid = blockValid && entityValid;
	}

	private static boolean isValidColor(String value) {
		// The whole string must match. Both #1a2B3c and 1a2b3c pass, while #abc and #1234567 fail.
		return COLOR_PATTERN.matcher(value).matches();
	}

	private static int parseColor(String value) {
		String hex = value.startsWith("#") ? value.substring(1) : value;
		// Six hex digits are at most 0xFFFFFF, so parseInt always fits once isValidColor has
		// passed.
		return Integer.parseInt(hex, 16);
	}

	private static String formatColor(int color) {
		// Upper-case, zero-padded with a hash, for example 0x00FF00 becomes #00FF00.
		return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
	}

	private Component modeText(VisibleSoundConfig.TextMode mode) {
		// Builds keys such as config.visible_sound.text_mode.both.
		return Component.translatable("config.visible_sound.text_mode." + mode.translationSuffix());
	}

	private void loadDraft(VisibleSoundConfig config) {
		this.renderEnabled = config.isRenderEnabled();
		this.textSize = config.getTextSize();
		this.fixedTextSize = config.isFixedTextSize();
		this.textMode = config.getTextMode();
		this.blockColor = config.getBlockColor();
		this.entityColor = config.getEntityColor();
	}

	private final class TextSizeSlider extends AbstractSliderButton {
		private TextSizeSlider(int x, int y, int width, int height, float initialValue) {
			// The inverse of sliderValue, turning a stored size into a 0..1 position. For example,
			// 1.0 gives 0.111.
			super(x, y, width, height, Component.empty(), (initialValue - 0.5f) / 4.5f);
			this.updateMessage();
		}

		@Override
		protected void updateMessage() {
			this.setMessage(Component.translatable(
				"config.visible_sound.text_size",
				String.format(Locale.ROOT, "%.2f", this.sliderValue())));
		}

		@Override
		protected void applyValue() {
			VisibleSoundConfigScreen.this.textSize = this.sliderValue();
			// The setter clamps again and skips the write when the rounded size has not changed.
			VisibleSoundConfig.get().setTextSize(VisibleSoundConfigScreen.this.textSize);
			this.updateMessage();
		}

		// Maps the 0..1 slider position to a text size of 0.5..5.0, rounded to two decimals.
		private float sliderValue() {
			float rawValue = 0.5f + (float) this.value * 4.5f;
			// Rounding absorbs float error, for example position 0.1111 gives 0.99995, which
			// becomes 1.00.
			return Math.round(rawValue * 100.0f) / 100.0f;
		}
	}
}
