/*
 * Starts the splash activity with storage mounted and follows it for up to 20 seconds to whatever
 * activity it starts next. That activity must be the main menu, launched with the int extra
 * checked below, and the splash must be finishing by then.
 */
package com.dordezo.manicmechanics.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordezo.manicmechanics.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3: the engine splash's timer opens the main menu
 */
@RunWith(RobolectricTestRunner.class)
public class AESplashTest {
	@After
	public void stop() {
		Host.stopAll();
	}

	@Test
	public void splashTimerOpensTheMainMenu() throws Exception {
		Host.mountStorage(true);
		AESplash splash = Host.start(AESplash.class, new Intent());
		assertTrue(!splash.isFinishing());

		Activity next = Host.follow(splash, 20);
		assertEquals(MainMenu.class, next.getClass());
		assertEquals(71, next.getIntent().getIntExtra("int5", 0));
		assertTrue(splash.isFinishing());
	}
}
