/*
 * Drives the main menu under Robolectric. Each test starts MainMenu through Host, clicks entries
 * by view id and checks what follows: a started intent, the about dialog, the stored sound flag or
 * the finishing activity. stop() calls Host.stopAll after every test.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.dordezo.manicmechanics.Host;
import com.dordezo.manicmechanics.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J4: the main menu's entries open what they name, keep the sound setting and quit
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@After
	public void stop() {
		Host.stopAll();
	}

	private static Intent open(MainMenu menu, int entry) {
		// The entries wait for the title's slide-in, which the engine's update thread runs
		Intent[] next = new Intent[1];
		// Clicks again on each try, since an early click may start nothing. The intent goes into
		// an array because a lambda may not assign a local variable. getNextStartedActivity takes
		// the intent off Robolectric's queue, so the next open sees only its own.
		assertTrue(Host.runUntil(10, () -> {
			menu.findViewById(entry).performClick();
			return (next[0] = shadowOf(menu).getNextStartedActivity()) != null;
		}));
		return next[0];
	}

	@Test
	public void entriesOpenTheListsAndTheStorePage() {
		MainMenu menu = Host.start(MainMenu.class, new Intent());
		assertEquals(LevelsList.class.getName(), open(menu, R.id.menu_levels).getComponent().getClassName());
		assertEquals(CustomLevelList.class.getName(), open(menu, R.id.menu_custom_levels).getComponent().getClassName());
		Intent store = open(menu, R.id.menu_rate);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The rate entry opens the store page for this app's package, not an activity of the app.
		assertTrue(store.getDataString().endsWith("details?id=" + menu.getPackageName()));
	}

	@Test
	public void aboutSoundAndQuit() {
		MainMenu menu = Host.start(MainMenu.class, new Intent());
		// This retries the click as open does, here until Host finds a dialog.
		assertTrue(Host.runUntil(10, () -> {
			menu.findViewById(R.id.menu_about).performClick();
			return Host.dialog(menu) != null;
		}));
		assertEquals(menu.getString(R.string.about_dialog_title), shadowOf(Host.dialog(menu)).getTitle().toString());
		Host.dialog(menu).dismiss();

		Button sound = (Button) menu.findViewById(R.id.menu_sound);
		assertEquals(menu.getString(R.string.sound_off), sound.getText().toString());
		sound.performClick();
		// The click writes SoundOn to the ManicMechanicsMainMenu preferences. With false as the
		// default, only a stored true passes here.
		assertTrue(menu.getSharedPreferences("ManicMechanicsMainMenu", 0).getBoolean("SoundOn", false));
		assertEquals(menu.getString(R.string.sound_on), sound.getText().toString());
		sound.performClick();
		// The default is now true, so only a stored false passes: a second click turns the sound
		// off again.
		assertFalse(menu.getSharedPreferences("ManicMechanicsMainMenu", 0).getBoolean("SoundOn", true));

		menu.findViewById(R.id.menu_quit).performClick();
		assertTrue(menu.isFinishing());
	}
}
