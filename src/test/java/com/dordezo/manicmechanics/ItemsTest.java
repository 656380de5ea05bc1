/*
 * Drives the Level activity in Robolectric through Host, as a player would. Each test first opens
 * a level with open, which starts the launcher, waits for its dialog and then starts Level either
 * as a new level with the full HUD inventory or as a custom level stored in the database. Tests
 * then drag entries out of the HUD list, tap items to raise their radial menu, hold touches over
 * its buttons, or tap play and compare where items end up. Positions are read as an item's
 * position plus its rotation centre, the same point the helpers tap. After each test every started
 * activity is stopped.
 */
package com.dordezo.manicmechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.items.ball.Balloon;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.level.items.rope.ItemMarker;
import com.dordezo.manicmechanics.level.items.rope.RopeEnd;
import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.menu.radial.button.ItemProperties;
import com.dordezo.manicmechanics.rotors.ClockwiseRotor;
import com.dordezo.manicmechanics.rotors.CounterClockwiseRotor;
import com.dordezo.manicmechanics.rotors.FastClockwiseRotor;
import com.dordezo.manicmechanics.rotors.LatchController;
import com.dordezo.manicmechanics.scroll.ScrollingScene;

import org.anddev.andengine.entity.layer.ILayer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * J8, J9: every item type taken from the HUD, edited with the radial menu and played; ropes
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
	@After
	public void stop() {
		// Ends the engine threads of every activity the test started, so none of them keep running
		// into the next test.
		Host.stopAll();
	}

	/**
	 * A custom level opened as LevelLauncher does; with no items, a new level with the full
	 * inventory. The items are stored in the custom table through the app's LevelDatabase.
	 */
	private static Level open(String hud, String... items) {
		Host.mountStorage(true);
		// The level only starts once the launcher has shown its dialog, the same order AppStart
		// follows before it starts another screen.
		MainActivity launcher = Host.start(MainActivity.class, new Intent());
		assertTrue(Host.runUntil(30, () -> Host.dialog(launcher) != null));
		// A null hud means a new level, and then nothing is stored; an empty string is still a
		// custom level, one with an empty HUD.
		boolean isNew = hud == null;
		if (!isNew) {
			// The stored level has number -1 and custom="true", matching the NUMBER extra of -1
			// put on the intent below.
			new LevelDatabase(launcher).insertCustomLevel("All items", "Test", "<level version=\"1\" number=\"-1\" custom=\"true\"><title>All items</title>"
					+ "<description>Test</description><hud>" + hud + "</hud><items>" + String.join("", items) + "</items></level>");
		}
		Intent intent = new Intent(launcher, Level.class).putExtra("NUMBER", -1).putExtra("ISNEW", isNew);
		Level level = Host.start(Level.class, isNew ? intent : intent.putExtra("TITLE", "All items").putExtra("DESCRIPTION", "Test"));
		// Ready means loading is over, the scene holds at least as many items as were stored (none
		// are needed for a new level) and, for a new level, the HUD list has been filled.
		assertTrue(Host.runUntil(20, () -> !level.loading && Host.items(level).size() >= items.length && (!isNew || !level.hud.scrollScene.items.isEmpty())));
		// Half a second more with no condition, so whatever the load queued has run before the
		// test touches the level.
		Host.runUntil(0.5, () -> false);
		return level;
	}

	/**
	 * Takes either no ends or at least two; only the first two are written, each with index 0, and
	 * a single end would fail on ends[1].
	 */
	private static String item(String type, float x, float y, float rotation, String... ends) {
		String tag = "<item type=\"" + type + "\" x=\"" + x + "\" y=\"" + y + "\" rotation=\"" + rotation + "\" scaleX=\"1\" scaleY=\"1\" locked=\"false\" drawn=\"false\"";
		if (ends.length == 0) {
			return tag + "/>";
		}
		return tag + "><end item=\"" + ends[0] + "\" index=\"0\"/><end item=\"" + ends[1] + "\" index=\"0\"/></item>";
	}

	private static void dragFromHud(Level level, ItemType type, float x, float y) {
		ScrollingScene list = level.hud.scrollScene;
		HudItem entry = (HudItem) list.itemsById.get(type);
		// The list scrolls the entry into view
		level.runOnUpdateThread(() -> list.scrollBy(0, 240 - entry.getY() - entry.getHeightScaled() / 2));
		Host.runUntil(0.2, () -> false);
		float fromX = entry.getX() + entry.getWidthScaled() / 2, fromY = entry.getY() + entry.getHeightScaled() / 2;
		// The drag starts at the entry's centre and ends at the drop point; the wait after it lets
		// the drop finish.
		Host.drag(level, fromX, fromY, x, y);
		Host.runUntil(0.3, () -> false);
	}

	/** Taps the item and waits for its radial menu to settle */
	private static List<BaseButton> select(Level level, ItemSprite item) {
		// Taps the rotation centre, the point the tests also use for an item's position.
		Host.tap(level, item.getX() + item.getRotationCenterX(), item.getY() + item.getRotationCenterY());
		assertTrue(item.itemDefinition.toString(), Host.runUntil(5, () -> {
			List<BaseButton> buttons = level.touchController.placer.buttons;
			return buttons != null && !buttons.isEmpty() && buttons.stream().allMatch(b -> b.settled);
		}));
		// A copy, so the buttons checked later stay the ones this menu showed.
		return new ArrayList<BaseButton>(level.touchController.placer.buttons);
	}

	private static BaseButton button(List<BaseButton> buttons, Class<?> type) {
		// Null when the menu has no button of that class; callers check for null where a button
		// may be missing.
		return buttons.stream().filter(type::isInstance).findFirst().orElse(null);
	}

	/**
	 * The hold time between down and up decides how long a button acts: 0.5 s for continuous
	 * turning, 0.05 s for a single step.
	 */
	private static void press(Level level, BaseButton button, double seconds) {
		float x = button.getX() + button.getWidthScaled() / 2, y = button.getY() + button.getHeightScaled() / 2;
		Host.touch(level, MotionEvent.ACTION_DOWN, x, y);
		Host.runUntil(seconds, () -> false);
		Host.touch(level, MotionEvent.ACTION_UP, x, y);
		Host.runUntil(0.1, () -> false);
	}

	private static void pressPlay(Level level) {
		// The play button is tapped at a fixed screen point.
		Host.tap(level, 174, 434);
	}

	@Test
	public void everyTypeIsTakenFromTheHudTurnedStretchedAndDeleted() throws Exception {
		Level level = open(null);
		List<Object> entries = new ArrayList<Object>(level.hud.scrollScene.items);
		// The new level's HUD has one entry per item type except the anchor types.
		assertEquals(ItemType.values().length - ItemType.getAnchorTypes().length, entries.size());
		// Each item is deleted before the next entry is taken, so Host.item finds the one just
		// placed and each quantity goes from 99 to 98 and back.
		for (Object entry : entries) {
			ItemType type = ((HudItem) entry).type;
			dragFromHud(level, type, 450, 240);
			ItemSprite item = Host.item(level, type);
			assertNotNull(type.toString(), item);
			assertEquals(98, ((HudItem) entry).quantity);

			// The properties decide which buttons the menu must offer and by how much they turn or
			// stretch.
			ItemProperties properties = item.buildBodyDef(true);
			List<BaseButton> buttons = select(level, item);
			BaseButton cw = button(buttons, FastClockwiseRotor.class);
			assertEquals(type.toString(), properties.rotateCw, cw != null);
			if (cw != null) {
				// With a rotation base of 0 turning is continuous: held 0.5 s, the item must have
				// turned by more than 0 and at most 60 degrees. With a base, one short press turns
				// by exactly that base.
				press(level, cw, properties.rotationBase == 0 ? 0.5 : 0.05);
				float turned = properties.rotationBase == 0 ? item.getRotation() : properties.rotationBase;
				// A step turns by its base; held continuous turning goes at most 60 degrees a second
				assertTrue(type.toString(), turned > 0 && (properties.rotationBase != 0 || turned <= 60));
				assertEquals(type.toString(), turned, item.getRotation(), 0.01);
			}
			BaseButton wider = button(buttons, ClockwiseRotor.class);
			assertEquals(type.toString(), properties.incWidth, wider != null);
			if (wider != null) {
				press(level, wider, 0.05);
				// One step takes the width scale from 1 to 1 plus scaleBase.
				assertEquals(1 + properties.scaleBase, item.getScaleX(), 0.01);
			}
			// The LatchController button deletes the item, returning it to the HUD.
			press(level, button(buttons, LatchController.class), 0.05);
			assertTrue(type.toString(), Host.runUntil(2, () -> Host.item(level, type) == null && ((HudItem) entry).quantity == 99));
		}
	}

	@Test
	public void inPlayEachTypeMovesAsItsCodeSays() throws Exception {
		// Sound is switched on in the preferences so the pool records the sounds checked at the
		// end.
		RuntimeEnvironment.getApplication().getSharedPreferences("ManicMechanicsMainMenu", 0).edit().putBoolean("SoundOn", true).commit();
		Level level = open("", item("bowling", 60, 40, 0), item("basketball", 120, 40, 0), item("tennis", 170, 40, 0), item("baseball", 250, 40, 0),
				item("bowlingPin", 300, 50, 0), item("woodenBox", 370, 50, 0), item("metalBox", 440, 50, 0), item("cartonBox", 610, 40, 0),
				item("surfacePlastic", 280, 200, 0), item("surfaceSteel", 410, 200, 0), item("surfaceWood", 520, 460, 0), item("hook", 300, 440, 0),
				item("pulley", 230, 440, 0), item("windmill", 120, 360, 30), item("conveyor", 410, 330, 0), item("cartonBox", 410, 290, 0),
				item("hammer", 540, 120, 45), item("swing", 680, 150, 0), item("nail", 680, 340, 0), item("balloon", 680, 400, 0),
				item("weight", 620, 420, 0), item("balloon", 760, 330, 0), item("bucket", 760, 440, 0), item("rope", 760, 385, 0, "21", "22"));
		// Starting positions and rotations are kept in the order of Host.items, and that order is
		// used again after play.
		List<ItemSprite> items = Host.items(level);
		float[][] start = new float[items.size()][];
		for (int i = 0; i < start.length; i++) {
			ItemSprite item = items.get(i);
			start[i] = new float[] { item.getX() + item.getRotationCenterX(), item.getY() + item.getRotationCenterY(), item.getRotation() };
		}
		ItemSprite bucket = Host.item(level, ItemType.bucket);
		float bucketY = bucket.getY();
		pressPlay(level);
		// Simulated time may lag on a busy machine: the lifted bucket marks its progress
		assertTrue(Host.runUntil(10, () -> bucket.getY() < bucketY - 20));
		// A bowling ball weighs 6.5 kg
		assertEquals(6.5, Host.item(level, ItemType.bowling).body.getMass(), 0.01);
		Balloon popped = null;
		for (int i = 0; i < start.length; i++) {
			ItemSprite item = items.get(i);
			String name = item.itemDefinition + " " + i;
			float dx = item.getX() + item.getRotationCenterX() - start[i][0], dy = item.getY() + item.getRotationCenterY() - start[i][1];
			float turned = Math.abs(item.getRotation() - start[i][2]);
			// A carton box not at y 290 has no break, so it falls through to the default check.
			switch (item.itemDefinition) {
			case surfacePlastic: case surfaceSteel: case surfaceWood: case hook: case pulley: case nail: case conveyor:
				// Fixed items must not move or turn at all, so the check is exact.
				assertTrue(name, dx == 0 && dy == 0 && turned == 0);
				break;
			case hammer: case swing: case windmill:
				// Each turns on its axis
				assertTrue(name, turned > 3);
				break;
			case balloon:
				// Only the balloon starting at x 680, the one placed over the nail, is checked
				// here.
				if (start[i][0] == 680) {
					// Popped on the nail's tip above it, it falls
					popped = (Balloon) item;
					assertTrue(name, dy > 0);
				}
				break;
			case bucket: case rope:
				// Lifted by its balloon on the rope
				assertTrue(name, dy < -5);
				break;
			case cartonBox:
				if (start[i][1] == 290) {
					// Carried to the right along the conveyor's top
					assertTrue(name, dx > 20);
					break;
				}
			default:
				// Balls, boxes, the pin, the weight and the rope with its ends fall or are struck
				assertTrue(name, Math.abs(dx) + Math.abs(dy) > 30);
			}
		}
		// The nail popped the balloon under it: the popped tile
		assertEquals(1, popped.getCurrentTileIndex());
		// The played sounds are looked up by their path under the cache directory's sounds folder.
		String sounds = new File(level.getCacheDir(), "sounds").getPath();
		ShadowSoundPool pool = shadowOf(level.getEngine().getSoundManager().getSoundPool());
		assertTrue(pool.wasPathPlayed(sounds + "/balloon_pop.ogg"));
		assertTrue(pool.wasPathPlayed(sounds + "/bowling.ogg"));
	}

	@Test
	public void aRopePlacedByAPulleyRunsOverItSoTheWeightLiftsTheBucketUpToTheWheelAndNoFurther() throws Exception {
		Level level = open("", item("pulley", 400, 250, 0), item("weight", 520, 330, 0), item("bucket", 300, 400, 0), item("rope", 420, 260, 0));
		ItemSprite pulley = Host.item(level, ItemType.pulley), bucket = Host.item(level, ItemType.bucket), weight = Host.item(level, ItemType.weight);
		// Placed by the pulley, the rope must run over its wheel with the bucket's and the
		// weight's ends both tied.
		assertTrue(pulley.getContactAt(0).rope == Host.item(level, ItemType.rope) && bucket.getContactAt(0).isSelected() && weight.getContactAt(0).isSelected());
		// The rope length as placed: bucket end to wheel plus wheel to weight end.
		float length = toWheel(pulley, bucket) + toWheel(pulley, weight);
		// Simulated time may lag on a busy machine: the scene counts it
		float[] seconds = { 0 };
		// Registered on the update thread, the handler adds each frame's elapsed seconds, so the
		// wait below counts simulated time and not wall time.
		level.runOnUpdateThread(() -> level.getEngine().getScene().registerUpdateHandler(elapsed -> seconds[0] += elapsed));
		pressPlay(level);
		assertTrue(Host.runUntil(30, () -> seconds[0] > 4));
		// The bucket stays at the wheel and the weight hangs on the rest of the rope
		assertEquals(0, toWheel(pulley, bucket), 12);
		assertEquals(length, toWheel(pulley, bucket) + toWheel(pulley, weight), 6);
	}

	/** From the item's rope end to the pulley's wheel */
	private static float toWheel(ItemSprite pulley, ItemSprite item) {
		// Contact 0 is the item's rope end; on the pulley it is the wheel.
		RopeEnd wheel = pulley.getContactAt(0), end = item.getContactAt(0);
		return (float) Math.hypot(end.x - wheel.x, end.y - wheel.y);
	}

	@Test
	public void aRopeTiesTheNearestEndsAndGoesWithItsItemAndAdjustersKeepBoundsAndUndoOverlaps() throws Exception {
		// The HUD holds a single rope, and the steel surface lies just below the carton box.
		Level level = open("<hudItem type=\"rope\" quantity=\"1\"/>", item("balloon", 300, 250, 0), item("bucket", 300, 400, 0),
				item("cartonBox", 550, 240, 0), item("surfaceSteel", 550, 285, 0));
		// Dropped between the balloon and the bucket, the rope ties the two nearest ends.
		dragFromHud(level, ItemType.rope, 300, 330);
		ItemMarker rope = (ItemMarker) Host.item(level, ItemType.rope);
		ItemSprite balloon = Host.item(level, ItemType.balloon), bucket = Host.item(level, ItemType.bucket);
		assertTrue(rope.target != null && balloon.getContactAt(0).rope == rope && bucket.getContactAt(0).rope == rope);

		// Deleting the balloon takes its rope away and frees the bucket's end
		press(level, button(select(level, balloon), LatchController.class), 0.05);
		assertTrue(Host.runUntil(2, () -> Host.item(level, ItemType.rope) == null && Host.item(level, ItemType.balloon) == null));
		// The bucket's end is free again, and the rope's entry is back in the HUD.
		assertFalse(bucket.getContactAt(0).isSelected());
		assertNotNull(level.hud.scrollScene.itemsById.get(ItemType.rope));

		// A turn that would overlap the steel below is undone; width steps stop at their bounds
		ItemSprite box = Host.item(level, ItemType.cartonBox);
		List<BaseButton> buttons = select(level, box);
		press(level, button(buttons, FastClockwiseRotor.class), 0.05);
		assertEquals(0, box.getRotation(), 0.01);
		// Each width step adds 0.25: 1 becomes 1.25, and a second press stays at the upper bound
		// of 1.25.
		for (float expected : new float[] { 1.25f, 1.25f }) {
			press(level, button(buttons, ClockwiseRotor.class), 0.05);
			assertEquals(expected, box.getScaleX(), 0.01);
		}
		// Narrowing steps go 1.25, 1, 0.75, and a further press stays at the lower bound of 0.75.
		for (float expected : new float[] { 1, 0.75f, 0.75f }) {
			press(level, button(buttons, CounterClockwiseRotor.class), 0.05);
			assertEquals(expected, box.getScaleX(), 0.01);
		}

		// A menu shown for another item while this one is up takes this one's buttons off the layer
		level.touchController.placer.scheduleShow(level, bucket, bucket.buildBodyDef(level.editMode));
		Host.runUntil(0.3, () -> false);
		ILayer layer = level.hud.menu.getLayer(2);
		for (int i = 0; i < layer.getEntityCount(); i++) {
			assertFalse(buttons.contains(layer.getEntity(i)));
		}
	}
}
