/*
 * Drives the custom-level screens end to end under Robolectric. Each test mounts storage, prepares
 * the level database through a plain Activity, starts the list through Host, and then clicks, taps
 * and drags its way into the level editor. The helpers build on one another: newLevel opens the
 * editor from the list, place drags inventory entries into the scene, menuButton and lockStatic
 * work an item's radial menu, and saveDialog and save drive the save prompt. fields and texts walk
 * a dialog's view tree to reach its inputs and messages. Host.runUntil serves both as a polled
 * wait with a timeout and, with a condition that is never true, as a plain pause.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.dordezo.manicmechanics.Host;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menu.radial.button.BaseButton;
import com.dordezo.manicmechanics.rotors.RotorTouchController;
import com.dordezo.manicmechanics.rotors.ToggleRotorController;
import com.dordezo.manicmechanics.utils.TitleTransformationMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J14-J18: the custom levels list, a new level in the editor, the save dialog, the editor's tools,
 * and the options to rename and delete a level
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLevelTest {
	/**
	 * The description a new level gets in the editor and the save dialog; the database lookups
	 * take a title and a description together, so tests pass it again to find saved rows.
	 */
	private static final String DESCRIPTION = "No description.\nCreated by: Me.";

	@After
	public void stop() {
		Host.stopAll();
	}

	/** The list over the database as the launcher prepares it */
	private static CustomLevelList openList() {
		Host.mountStorage(true);
		// A bare Activity only supplies the context that ensureDatabase needs; the list itself is
		// started afterwards on an empty Intent.
		Activity launcher = Robolectric.setupActivity(Activity.class);
		new LevelDatabase(launcher).ensureDatabase();
		return Host.start(CustomLevelList.class, new Intent());
	}

	private static View row(CustomLevelList list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.custom_levels_list);
		// Asks the adapter for a fresh row with no recycled view, so it reflects the adapter's
		// current items; after database changes, list.refreshList must run first.
		return rows.getAdapter().getView(position, null, rows);
	}

	/** The list's new button opens the editor */
	private static Level newLevel(CustomLevelList list) throws Exception {
		list.findViewById(R.id.custom_levels_new).performClick();
		Level level = (Level) Host.follow(list, 5);
		// Host.follow picks up the activity the click started; waiting for more than three HUD
		// entries keeps the inventory from being read while the level still loads.
		assertTrue(Host.runUntil(20, () -> !level.loading && level.hud.scrollScene.items.size() > 3));
		return level;
	}

	/** Drags the HUD entry of the type into the scene */
	private static ItemSprite place(Level level, ItemType type, float x, float y) {
		HudItem entry = null;
		// The last entry of the given type wins; if none matches, entry stays null and the next
		// line throws, so the type must be in the inventory.
		for (Object item : level.hud.scrollScene.items) {
			if (((HudItem) item).type == type) entry = (HudItem) item;
		}
		// The drag starts at the entry's centre, e.g. an entry at (20, 400) sized 60 by 40 starts
		// at (50, 420).
		float fromX = entry.getX() + entry.getWidth() / 2, fromY = entry.getY() + entry.getHeight() / 2;
		Host.drag(level, fromX, fromY, x, y);
		// A half-second pause with a never-true condition lets the drop take effect before the
		// placed item is looked up.
		Host.runUntil(0.5, () -> false);
		return Host.item(level, type);
	}

	/** Taps the item, waits for its radial menu and gives the button of the class */
	private static BaseButton menuButton(Level level, ItemSprite item, Class<?> type) {
		// The tap lands on the item's rotation centre in scene coordinates.
		Host.tap(level, item.getX() + item.getRotationCenterX(), item.getY() + item.getRotationCenterY());
		// A one-element array lets the lambda hand the button out, since locals captured by a
		// lambda must be effectively final.
		BaseButton[] found = new BaseButton[1];
		assertTrue(Host.runUntil(5, () -> {
			List<?> buttons = level.touchController.placer.buttons;
			// The button list is copied, and null treated as empty, because it is read on every
			// poll while the menu may still be building; only a button flagged settled is
			// returned.
			for (Object b : buttons == null ? new ArrayList<Object>() : new ArrayList<Object>(buttons)) {
				if (type.isInstance(b) && ((BaseButton) b).settled) found[0] = (BaseButton) b;
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private static float centerX(BaseButton b) {
		// Uses the scaled size, so a button at x 100 with scaled width 40 gives a centre of 120.
		return b.getX() + b.getWidthScaled() / 2;
	}

	private static float centerY(BaseButton b) {
		return b.getY() + b.getHeightScaled() / 2;
	}

	/** Marks the item as part of the level with its lock-static button */
	private static void lockStatic(Level level, ItemSprite item) {
		// The ToggleRotorController button is the lock-static one; after its tap the item reports
		// drawn, and a tap elsewhere in the scene moves off the menu.
		BaseButton lock = menuButton(level, item, ToggleRotorController.class);
		Host.tap(level, centerX(lock), centerY(lock));
		assertTrue(item.drawn);
		Host.tap(level, 700, 200);
	}

	private static List<EditText> fields(AlertDialog dialog) {
		List<EditText> out = new ArrayList<EditText>();
		// Collects the EditTexts depth first under the decor view, so in the save dialog index 0
		// is the name and index 1 the description.
		collect(dialog.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<EditText> out) {
		if (view instanceof EditText) out.add((EditText) view);
		// The loop condition doubles as the type check: for a view that is not a ViewGroup it ends
		// at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** The mode toggle in the editor opens the save dialog */
	private static AlertDialog saveDialog(Level level) {
		// The same coordinates are tapped later to take a saved level back to the editor.
		Host.tap(level, 639, 27);
		assertTrue(Host.runUntil(2, () -> Host.dialog(level) != null));
		// The dialog is read again here because the waiting lambda can only return a boolean.
		return Host.dialog(level);
	}

	/** Types the name into the open save dialog and presses the button */
	private static void save(Level level, String name, int button) {
		AlertDialog dialog = Host.dialog(level);
		// Only the name is set; the description keeps whatever the dialog or the test left in it.
		fields(dialog).get(0).setText(name);
		dialog.getButton(button).performClick();
		// The two-second pause lets the save, or any follow-up dialog it opens, happen before the
		// caller checks.
		Host.runUntil(2, () -> false);
	}

	@Test
	public void listShowsSavedLevelsWithCompletionOpensAndCloses() throws Exception {
		Host.mountStorage(true);
		Activity launcher = Robolectric.setupActivity(Activity.class);
		LevelDatabase database = new LevelDatabase(launcher);
		database.ensureDatabase();
		String xml = database.getLevelXml(1);
		// All three rows share level 1's XML and Alpha is marked complete; the row with the
		// placeholder title is expected not to appear in the list.
		database.insertCustomLevel("Untitled Level", DESCRIPTION, xml);
		database.insertCustomLevel("Beta", "second", xml);
		database.insertCustomLevel("Alpha", "first", xml);
		database.completeCustomLevel("Alpha", "first");

		CustomLevelList list = Host.start(CustomLevelList.class, new Intent());
		// Only two rows show, and Alpha comes first although it was inserted after Beta.
		assertEquals(2, list.items.size());
		assertEquals("Alpha", ((TextView) row(list, 0).findViewById(R.id.row_title)).getText().toString());
		// The completed level's icon is identified by the resource id its drawable was created
		// from.
		assertEquals(R.drawable.level_complete, shadowOf(((ImageView) row(list, 0).findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("Beta", ((TextView) row(list, 1).findViewById(R.id.row_title)).getText().toString());
		assertFalse(list.items.get(1).complete);

		// A tap opens the level as saved
		((ListView) list.findViewById(R.id.custom_levels_list)).performItemClick(null, 1, 1);
		// Position 1 is Beta; the level is ready once it stops loading and holds the three items
		// from level 1's XML.
		Level level = (Level) Host.follow(list, 2);
		assertTrue(Host.runUntil(20, () -> !level.loading && Host.items(level).size() == 3));
		assertEquals("Beta", level.levelName);
		assertTrue(level.customLevel);
		// A listed level opens as a custom level under its own name, so it is not untitled.
		assertFalse(level.untitled);

		list.findViewById(R.id.custom_levels_close).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void newLevelOpensAnEmptyEditorWithTheFullInventory() throws Exception {
		Level level = newLevel(openList());
		assertTrue(Host.items(level).isEmpty());
		// A new level has an empty scene and all 22 inventory entries, the first stocked 99.
		assertEquals(22, level.hud.scrollScene.items.size());
		assertEquals(99, ((HudItem) level.hud.scrollScene.items.get(0)).quantity);
		assertTrue(level.customLevel && level.untitled && level.editMode);
		assertEquals("Untitled Level", level.levelName);
		assertEquals(DESCRIPTION, level.levelDescription);
		assertNotNull(level.hud.menu.optionalButton);
	}

	@Test
	public void saveRefusesThePlaceholderThenSavesReturningFreeItemsToTheInventory() throws Exception {
		CustomLevelList list = openList();
		Level level = newLevel(list);
		// One steel surface is placed but not locked, so after saving it should come back as free
		// inventory.
		place(level, ItemType.surfaceSteel, 400, 300);
		AlertDialog dialog = saveDialog(level);
		List<EditText> fields = fields(dialog);
		assertEquals("Untitled Level", fields.get(0).getText().toString());
		assertEquals(DESCRIPTION, fields.get(1).getText().toString());
		assertTrue(fields.get(0).getTransformationMethod() instanceof TitleTransformationMethod);
		fields.get(0).setText("123456789012345678901234567890123");
		// The name field keeps at most 30 characters: the 33-character input is cut to 30.
		assertEquals(30, fields.get(0).length());
		// A 300-character string of 'd's is built from a zeroed char array; the description field
		// keeps 250 of them.
		fields.get(1).setText(new String(new char[300]).replace('\0', 'd'));
		assertEquals(250, fields.get(1).length());
		// The description is restored so later lookups by title and DESCRIPTION find the saved
		// row.
		fields.get(1).setText(DESCRIPTION);

		// The placeholder name reopens the dialog as dialog 2
		save(level, "Untitled Level", AlertDialog.BUTTON_POSITIVE);
		// Saving under the placeholder name is refused: a second dialog replaces the first with
		// the save_exists text, and the level stays untitled.
		assertTrue(Host.dialog(level) != null && Host.dialog(level) != dialog);
		assertTrue(texts(Host.dialog(level)).contains(level.getString(R.string.save_exists)));
		assertTrue(level.untitled);

		save(level, "It's mine", AlertDialog.BUTTON_POSITIVE);
		// The wait ends once the level is titled and the inventory is down to one entry, the
		// placed surface returned to it with quantity 1.
		assertTrue(Host.runUntil(5, () -> !level.untitled && level.hud.scrollScene.items.size() == 1));
		// The apostrophe is stored as a backtick, both in the level name and in the database title
		// used for the lookup below.
		assertEquals("It`s mine", level.levelName);
		assertTrue(Host.items(level).isEmpty());
		assertEquals(1, ((HudItem) level.hud.scrollScene.items.get(0)).quantity);
		// The saved XML lists the free item in the HUD inventory with quantity 1.
		assertTrue(new LevelDatabase(list).getCustomLevelXmlByTitle("It`s mine", DESCRIPTION).contains("<hudItem type=\"surfaceSteel\" quantity=\"1\"/>"));
		list.refreshList();
		Host.runUntil(0.3, () -> false);
		// The row text is compared with backticks mapped back to apostrophes, so either stored
		// form passes.
		assertEquals("It's mine", ((TextView) row(list, 0).findViewById(R.id.row_title)).getText().toString().replace('`', '\''));

		// The mode toggle takes the saved level back to the editor
		Host.tap(level, 639, 27);
		// Back in the editor the level is untitled again and has the full 22-entry inventory.
		assertTrue(Host.runUntil(5, () -> level.untitled && level.hud.scrollScene.items.size() == 22));
	}

	@Test
	public void aTakenNameAsksToOverwriteThenOverwritesAndSaveAndClearKeepsEditing() throws Exception {
		CustomLevelList list = openList();
		LevelDatabase database = new LevelDatabase(list);
		// Level 1's XML holds a bowling ball, so its absence shows that the overwrite replaced
		// this row.
		database.insertCustomLevel("Taken", DESCRIPTION, database.getLevelXml(1));
		Level level = newLevel(list);
		place(level, ItemType.surfaceWood, 400, 300);
		saveDialog(level);
		save(level, "Taken", AlertDialog.BUTTON_POSITIVE);
		assertTrue(Host.runUntil(2, () -> Host.dialog(level) != null));
		// A taken name opens a new dialog with the overwrite_level text and the name filled in;
		// nothing is saved yet, so the level stays untitled.
		assertTrue(texts(Host.dialog(level)).contains(level.getString(R.string.overwrite_level)));
		assertEquals("Taken", fields(Host.dialog(level)).get(0).getText().toString());
		assertTrue(level.untitled);

		Host.dialog(level).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Level 1's inventory lists surfaceWood too: the overwrite shows as its bowling ball gone
		assertTrue(Host.runUntil(5, () -> {
			String xml = database.getCustomLevelXmlByTitle("Taken", DESCRIPTION);
			// The XML may read null while the row is missing, so that case keeps the wait going.
			return xml != null && !xml.contains("bowling");
		}));
		assertTrue(database.getCustomLevelXmlByTitle("Taken", DESCRIPTION).contains("surfaceWood"));
		list.refreshList();
		Host.runUntil(0.3, () -> false);
		// The overwrite replaced the row rather than adding one, so the list still holds one
		// level.
		assertEquals(1, list.items.size());
		// Save and clear: back in the editor, the goal's links drawn again
		assertTrue(Host.runUntil(5, () -> level.untitled && !level.levelManager.stateTracker.linkRenderer.locked));
		// The level keeps the name Taken although it is untitled again.
		assertEquals("Taken", level.levelName);
	}

	@Test
	public void anEditedLevelWithItsGoalIsSavedListedOpensPlaysToTheGoalAndShowsComplete() throws Exception {
		CustomLevelList list = openList();
		Level level = newLevel(list);
		ItemSprite floor = place(level, ItemType.surfaceSteel, 400, 440);
		ItemSprite ball = place(level, ItemType.bowling, 400, 200);
		// Locking static makes both items part of the level instead of free inventory.
		lockStatic(level, floor);
		lockStatic(level, ball);
		// The goal: an arrow from the ball to the floor
		BaseButton goal = menuButton(level, ball, RotorTouchController.class);
		// The goal is drawn by pressing the RotorTouchController button and dragging through (420,
		// 380) to the floor, where the release makes the floor the destination and the ball the
		// source.
		Host.touch(level, MotionEvent.ACTION_DOWN, centerX(goal), centerY(goal));
		Host.touch(level, MotionEvent.ACTION_MOVE, 420, 380);
		Host.touch(level, MotionEvent.ACTION_MOVE, 400, 440);
		Host.touch(level, MotionEvent.ACTION_UP, 400, 440);
		assertTrue(Host.runUntil(2, () -> level.levelManager.stateTracker.getDestination() == floor));
		assertEquals(ball, level.levelManager.stateTracker.getSource());

		saveDialog(level);
		save(level, "Drop", AlertDialog.BUTTON_POSITIVE);
		assertTrue(Host.runUntil(5, () -> !level.untitled));
		list.refreshList();
		Host.runUntil(0.3, () -> false);
		// Drop is the only listed level, so it is row 0.
		assertEquals("Drop", list.items.get(0).title);

		((ListView) list.findViewById(R.id.custom_levels_list)).performItemClick(null, 0, 0);
		Level saved = (Level) Host.follow(list, 2);
		assertTrue(Host.runUntil(20, () -> !saved.loading && Host.items(saved).size() == 2));
		// The reopened level holds exactly the two items, both locked, with the ball still the
		// goal's source.
		assertTrue(Host.item(saved, ItemType.bowling).locked && Host.item(saved, ItemType.surfaceSteel).locked);
		assertEquals(Host.item(saved, ItemType.bowling), saved.levelManager.stateTracker.getSource());
		Host.tap(saved, 174, 434);
		// After the tap the level runs until it is completed; the completion then has to reach the
		// database's first custom level.
		assertTrue(Host.runUntil(20, () -> saved.completed));
		assertTrue(Host.runUntil(5, () -> new LevelDatabase(list).getCustomLevels(list).get(0).complete));
		list.refreshList();
		Host.runUntil(0.3, () -> false);
		// The refreshed row now shows the level_complete icon.
		assertEquals(R.drawable.level_complete, shadowOf(((ImageView) row(list, 0).findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
	}

	/** Long-presses the row and presses the options dialog's button */
	private static void option(CustomLevelList list, int position, int button) {
		ListView rows = (ListView) list.findViewById(R.id.custom_levels_list);
		// The long-click listener is called directly with a null view and the position as id too;
		// the options dialog it opens is then answered with the given button.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
		Host.dialog(list).getButton(button).performClick();
		Host.runUntil(0.3, () -> false);
	}

	@Test
	public void optionsRenameKeepsTheLevelLoadableAndDeleteRemovesOnlyThatLevel() throws Exception {
		CustomLevelList list = openList();
		LevelDatabase database = new LevelDatabase(list);
		for (String title : new String[] { "Alpha", "Beta", "Gamma" }) {
			// All three levels share level 1's XML and the description d.
			database.insertCustomLevel(title, "d", database.getLevelXml(1));
		}
		database.completeCustomLevel("Alpha", "d");
		// Refreshing after completeCustomLevel keeps the rows in step with the database.
		list.refreshList();
		Host.runUntil(0.3, () -> false);

		// Rename from the options dialog: the row, the title in its XML and the completion
		option(list, 0, AlertDialog.BUTTON_NEUTRAL);
		AlertDialog rename = Host.dialog(list);
		fields(rename).get(0).setText("Zeta");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.runUntil(0.3, () -> false);
		assertFalse(database.hasCustomLevel("Alpha", "d"));
		// The rename rewrites the title inside the stored XML too, not only the row's title.
		assertTrue(database.getCustomLevelXmlByTitle("Zeta", "d").contains("<title>Zeta</title>"));
		// Zeta now sits at index 2, after Beta and Gamma, and keeps Alpha's completion.
		assertEquals("Zeta", list.items.get(2).title);
		assertTrue(list.items.get(2).complete);
		((ListView) list.findViewById(R.id.custom_levels_list)).performItemClick(null, 2, 2);
		Level level = (Level) Host.follow(list, 2);
		assertTrue(Host.runUntil(20, () -> !level.loading && Host.items(level).size() == 3));
		assertEquals("Zeta", level.levelName);

		// Delete from the options dialog, with the level's exported file
		list.openFileOutput("Beta-level.mm", 0).close();
		list.openFileOutput("Gamma-level.mm", 0).close();
		// Row 0 is now Beta; the positive button asks for confirmation, and there the negative
		// button is labelled delete and carries it out.
		option(list, 0, AlertDialog.BUTTON_POSITIVE);
		assertEquals(list.getString(R.string.delete), Host.dialog(list).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Host.dialog(list).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.runUntil(0.3, () -> false);
		assertFalse(database.hasCustomLevel("Beta", "d"));
		assertFalse(list.getFileStreamPath("Beta-level.mm").exists());
		assertTrue(list.getFileStreamPath("Gamma-level.mm").exists());
		assertEquals(2, list.items.size());

		// Delete from the row's delete view
		row(list, 0).findViewById(R.id.row_delete).performClick();
		Host.dialog(list).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.runUntil(0.3, () -> false);
		assertFalse(database.hasCustomLevel("Gamma", "d"));
		// Zeta remains, so each delete removed only its own level.
		assertTrue(database.hasCustomLevel("Zeta", "d"));
		assertEquals(1, list.items.size());
	}

	private static String texts(AlertDialog dialog) {
		// Joins the text of every TextView under the dialog, one per line and depth first, so a
		// message can be found with contains; buttons are TextViews and are included too.
		StringBuilder out = new StringBuilder();
		texts(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
