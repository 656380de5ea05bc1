package com.dordezo.manicmechanics;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the app in Robolectric from the activity named by -Dstart (the
 * launcher by default; another one starts behind the launcher's licence refusal) with the intent
 * extras of -Dextras (NAME=int,...), follows the activities it opens and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host.mountStorage(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("start")));
		String extras = System.getProperty("extras", "");
		for (String extra : extras.split(",")) {
			if (extra.contains("=")) {
				String[] pair = extra.split("=", 2);
				intent.putExtra(pair[0].trim(), Integer.parseInt(pair[1].trim()));
			}
		}
		Class<? extends Activity> start = Class.forName(System.getProperty("start")).asSubclass(Activity.class);
		if (start != MainActivity.class) {
			// Another screen starts behind the licence check: the launcher runs first, up to its
			// refusal, and so prepares the levels database
			MainActivity launcher = Host.start(MainActivity.class, new Intent());
			Host.runUntil(30, () -> Host.dialog(launcher) != null);
			System.out.println(Host.describe(launcher));
		}
		Activity activity = Host.start(start, intent);
		double seconds = Double.parseDouble(System.getProperty("seconds", "6"));
		while (true) {
			Host.runUntil(1, () -> false);
			System.out.println(Host.describe(activity));
			Activity next = Host.follow(activity, seconds);
			if (next == null) {
				break;
			}
			activity = next;
		}
	}
}
