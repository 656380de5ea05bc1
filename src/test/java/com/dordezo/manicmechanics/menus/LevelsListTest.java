/*
 * Checks the built-in levels list, opened over a freshly prepared database in which level 1 is
 * complete: how the adapter draws completed, unlocked and locked rows, and that a tap starts the
 * Level activity with the level's number only when the level is unlocked.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordezo.manicmechanics.Host;
import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J5: the built-in levels list, its rows as the adapter shows them, and what a tap opens
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsListTest {
	@After
	public void stop() {
		Host.stopAll();
	}

	private static LevelsList open() {
		// The database as the launcher prepares it, with level 1 complete (which unlocks level 2)
		Host.mountStorage(true);
		Activity launcher = Robolectric.setupActivity(Activity.class);
		new LevelDatabase(launcher).ensureDatabase();
		new LevelDatabase(launcher).completeLevel(1);
		return Host.start(LevelsList.class, new Intent());
	}

	private static View row(LevelsList list, int position) {
		ListView view = (ListView) list.findViewById(R.id.levels_list);
		// Builds a fresh row from the adapter, with no recycled view.
		return view.getAdapter().getView(position, null, view);
	}

	@Test
	public void rowsShowLockedUnlockedAndCompletedLevels() {
		LevelsList list = open();
		assertEquals(View.VISIBLE, list.progressView.getVisibility());
		assertTrue(list.items.size() >= 3);

		// Row 0 is level 1, shown with its own thumbnail and the complete badge.
		View first = row(list, 0);
		assertEquals("First Ramp", ((TextView) first.findViewById(R.id.row_title)).getText().toString());
		assertEquals(R.drawable.level_thumb_1, shadowOf(((ImageView) first.findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.level_badge_complete, shadowOf(((ImageView) first.findViewById(R.id.row_badge)).getDrawable()).getCreatedFromResId());

		// Level 2 is open because level 1 is complete, but it has no badge since it isn't complete
		// itself.
		View second = row(list, 1);
		assertEquals(R.drawable.level_thumb_2, shadowOf(((ImageView) second.findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
		assertNull(((ImageView) second.findViewById(R.id.row_badge)).getDrawable());

		View third = row(list, 2);
		// Level 3 is locked, so its title and description come from the locked strings, the title
		// is coloured differently from an open row's, and the icon is the lock.
		TextView title = (TextView) third.findViewById(R.id.row_title);
		assertEquals(list.getString(R.string.locked_level_title), title.getText().toString());
		assertNotEquals(((TextView) first.findViewById(R.id.row_title)).getCurrentTextColor(), title.getCurrentTextColor());
		assertEquals(list.getString(R.string.locked_level_description), ((TextView) third.findViewById(R.id.row_description)).getText().toString());
		assertEquals(R.drawable.level_locked, shadowOf(((ImageView) third.findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapOpensAnUnlockedLevelAndNotALockedOne() {
		LevelsList list = open();
		ListView view = (ListView) list.findViewById(R.id.levels_list);

		// A tap on locked row 2 starts nothing.
		view.performItemClick(null, 2, 2);
		assertNull(shadowOf(list).getNextStartedActivity());

		view.performItemClick(null, 1, 1);
		// Row 1 starts Level with NUMBER 2, since positions count from zero and level numbers from
		// one.
		Intent level = shadowOf(list).getNextStartedActivity();
		assertEquals(Level.class.getName(), level.getComponent().getClassName());
		assertEquals(2, level.getIntExtra("NUMBER", -1));

		list.findViewById(R.id.levels_close).performClick();
		assertTrue(list.isFinishing());
	}
}
