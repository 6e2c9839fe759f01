/*
 * Keeps the mod's client settings as one static instance, read from visible_sound.json in the
 * loader's config directory with Gson; the field names are the JSON keys. Each setter clamps or
 * masks its input and ignores unchanged values. A setter that changes a value writes the whole
 * object back to disk straight away, so there is no separate save step. load sanitizes whichever
 * instance results, which covers hand-edited or partial files.
 */
package com.midevo.visible_sound.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VisibleSoundConfig {
	private static final Logger LOGGER = LoggerFactory.getLogger("visible_sound");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance()
		.getConfigDir()
		.resolve("visible_sound.json");

	/**
	 * Starts as defaults so get() returns usable values even before load runs.
	 */
	private static VisibleSoundConfig instance = defaults();

	private float textSize = 1.0f;
	private boolean renderEnabled = true;
	private boolean fixedTextSize = true;
	private TextMode textMode = TextMode.BOTH;
	private int blockColor = 0x26E6FF;
	private int entityColor = 0xFFFFFF;

	private VisibleSoundConfig() {
	}

	public static VisibleSoundConfig get() {
		return instance;
	}

	public static void load() {
		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
				// Gson returns null for an empty file. In that case the previous instance is kept.
				VisibleSoundConfig loaded = GSON.fromJson(reader, VisibleSoundConfig.class);
				if (loaded != null) {
					instance = loaded;
				}
			} catch (IOException | RuntimeException exception) {
				LOGGER.warn("Could not read {}. Using defaults.", CONFIG_PATH, exception);
				instance = defaults();
			}
		}
		// Runs whether or not a file existed. Out-of-range or missing values from the file are
		// corrected here, but they are not written back.
		instance.sanitize();
	}

	public static void reset() {
		instance = defaults();
		// Overwrites the file with defaults immediately.
		instance.save();
	}

	public float getTextSize() {
		return textSize;
	}

	public boolean isRenderEnabled() {
		return renderEnabled;
	}

	public void setRenderEnabled(boolean renderEnabled) {
		if (this.renderEnabled == renderEnabled) {
			return;
		}
		this.renderEnabled = renderEnabled;
		this.save();
	}

	public void setTextSize(float textSize) {
		float sanitized = clampTextSize(textSize);
		// Compares with Float.compare, so a value that clamps to the current size causes no write.
		// For example, setting 9 when the size is already 5.0 does nothing.
		if (Float.compare(this.textSize, sanitized) == 0) {
			return;
		}
		this.textSize = sanitized;
		this.save();
	}

	public boolean isFixedTextSize() {
		return fixedTextSize;
	}

	public void setFixedTextSize(boolean fixedTextSize) {
		if (this.fixedTextSize == fixedTextSize) {
			return;
		}
		this.fixedTextSize = fixedTextSize;
		this.save();
	}

	public TextMode getTextMode() {
		return textMode;
	}

	public void setTextMode(TextMode textMode) {
		TextMode sanitized = textMode == null ? TextMode.BOTH : textMode;
		if (this.textMode == sanitized) {
			return;
		}
		this.textMode = sanitized;
		this.save();
	}

	public int getBlockColor() {
		return blockColor;
	}

	public void setBlockColor(int color) {
		// Keeps only the low 24 RGB bits, dropping any alpha. For example, 0xFF26E6FF is stored as
		// 0x26E6FF.
		int sanitized = color & 0xFFFFFF;
		if (this.blockColor == sanitized) {
			return;
		}
		this.blockColor = sanitized;
		this.save();
	}

	public int getEntityColor() {
		return entityColor;
	}

	public void setEntityColor(int color) {
		int sanitized = color & 0xFFFFFF;
		if (this.entityColor == sanitized) {
			return;
		}
		this.entityColor = sanitized;
		this.save();
	}

	private static VisibleSoundConfig defaults() {
		return new VisibleSoundConfig();
	}

	private void sanitize() {
		this.textSize = clampTextSize(this.textSize);
		if (this.textMode == null) {
			this.textMode = TextMode.BOTH;
		}
		this.blockColor &= 0xFFFFFF;
		this.entityColor &= 0xFFFFFF;
	}

	private static float clampTextSize(float value) {
		// NaN or infinite sizes become 1.0. Other values are clamped to 0.5..5.0, so 7 becomes 5.0
		// and 0.2 becomes 0.5.
		if (!Float.isFinite(value)) {
			return 1.0f;
		}
		return Math.max(0.5f, Math.min(5.0f, value));
	}

	private void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			// A failed write is only logged. The in-memory value stays changed for the rest of the
			// session.
			LOGGER.warn("Could not save {}.", CONFIG_PATH, exception);
		}
	}

	public enum TextMode {
		ID,
		CHINESE,
		BOTH;

		/**
		 * Lower-case constant name, for example CHINESE becomes chinese. It is appended to
		 * translation keys by the config screen.
		 */
		public String translationSuffix() {
			return this.name().toLowerCase(Locale.ROOT);
		}
	}
}
