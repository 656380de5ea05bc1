/*
 * Drives the launcher activity under Robolectric and checks what it leaves on external storage and
 * on screen. Each test mounts or unmounts storage through Host, starts the launcher and waits for
 * its first dialog, then opens the levels database directly with SQLite to count rows. A second
 * launch in the same test sees the database file and shared preferences left by the first. Editing
 * them between launches is how the cleanup and upgrade paths are reached.
 */
package com.dordezo.manicmechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import java.io.File;

import org.anddev.andengine.util.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J1 (the launcher prepares the levels database) and J2 (the licence check refuses)
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Runs after every test, failing ones included, so activities started through Host don't carry
	 * over into the next test.
	 */
	@After
	public void stop() {
		Host.stopAll();
	}

	/**
	 * Resolves the file through the engine library's external-storage helper, so the test opens
	 * the same path the launcher wrote.
	 */
	private static File database() {
		Context context = RuntimeEnvironment.getApplication();
		return new File(FileUtils.getAbsolutePathOnExternalStorage(context, "levels.db"));
	}

	/**
	 * Reads column 0 of the first row, which suits COUNT(*) queries since they always return
	 * exactly one row.
	 */
	private static int count(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToNext();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/**
	 * Looks the id up by name because the spinner uses the framework's own android id, not one
	 * from the app's R class.
	 */
	private static android.widget.ProgressBar progress(Activity activity) {
		int id = activity.getResources().getIdentifier("progress_circular", "id", "android");
		return (android.widget.ProgressBar) activity.getWindow().getDecorView().findViewById(id);
	}

	/**
	 * Waits up to 20 seconds of Host time for the first dialog; a timeout fails with the given
	 * message.
	 */
	private static MainActivity launch() {
		MainActivity activity = Host.start(MainActivity.class, new Intent());
		assertTrue("the launcher should reach the licence dialog", Host.runUntil(20, () -> Host.dialog(activity) != null));
		return activity;
	}

	/**
	 * On a first launch the database file is created, LastVersion becomes 1, and no toast is
	 * shown.
	 */
	@Test
	public void firstRunCopiesTheLevelsAndAddsThePlayersCopies() {
		Host.mountStorage(true);
		MainActivity activity = launch();

		assertTrue(database().isFile());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Built-in levels are the rows numbered below 1000; the player copies sit above them.
		int builtIn = count(db, "SELECT COUNT(*) FROM levels WHERE number < 1000");
		assertTrue(builtIn >= 3);
		// The self-join counts built-in rows whose row at number + 1000 has the same infoXml, e.g.
		// level 3 with row 1003. The count equals builtIn when each built-in level has a matching
		// copy.
		assertEquals(builtIn, count(db, "SELECT COUNT(*) FROM levels l JOIN levels c ON c.number = l.number + 1000 AND c.infoXml = l.infoXml"));
		db.close();
		// The stored version is what the raised-version test later sets back to 0 to force a
		// merge.
		assertEquals(1, activity.getSharedPreferences("ManicMechanicsMainMenu", Activity.MODE_PRIVATE).getInt("LastVersion", -1));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void laterRunDropsTheUntitledPlaceholder() {
		Host.mountStorage(true);
		launch();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The placeholder row; the second launch must remove it, matching it by its title.
		db.execSQL("INSERT INTO custom (number, title, description, infoXml) VALUES (-1, ?, ?, '<level/>')", new Object[] { "Untitled Level", "No description.\nCreated by: Me." });
		// A custom level with another title, which must survive the second launch.
		db.execSQL("INSERT INTO custom (number, title, description, infoXml) VALUES (-1, 'Mine', 'Kept', '<level/>')");
		// Counted before relaunching, so a repeated first-run copy would show up as a larger
		// count.
		int levels = count(db, "SELECT COUNT(*) FROM levels");
		db.close();

		launch();
		db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(0, count(db, "SELECT COUNT(*) FROM custom WHERE title = 'Untitled Level'"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM custom WHERE title = 'Mine'"));
		assertEquals("no second copy of the levels", levels, count(db, "SELECT COUNT(*) FROM levels"));
		db.close();
	}

	/**
	 * Makes level 2 stale, deletes level 3 and its copy, and sets LastVersion back to 0. The
	 * relaunch must then replace the stale row, restore the missing pair and store version 1
	 * again.
	 */
	@Test
	public void raisedVersionMergesNewerAndMissingBuiltInLevels() {
		Host.mountStorage(true);
		MainActivity activity = launch();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Version 0 with the placeholder XML 'old' makes row 2 older than the level bundled with
		// the app, so the merge should overwrite it.
		db.execSQL("UPDATE levels SET version = 0, infoXml = 'old' WHERE number = 2");
		db.execSQL("DELETE FROM levels WHERE number IN (3, 1003)");
		db.close();
		// The database was made by an older version of the app
		activity.getSharedPreferences("ManicMechanicsMainMenu", Activity.MODE_PRIVATE).edit().putInt("LastVersion", 0).commit();

		launch();
		db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(0, count(db, "SELECT COUNT(*) FROM levels WHERE infoXml = 'old' AND number = 2"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM levels WHERE number = 2 AND version = 1 AND infoXml LIKE '<level%'"));
		// Checking _id 3 shows that the restored level took back its old row id rather than a
		// fresh one.
		assertEquals(1, count(db, "SELECT COUNT(*) FROM levels WHERE number = 3 AND _id = 3"));
		// The player copy comes back too, with real level XML, since its infoXml starts with
		// <level.
		assertEquals(1, count(db, "SELECT COUNT(*) FROM levels WHERE number = 1003 AND infoXml LIKE '<level%'"));
		db.close();
		assertEquals(1, activity.getSharedPreferences("ManicMechanicsMainMenu", Activity.MODE_PRIVATE).getInt("LastVersion", -1));
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * With storage unmounted, the launcher creates no database and shows the storage message; the
	 * dialog's positive button ends the launcher.
	 */
	@Test
	public void missingStorageOpensTheStorageDialogWhoseButtonQuits() {
		Host.mountStorage(false);
		MainActivity activity = Host.start(MainActivity.class, new Intent());
		assertTrue(Host.runUntil(20, () -> Host.dialog(activity) != null));
		AlertDialog dialog = Host.dialog(activity);
		assertEquals(activity.getString(R.string.storage_not_available), shadowOf(dialog).getMessage().toString());
		assertFalse(database().exists());

		// The dialog belongs to the database thread, which handles the click
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Host.runUntil(5, activity::isFinishing));
	}

	/**
	 * Here the licence check refuses. The unlicensed dialog shows, the spinner is hidden, nothing
	 * opens even after waiting past the splash, and a click on the dialog's image starts a VIEW
	 * intent and finishes the launcher.
	 */
	@Test
	public void refusedLicenceShowsTheUnlicensedDialogAndGoesNoFurther() {
		Host.mountStorage(true);
		MainActivity activity = launch();
		AlertDialog dialog = Host.dialog(activity);
		assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
		assertFalse(progress(activity).isShown());

		// Longer than the splash: still nothing opens behind the refusal
		Host.runUntil(3, () -> false);
		// getNextStartedActivity returns null when no intent has been started, so this shows the
		// launcher opened nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The logo opens the store page
		findImage(dialog).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Only the query part of the link is checked, so the store host and package id are left
		// free.
		assertTrue(store.getDataString().contains("details?id="));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Finishing is waited for rather than checked at once after the negative button's click.
	 */
	@Test
	public void unlicensedDialogsQuitFinishesTheLauncher() {
		Host.mountStorage(true);
		MainActivity activity = launch();
		Host.dialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(Host.runUntil(2, activity::isFinishing));
	}

	/**
	 * Returns the last clickable ImageView that find reaches in the dialog's view tree, failing
	 * the test if there is none.
	 */
	private static ImageView findImage(AlertDialog dialog) {
		// A one-element array lets the recursive search hand back its match without a return
		// value.
		ImageView[] found = new ImageView[1];
		find(dialog.getWindow().getDecorView(), found);
		assertNotNull(found[0]);
		return found[0];
	}

	/**
	 * Depth-first walk. A clickable ImageView is recorded and its children are not searched; any
	 * other ViewGroup has its children visited in order, so a later match overwrites an earlier
	 * one.
	 */
	private static void find(android.view.View view, ImageView[] found) {
		if (view instanceof ImageView && view.hasOnClickListeners()) {
			found[0] = (ImageView) view;
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				find(((android.view.ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
