/*
 * Runs end-to-end scenarios through a child game process. Each test may write a config into a
 * fresh temporary game directory, then pipes a script of actions into the process. It splits the
 * printed output at each frame action and checks the draw commands, screen changes and the config
 * file left behind. Each "key V" is followed by a "tick" before the settings are used.
 */
package com.midevo.visible_sound.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the mod in the stand-in game, as a player does, and reads what the game printed.
class VisibleSoundTest {
	/**
	 * A sound action: id, category, position and subtitle key; 0.5 64.5 3.5 is the centre of block
	 * 0 64 3.
	 */
	private static final String BLOCK_SOUND = "sound minecraft:block.stone.break blocks 0.5 64.5 3.5 subtitles.block.generic.break";
	/**
	 * Fill prefix for the unit cube at 0 64 3; it ends in a space so tests can append the colour.
	 */
	private static final String CUBE = "world fill 0.000 64.000 3.000 to 1.000 65.000 4.000 ";

	/**
	 * A new directory per test, so no saved config leaks between tests; it is also the child's
	 * working directory.
	 */
	@TempDir
	Path game;

	@Test
	void startLoadsTheSavedConfigClampedAndMasked() throws Exception {
		// textSize is above range and blockColor has bits above the 24 RGB bits; the test expects
		// the size clamped to 5 and only 0x123456 left.
		writeConfig("{\"textSize\": 9.0, \"textMode\": \"ID\", \"blockColor\": -15584170}");
		// frames[0] is start-up output; frames[i] is what followed the i-th frame action, up to
		// the next one or the end.
		String[] frames = play("block 0 64 3", BLOCK_SOUND, "frame", "key V", "tick", "frame", "click 2");
		assertTrue(frames[1].contains(CUBE + "#123456"), frames[1]);
		assertTrue(frames[1].contains("draw text \"minecraft:block.stone.break\""), frames[1]);
		assertFalse(frames[1].contains("Block broken"), frames[1]);
		// The clicks come after the last frame, so what they print lands in the final piece.
		assertTrue(frames[2].contains("[1] Text size: 5.00"), frames[2]);
		// Read after the process has exited, so it checks that the masked colour was written back.
		assertEquals(0x123456, readConfig().get("blockColor").getAsInt());
	}

	@Test
	void unreadableConfigGivesTheDefaults() throws Exception {
		// Truncated JSON that cannot be parsed.
		writeConfig("{\"textSize\": ");
		String[] frames = play("block 0 64 3", BLOCK_SOUND, "frame");
		// The read error is printed at start-up, before any frame.
		assertTrue(frames[0].contains("Could not read"), frames[0]);
		assertTrue(frames[1].contains(CUBE + "#26E6FF alpha 0.32"), frames[1]);
	}

	@Test
	void blockSoundsGlowTheBlockShapeForSixtyTicks() throws Exception {
		// The second block is given a shape from 0 0 0 to 1 0.5 1, the half-height box seen below;
		// the harp sound lands where no block was placed.
		String[] frames = play(
			"block 0 64 3", "block 2 64 4 0 0 0 1 0.5 1", BLOCK_SOUND,
			"sound minecraft:block.stone.step blocks 2.5 64.2 4.5",
			"sound minecraft:block.note_block.harp blocks 0.5 64.5 6.5",
			"tick 59", "frame", "tick", "frame");
		assertTrue(frames[1].contains(CUBE + "#26E6FF alpha 0.32"), frames[1]);
		assertTrue(frames[1].contains("world fill 2.000 64.000 4.000 to 3.000 64.500 5.000 #26E6FF"), frames[1]);
		// The outline is 0.002 larger on each side: 2 − 0.002 = 1.998, 64.5 + 0.002 = 64.502.
		assertTrue(frames[1].contains("world outline 1.998 63.998 3.998 to 3.002 64.502 5.002 #26E6FF alpha 1.00"));
		// Air has an empty shape: its glow is a full cube.
		assertTrue(frames[1].contains("world fill 0.000 64.000 6.000 to 1.000 65.000 7.000"), frames[1]);
		// The glows were seen after 59 ticks and are gone after 60.
		assertFalse(frames[2].contains("world"), frames[2]);
	}

	@Test
	void soundsOutOfRangeOrOfOtherCategoriesAreIgnored() throws Exception {
		// The first sound is far along z, the second is music, and the third is a UI id in the
		// blocks category with no block placed.
		String[] frames = play(
			"block 0 64 30", "sound minecraft:block.stone.break blocks 0.5 64.5 30.5",
			"sound minecraft:music.game music 0.5 64.5 3.5",
			"sound minecraft:ui.button.click blocks 2.5 64.5 4.5", "frame");
		// Splitting on "world fill" gives one more piece than there are fills, so this asserts
		// exactly one fill.
		assertEquals(1, frames[1].split("world fill").length - 1, frames[1]);
		assertTrue(frames[1].contains("world fill 2.000 64.000 4.000"), frames[1]);
	}

	@Test
	void entitySoundsGlowTheEntityInTheEntityColour() throws Exception {
		// The cow's sound is bound to it, with an item id; the pig's sound is three blocks from
		// the pig.
		String[] frames = play(
			"entity zombie -1.5 64 4", "entity cow 3 64 8", "entity pig 6 64 6",
			"sound minecraft:entity.zombie.ambient hostile -1 65 4",
			"entitysound cow minecraft:item.armor.equip_leather ambient",
			"sound minecraft:entity.pig.ambient neutral 6 64 9", "frame",
			"key V", "tick", "type 5 #00FF00", "click 7", "frame", "tick 59", "frame");
		assertTrue(frames[1].contains("glowing zombie outline #FFFFFF"), frames[1]);
		assertTrue(frames[1].contains("glowing cow outline #FFFFFF"), frames[1]);
		assertFalse(frames[1].contains("glowing pig"), frames[1]);
		// Typing #00FF00 into field 5 and pressing Done recolours the zombie's outline.
		assertTrue(frames[2].contains("glowing zombie outline #00FF00"), frames[2]);
		// Counting ticks since the sounds: 1 + 59 = 60, so the entity glows have ended.
		assertFalse(frames[3].contains("glowing"), frames[3]);
	}

	@Test
	void labelsShowTheIdTheSubtitleOrBoth() throws Exception {
		// Each click 3 moves the text mode on: both, then id only, then subtitle only.
		String[] frames = play(
			"block 0 64 3", BLOCK_SOUND, "block 2 64 4", "sound minecraft:block.stone.step blocks 2.5 64.5 4.5 subtitles.none",
			"frame", "key V", "tick", "click 3", "frame", "click 3", "frame");
		assertTrue(frames[1].contains("draw text \"minecraft:block.stone.break\" at 132.5 131.1 scale 1.00"), frames[1]);
		assertTrue(frames[1].contains("draw text \"Block broken\""), frames[1]);
		assertTrue(frames[1].contains("draw text \"minecraft:block.stone.step\""), frames[1]);
		assertTrue(frames[2].contains("\"minecraft:block.stone.break\""), frames[2]);
		assertFalse(frames[2].contains("Block broken"), frames[2]);
		assertFalse(frames[3].contains("\"minecraft:block.stone.break\""), frames[3]);
		assertTrue(frames[3].contains("draw text \"Block broken\""), frames[3]);
		// A subtitle with no translation falls back to the id.
		assertTrue(frames[3].contains("draw text \"minecraft:block.stone.step\""), frames[3]);
	}

	@Test
	void labelsBehindTheCameraAreSkippedAndScaleByDistanceOnlyWhenNotFixed() throws Exception {
		// The second block lies behind the camera; click 2 turns off fixed-size labels before
		// Done.
		String[] frames = play(
			"block 0 64 3", BLOCK_SOUND, "block 0 64 -3", "sound minecraft:block.wood.break blocks 0.5 64.5 -2.5",
			"frame", "key V", "tick", "click 2", "click 7", "frame");
		// Blocks behind the camera still get their world fill; only the label is dropped.
		assertTrue(frames[1].contains("world fill 0.000 64.000 -3.000"), frames[1]);
		assertFalse(frames[1].contains("block.wood.break"), frames[1]);
		assertTrue(frames[1].contains("\"minecraft:block.stone.break\" at 132.5 131.1 scale 1.00"), frames[1]);
		// With fixed size off, the label's scale depends on distance and it moves to another place
		// on screen.
		assertTrue(frames[2].contains("\"minecraft:block.stone.break\" at -54.5 108.1 scale 3.31"), frames[2]);
	}

	@Test
	void keyVOpensTheSettingsAndEachValidChangeIsSaved() throws Exception {
		// Click 0 turns rendering off, and sliding the size half way saves 2.75. #12G456 is
		// rejected for its G, while #00FF00 is accepted.
		String[] frames = play(
			"key V", "tick", "frame", "click 0", "slide 1 0.5", "type 4 #12G456", "type 5 #00FF00", "frame", "click 7");
		assertTrue(frames[0].contains("screen: Visible Sound"), frames[0]);
		assertTrue(frames[1].contains("[3] Text: Id and subtitle\n[4] #26E6FF"), frames[1]);
		assertTrue(frames[1].contains("[7] Done"), frames[1]);
		// The rejected field keeps the typed text, shown with red text, and the hint is drawn.
		assertTrue(frames[2].contains("[4] #12G456 (text #FF5555"), frames[2]);
		assertTrue(frames[2].contains("draw text \"Colours are written #RRGGBB\""), frames[2]);
		// Done comes after the last frame, so the closed screen ends the final piece.
		assertTrue(frames[2].endsWith("screen: none\n"), frames[2]);
		JsonObject config = readConfig();
		assertFalse(config.get("renderEnabled").getAsBoolean());
		assertEquals(2.75f, config.get("textSize").getAsFloat());
		// The block colour keeps its default because the invalid entry was never saved.
		assertEquals(0x26E6FF, config.get("blockColor").getAsInt());
		assertEquals(0x00FF00, config.get("entityColor").getAsInt());
	}

	@Test
	void modMenuOpensTheSettingsOverItsParentAndResetSavesTheDefaults() throws Exception {
		// Mod Menu opens a second settings screen over the one opened by key V; click 6 resets and
		// Done returns.
		String[] frames = play("key V", "tick", "modmenu", "type 4 #FF8800", "click 3", "click 6", "frame", "click 7");
		assertEquals(2, frames[0].split("screen: Visible Sound").length - 1, frames[0]);
		assertTrue(frames[1].contains("[3] Text: Id and subtitle\n[4] #26E6FF"), frames[1]);
		// Done returns to the parent, which is the first settings screen, not to no screen.
		assertTrue(frames[1].endsWith("screen: Visible Sound\n"), frames[1]);
		JsonObject config = readConfig();
		assertEquals(0x26E6FF, config.get("blockColor").getAsInt());
		assertEquals("BOTH", config.get("textMode").getAsString());
	}

	@Test
	void glowsClearOnALevelChangeWhileRenderingIsOffAndForRemovedEntities() throws Exception {
		// The zombie is removed before the first frame. Rendering is then turned off, a sound
		// plays while it is off, and rendering is turned back on. Last, a sound plays before the
		// level change and its block is placed after it.
		String[] frames = play(
			"block 0 64 3", BLOCK_SOUND, "entity zombie -1.5 64 4", "entitysound zombie minecraft:entity.zombie.ambient hostile",
			"remove zombie", "tick", "frame",
			"key V", "tick", "click 0", "tick", "sound minecraft:block.stone.break blocks 0.5 64.5 3.5", "click 0", "click 7", "frame",
			BLOCK_SOUND, "world", "tick", "block 0 64 3", "frame");
		// The block glow survives the zombie's removal while the zombie's glow does not.
		assertTrue(frames[1].contains(CUBE), frames[1]);
		assertFalse(frames[1].contains("entity.zombie.ambient"), frames[1]);
		// Only three ticks have passed, so the first block glow would still be running had turning
		// rendering off not cleared it; the sound played while rendering was off adds none.
		assertFalse(frames[2].contains("world fill"), frames[2]);
		// The sound played before the "world" action does not survive the level change.
		assertFalse(frames[3].contains("world fill"), frames[3]);
	}

	private void writeConfig(String json) throws IOException {
		// The folder must exist before writing, as the temporary directory starts empty.
		Files.createDirectories(this.game.resolve("config"));
		Files.writeString(this.game.resolve("config/visible_sound.json"), json);
	}

	private JsonObject readConfig() throws IOException {
		return JsonParser.parseString(Files.readString(this.game.resolve("config/visible_sound.json"))).getAsJsonObject();
	}

	// Plays the actions in a new game; gives back what was printed, cut before each frame.
	private String[] play(String... actions) throws Exception {
		// Same Java and class path as the test, starting KnotClient; the working directory is the
		// temporary game, where the config folder is resolved.
		Process process = new ProcessBuilder(
			Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp",
			System.getProperty("java.class.path"),
			"net.fabricmc.loader.impl.launch.knot.KnotClient")
			.directory(this.game.toFile())
			.redirectErrorStream(true)
			.start();
		// Closing the stream ends the script, so the game can finish and exit.
		try (OutputStream input = process.getOutputStream()) {
			input.write(String.join("\n", actions).getBytes(StandardCharsets.UTF_8));
		}
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A non-zero exit fails the test, with the full output as the message.
		assertEquals(0, process.waitFor(), output);
		// Limit −1 keeps trailing empty pieces, so output ending on a frame still yields an entry
		// for it.
		return output.split("> frame\n", -1);
	}
}
