/*
 * Shows a centred splash while a worker thread prepares the levels database, then asks the licence
 * checker for access. The worker's looper runs prepareDatabase. If it succeeds, prepareDatabase
 * posts HideProgressRunnable to the UI thread and starts the check. If it fails, it posts
 * ErrorToastRunnable, and no check or splash timer follows. An allowed answer starts a timer that
 * hands over to SplashTimerCallback, and a refused one opens the unlicensed dialog.
 */
package com.dordezo.manicmechanics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Window;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.dordezo.manicmechanics.menus.dialogs.ContactInfo;
import com.dordezo.manicmechanics.menus.dialogs.FinishActivityOnClick;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher: a splash that prepares the levels database, checks the licence and then moves on
 * to the engine splash
 */
public class MainActivity extends BaseGameActivity {
	/**
	 * The camera is the splash's design size, and the sprite is centred in it; a 256-pixel-wide
	 * region would sit at x = (480 - 256) / 2 = 112.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	private static final float SPLASH_SECONDS = 2f;
	
	// Dialogs: 1 and 2 are opened by LevelDatabase.ensureDatabase
	private static final int DIALOG_STORAGE = 1;
	private static final int DIALOG_COPY_FAILED = 2;
	private static final int DIALOG_UNLICENSED = 3;
	
	MainActivity context;
	
	private TextureRegion splashRegion;
	private HandlerThread worker;
	private LicenseChecker checker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// This must come before super.onCreate, which sets the content view, or
		// requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setProgressBarIndeterminateVisibility(true);
		
		checker = new LicenseChecker(this);
		
		// The database is prepared off the UI thread, on a looper of its own since
		// ensureDatabase may open dialogs and toasts from there
		worker = new HandlerThread("LevelDatabase");
		// The thread has to be started first, or getLooper gives null.
		worker.start();
		new Handler(worker.getLooper()).post(new Runnable() {
			public void run() {
				prepareDatabase();
			}
		});
	}
	
	private void prepareDatabase() {
		boolean ready;
		try {
			ready = new LevelDatabase(this).ensureDatabase();
		} catch (RuntimeException e) {
			ready = false;
		}
		
		if (ready) {
			runOnUiThread(new HideProgressRunnable(this));
			checker.checkAccess(new LicenseCallback());
		} else {
			runOnUiThread(new ErrorToastRunnable(this));
		}
	}
	
	@Override
	public Engine onLoadEngine() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(false, ScreenOrientation.LANDSCAPE, camera));
	}
	
	@Override
	public void onLoadResources() {
		Texture texture = new Texture(256, 128, TextureOptions.BILINEAR);
		splashRegion = TextureRegionFactory.createFromAsset(texture, this, "gfx/splash.png", 0, 0);
		getEngine().getTextureManager().loadTexture(texture);
	}
	
	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(1);
		scene.getBottomLayer().addEntity(new Sprite((CAMERA_WIDTH - splashRegion.getWidth()) / 2, (CAMERA_HEIGHT - splashRegion.getHeight()) / 2, splashRegion));
		return scene;
	}
	
	/**
	 * Nothing moves on from here; only an allowed licence answer starts the timer that leaves the
	 * splash.
	 */
	@Override
	public void onLoadComplete() {
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_STORAGE:
			return new AlertDialog.Builder(this).setTitle(R.string.storage_error_title).setMessage(R.string.storage_not_available)
					.setPositiveButton(R.string.quit, new FinishActivityOnClick(this)).setCancelable(false).create();
		case DIALOG_COPY_FAILED:
			return new AlertDialog.Builder(this).setTitle(R.string.storage_error_title).setMessage(R.string.levels_not_copied)
					.setPositiveButton(R.string.quit, new FinishActivityOnClick(this)).setCancelable(false).create();
		case DIALOG_UNLICENSED:
			return ContactInfo.createErrorDialog(this);
		}
		return super.onCreateDialog(id);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the worker's looper; messages still queued on it are not run.
		worker.quit();
	}
	
	/**
	 * The licence check's answer: only an allowed answer goes on to the engine splash
	 */
	private final class LicenseCallback implements LicenseCheckerCallback {
		public void allow() {
			// A splash that is already closing gets no timer. The timer calls SplashTimerCallback
			// once, after SPLASH_SECONDS of engine updates.
			if (!isFinishing()) {
				getEngine().registerUpdateHandler(new TimerHandler(SPLASH_SECONDS, new SplashTimerCallback(MainActivity.this)));
			}
		}
		
		public void dontAllow() {
			// showDialog must run on the UI thread, so the refusal is posted there, and the
			// finishing check is repeated when the post runs.
			runOnUiThread(new Runnable() {
				public void run() {
					if (!isFinishing()) {
						showDialog(DIALOG_UNLICENSED);
					}
				}
			});
		}
	}
}
