package com.dordezo.manicmechanics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.dordezo.manicmechanics.drag.ItemType;
import com.dordezo.manicmechanics.hud.HudItem;
import com.dordezo.manicmechanics.level.ItemSprite;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Does the host's part for the tests and the README's start: external storage, the main looper
 * run while the engine's threads work, activities started as the app asks, and what shows.
 */
public final class Host {
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	private Host() {
	}

	public static void mountStorage(boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Robolectric has no media: each sound the app plays lasts half a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		started.add(controller);
		return controller.setup().get();
	}

	/**
	 * Pauses and destroys the activities started, which ends their engine's and other threads
	 */
	public static void stopAll() {
		for (ActivityController<?> controller : started) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// Already gone
			}
		}
		started.clear();
	}

	/**
	 * Runs the main looper until the condition holds or the seconds pass; returns the condition
	 */
	public static boolean runUntil(double seconds, BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.nanoTime() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Waits for the activity to start another and starts that one as the system would
	 */
	public static Activity follow(Activity from, double seconds) throws ClassNotFoundException {
		Intent[] next = new Intent[1];
		if (!runUntil(seconds, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null)) {
			return null;
		}
		ComponentName component = next[0].getComponent();
		if (component == null) {
			return null;
		}
		return start(Class.forName(component.getClassName()).asSubclass(Activity.class), next[0]);
	}

	/**
	 * The alert dialog showing over the activity
	 */
	public static AlertDialog dialog(Activity activity) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			Context context = dialog.getContext();
			while (dialog.getOwnerActivity() == null && context instanceof ContextWrapper && context != activity) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (dialog instanceof AlertDialog && dialog.isShowing() && (dialog.getOwnerActivity() == activity || context == activity)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/**
	 * The activity, the texts of its views and an open dialog's title, message and buttons
	 */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + "\n");
		texts(activity.getWindow().getDecorView(), out);
		if (activity instanceof Level && ((Level) activity).hud != null) {
			level((Level) activity, out);
		}
		AlertDialog dialog = dialog(activity);
		if (dialog != null) {
			out.append("dialog: ").append(shadowOf(dialog).getTitle()).append("\n");
			out.append("  message: ").append(shadowOf(dialog).getMessage()).append("\n");
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
					out.append("  button: ").append(dialog.getButton(which).getText()).append("\n");
				}
			}
		}
		return out.toString();
	}

	/**
	 * The level's items in the scene and its HUD inventory with quantities
	 */
	private static void level(Level level, StringBuilder out) {
		for (ItemSprite item : items(level)) {
			out.append(String.format("  item: %s at (%.0f, %.0f) rotation %.0f%s%n", item.itemDefinition, item.getX() + item.getRotationCenterX(),
					item.getY() + item.getRotationCenterY(), item.getRotation(), item.locked ? " locked" : ""));
		}
		for (Object entry : new ArrayList<Object>(level.hud.scrollScene.items)) {
			out.append("  hud: " + ((HudItem) entry).type + " x" + ((HudItem) entry).quantity + "\n");
		}
	}

	/**
	 * A touch on the engine's view, in the level's screen units, and the looper run after it
	 */
	public static void touch(Level level, int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		level.getEngine().onTouch(null, MotionEvent.obtain(time, time, action, x, y, 0));
		runUntil(0.05, () -> false);
	}

	public static void tap(Level level, float x, float y) {
		touch(level, MotionEvent.ACTION_DOWN, x, y);
		touch(level, MotionEvent.ACTION_UP, x, y);
	}

	/** Down, five moves and up */
	public static void drag(Level level, float fromX, float fromY, float x, float y) {
		touch(level, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 5; i++) {
			touch(level, MotionEvent.ACTION_MOVE, fromX + (x - fromX) * i / 5, fromY + (y - fromY) * i / 5);
		}
		touch(level, MotionEvent.ACTION_UP, x, y);
	}

	/** The first item of the type in the level's scene */
	public static ItemSprite item(Level level, ItemType type) {
		for (ItemSprite item : items(level)) {
			if (item.itemDefinition == type) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The items in the level's scene
	 */
	public static List<ItemSprite> items(Level level) {
		List<ItemSprite> items = new ArrayList<ItemSprite>();
		Scene scene = level.getEngine().getScene();
		for (int i = 0; scene != null && i < scene.getLayerCount(); i++) {
			ILayer layer = scene.getLayer(i);
			for (int k = 0; k < layer.getEntityCount(); k++) {
				if (layer.getEntity(k) instanceof ItemSprite) {
					items.add((ItemSprite) layer.getEntity(k));
				}
			}
		}
		return items;
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  text: ").append(((TextView) view).getText()).append("\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
