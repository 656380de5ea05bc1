package com.dordezo.manicmechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;
import com.dordezo.manicmechanics.menus.LevelsList;
import com.dordezo.manicmechanics.menus.MainMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J5-J13: a built-in level opened from the levels list: its items and inventory, placing, play to
 * the goal and stop, the result and in-run dialogs, the camera, the help pages and the progress
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	@After
	public void stop() {
		Host.stopAll();
	}

	/**
	 * Level 1 as a tap on its row in the levels list opens it, behind the launcher's licence check,
	 * with its items and inventory loaded
	 */
	private static Level openFirstLevel(boolean skipHelp) throws Exception {
		return openFirstLevel(skipHelp, false);
	}

	private static Level openFirstLevel(boolean skipHelp, boolean multiTouch) throws Exception {
		Host.mountStorage(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, multiTouch);
		MainActivity launcher = Host.start(MainActivity.class, new Intent());
		assertTrue(Host.runUntil(30, () -> Host.dialog(launcher) != null));
		LevelsList list = Host.start(LevelsList.class, new Intent());
		((ListView) list.findViewById(R.id.levels_list)).performItemClick(null, 0, 0);
		Level level = (Level) Host.follow(list, 5);
		assertTrue(Host.runUntil(20, () -> Host.items(level).size() == 3 && level.hud.scrollScene.items.size() == 1 && Host.dialog(level) != null));
		while (skipHelp && Host.dialog(level) != null) {
			Host.dialog(level).cancel();
			Host.runUntil(0.3, () -> false);
		}
		return level;
	}

	/** Drags the first HUD entry to the point in the scene */
	private static void dragFromHud(Level level, float x, float y) {
		HudItem entry = (HudItem) level.hud.scrollScene.items.get(0);
		float fromX = entry.getX() + entry.getWidth() / 2, fromY = entry.getY() + entry.getHeight() / 2;
		Host.drag(level, fromX, fromY, x, y);
		Host.runUntil(0.5, () -> false);
	}

	/** The play button's round face */
	private static void pressPlay(Level level) {
		Host.tap(level, 174, 434);
	}

	/** Places the ramp as level 1's solution and plays until the result dialog shows */
	private static void playToTheGoal(Level level) {
		dragFromHud(level, 225, 394);
		ItemSprite ramp = Host.item(level, ItemType.surfaceWood);
		level.runOnUpdateThread(() -> ramp.setRotation(25));
		Host.runUntil(0.3, () -> false);
		pressPlay(level);
		assertTrue(Host.runUntil(20, () -> level.completed && Host.dialog(level) != null));
	}

	/** The menu button's dialog: its positive button's text, or its message */
	private static String menu(Level level) {
		Host.tap(level, 771, 27);
		assertTrue(Host.runUntil(2, () -> Host.dialog(level) != null));
		AlertDialog dialog = Host.dialog(level);
		return dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE
				? dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString() : shadowOf(dialog).getMessage().toString().trim();
	}

	/** Clicks the button of the text in the result dialog's row */
	private static void clickResult(Level level, int text) {
		ArrayList<View> found = new ArrayList<View>();
		Host.dialog(level).getWindow().getDecorView().findViewsWithText(found, level.getString(text), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Host.runUntil(0.3, () -> false);
	}

	@Test
	public void opensWithItsItemsInventoryAndHelpPages() throws Exception {
		Level level = openFirstLevel(false);
		assertEquals(1, level.levelNumber);
		assertEquals("First Ramp", level.levelName);
		ItemSprite ball = Host.item(level, ItemType.bowling);
		assertEquals(200, ball.getX() + ball.getRotationCenterX(), 0.5);
		assertEquals(60, ball.getY() + ball.getRotationCenterY(), 0.5);
		assertTrue(ball.locked);
		HudItem entry = (HudItem) level.hud.scrollScene.items.get(0);
		assertEquals(ItemType.surfaceWood, entry.type);
		assertEquals(1, entry.quantity);

		// The help pages, one after another, then the level's info
		assertTrue(shadowOf(Host.dialog(level)).getTitle().toString().endsWith("(1/5)"));
		Host.dialog(level).cancel();
		assertTrue(Host.runUntil(2, () -> shadowOf(Host.dialog(level)).getTitle().toString().endsWith("(2/5)")));
		for (int page = 2; page <= 5; page++) {
			Host.dialog(level).cancel();
			Host.runUntil(0.3, () -> false);
		}
		assertTrue(Host.runUntil(2, () -> shadowOf(Host.dialog(level)).getTitle().toString().contains("First Ramp")));
	}

	@Test
	public void anOverlappingDropReturnsToTheHudAndAFreeOneStays() throws Exception {
		Level level = openFirstLevel(true);
		dragFromHud(level, 410, 391);
		assertNull(Host.item(level, ItemType.surfaceWood));
		assertEquals(1, ((HudItem) level.hud.scrollScene.items.get(0)).quantity);

		dragFromHud(level, 225, 394);
		ItemSprite ramp = Host.item(level, ItemType.surfaceWood);
		assertEquals(225, ramp.getX() + ramp.getRotationCenterX(), 1);
		assertEquals(394, ramp.getY() + ramp.getRotationCenterY(), 1);
		assertFalse(ramp.locked);
		assertTrue(level.hud.scrollScene.items.isEmpty());
	}

	@Test
	public void playReachesTheGoalCompletesTheLevelAndUnlocksTheNext() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("ManicMechanicsMainMenu", 0).edit().putBoolean("SoundOn", true).commit();
		Level level = openFirstLevel(true);
		playToTheGoal(level);
		assertTrue(level.succeeded);
		assertEquals(level.getString(R.string.simulation_desc_finished), shadowOf(Host.dialog(level)).getMessage().toString());
		// The ball's impacts were heard
		String bowling = new File(new File(level.getCacheDir(), "sounds"), "bowling.ogg").getPath();
		assertTrue(shadowOf(level.getEngine().getSoundManager().getSoundPool()).wasPathPlayed(bowling));

		LevelsList list = Host.start(LevelsList.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.levels_list);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals(R.drawable.level_badge_complete, shadowOf(((ImageView) first.findViewById(R.id.row_badge)).getDrawable()).getCreatedFromResId());
		View second = rows.getAdapter().getView(1, null, rows);
		assertEquals(R.drawable.level_thumb_2, shadowOf(((ImageView) second.findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());

		// Reset level: the level as first loaded, stopped, its menu the in-run one, its inventory taking drags
		clickResult(level, R.string.default_level);
		assertTrue(Host.runUntil(10, () -> stopped(level) && Host.item(level, ItemType.surfaceWood) == null && level.hud.scrollScene.items.size() == 1
				&& !level.getEngine().inputBlocked));
		assertEquals(level.getString(R.string.end_simulation), menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		dragFromHud(level, 225, 394);
		assertNotNull(Host.item(level, ItemType.surfaceWood));
	}

	@Test
	public void cancellingTheResultStopsTheRunAndMainMenuGoesBackToTheMenu() throws Exception {
		Level level = openFirstLevel(true);
		playToTheGoal(level);
		Host.dialog(level).cancel();
		assertTrue(Host.runUntil(10, () -> stopped(level) && Host.item(level, ItemType.surfaceWood) != null && !level.getEngine().inputBlocked));
		assertEquals(level.getString(R.string.simulation_desc_finished), menu(level));

		clickResult(level, R.string.main_menu);
		Intent next = shadowOf(level).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
		assertTrue(level.isFinishing());
	}

	@Test
	public void stopRestoresTheLayoutAndTheMenuFollowsTheRun() throws Exception {
		Level level = openFirstLevel(true);
		String inRun = level.getString(R.string.end_simulation), failed = level.getString(R.string.simulation_desc_failed);
		// Before any run, End simulation leaves no failed run; Retry starts one, shown on the play button
		assertEquals(inRun, menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(10, () -> stopped(level)));
		assertEquals(inRun, menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Host.runUntil(10, () -> Host.item(level, ItemType.bowling).getY() > 500));
		assertTrue(level.hud.menu.bigButton.isToggled());
		pressPlay(level);
		assertTrue(Host.runUntil(10, () -> stopped(level)));

		dragFromHud(level, 300, 200);
		// The ball falls past the ramp: no goal; the menu is the in-run one while the run has no result
		pressPlay(level);
		assertTrue(Host.runUntil(10, () -> Host.item(level, ItemType.bowling).getY() > 500));
		assertEquals(inRun, menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.runUntil(0.3, () -> false);

		pressPlay(level);
		assertTrue(Host.runUntil(10, () -> stopped(level)));
		ItemSprite ball = Host.item(level, ItemType.bowling);
		assertEquals(200, ball.getX() + ball.getRotationCenterX(), 0.5);
		ItemSprite ramp = Host.item(level, ItemType.surfaceWood);
		assertEquals(300, ramp.getX() + ramp.getRotationCenterX(), 1);
		assertFalse(ramp.locked);

		// Stopped short of the goal: the menu gives the failed run's dialog
		assertTrue(level.failed);
		assertEquals(failed, menu(level));
		Host.dialog(level).cancel();
		assertTrue(Host.runUntil(10, () -> stopped(level)));

		// The next run has no result yet; Retry runs it again from the start, End simulation ends it short
		pressPlay(level);
		assertTrue(Host.runUntil(10, () -> Host.item(level, ItemType.bowling).getY() > 500));
		assertEquals(inRun, menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Host.runUntil(10, () -> Host.item(level, ItemType.bowling).getY() < 100));
		assertEquals(inRun, menu(level));
		Host.dialog(level).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(10, () -> stopped(level)));
		assertEquals(failed, menu(level));
	}

	/** The run is stopped and the layout back: the ball at its start, the play button stopped */
	private static boolean stopped(Level level) {
		ItemSprite ball = Host.item(level, ItemType.bowling);
		return ball != null && ball.getY() + ball.getRotationCenterY() < 61 && !level.hud.menu.bigButton.isToggled()
				&& !level.getEngine().pauseRequested;
	}

	@Test
	public void exitAsksToLeaveAndConfirmFinishesWithTheNextLevelStillLocked() throws Exception {
		Level level = openFirstLevel(true);
		Host.tap(level, 709, 27);
		assertTrue(Host.runUntil(2, () -> Host.dialog(level) != null));
		assertEquals(level.getString(R.string.confirm_quit_message), shadowOf(Host.dialog(level)).getMessage().toString());
		Host.dialog(level).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(2, level::isFinishing));
		// Opened and left unsolved, level 1 unlocks nothing
		assertFalse(new LevelDatabase(level).getLevels(false).get(1).unlocked);
	}

	@Test
	public void zoomButtonsAndPlayTransitionMoveTheCamera() throws Exception {
		Level level = openFirstLevel(true);
		assertEquals(1, level.camera.getZoomFactor(), 0.01);
		zoomInAllTheWay(level);
		// A drag on the empty scene pans
		Host.drag(level, 500, 300, 400, 200);
		float x = level.camera.getCenterX(), y = level.camera.getCenterY();
		assertTrue(x > 420 && y > 250);

		// Play shows the whole scene
		pressPlay(level);
		assertTrue(Host.runUntil(5, () -> level.camera.getZoomFactor() == 1 && Math.abs(level.camera.getCenterX() - 400) < 1));
		// Stop brings back the view from before the run, also when the zoom is back where it was
		zoomInAllTheWay(level);
		pressPlay(level);
		assertTrue(Host.runUntil(5, () -> Math.abs(level.camera.getCenterX() - x) < 1 && Math.abs(level.camera.getCenterY() - y) < 1));
	}

	private static void zoomInAllTheWay(Level level) {
		Host.touch(level, MotionEvent.ACTION_DOWN, 763, 445);
		assertTrue(Host.runUntil(3, () -> level.camera.getZoomFactor() == level.camera.getMaxZoom()));
		Host.touch(level, MotionEvent.ACTION_UP, 763, 445);
	}

	/** Two fingers: each pointer's action and place, as the view would get them */
	private static void pinch(Level level, int action, float firstX, float secondX) {
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? firstX : secondX;
			coords[i].y = 240;
		}
		level.getEngine().onTouch(null, MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		Host.runUntil(0.05, () -> false);
	}

	@Test
	public void withMultitouchTwoFingersZoomInsteadOfButtons() throws Exception {
		Level level = openFirstLevel(true, true);
		assertNull(level.hud.menu.zoomInButton);
		Host.touch(level, MotionEvent.ACTION_DOWN, 350, 240);
		pinch(level, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 350, 450);
		for (int step = 1; step <= 5; step++) {
			pinch(level, MotionEvent.ACTION_MOVE, 350 - 20 * step, 450 + 20 * step);
		}
		assertTrue(Host.runUntil(3, () -> level.camera.getZoomFactor() > 1.5));
	}
}
