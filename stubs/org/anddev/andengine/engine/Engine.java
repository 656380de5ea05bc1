package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's Engine (see README, stubs/). An update thread steps the runnables
 * posted with runOnUpdateThread, the registered update handlers and the scene while the engine
 * runs; after each step it hands over to the draw side (onDrawFrame, called by the renderer
 * stand-in) and waits for it, as the real engine does. Nothing is drawn.
 * <p>
 * Touches: onTouch (the view's touch listener, on the UI thread) turns the MotionEvent into touch
 * events, by the touch controller when one is set (see MultiTouchController), else following the
 * first pointer (id 0) alone, and handles each at once: its position
 * goes from the view's pixels to the camera's HUD coordinates, the camera's HUD (when there is
 * one) gets it first, and when the HUD does not handle it, it goes on to the scene in scene
 * coordinates. While the engine runs with a scene, onTouch takes every touch (returns true), so
 * the view goes on getting the gesture.
 * <p>
 * Sounds: a SoundManager (Android's SoundPool) exists from the start when the options need sound,
 * or once createSoundManager is called, until releaseSoundManager.
 */
public class Engine implements OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	// Not guarded by the engine's monitor, which the draw side may hold while it waits for start
	private volatile boolean mRunning;
	private long mLastTick = -1;

	protected final State mThreadLocker = new State();
	private final UpdateThread mUpdateThread = new UpdateThread();

	protected final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	protected final TextureManager mTextureManager = new TextureManager();
	protected final FontManager mFontManager = new FontManager();
	protected final BufferObjectManager mBufferObjectManager = new BufferObjectManager();

	protected Scene mScene;

	private ITouchController mTouchController;

	// Not the engine's own monitor: the draw side holds that while it waits for the update thread
	private final Object mSoundManagerLock = new Object();
	private SoundManager mSoundManager;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		if(pEngineOptions.needsSound()) {
			this.mSoundManager = new SoundManager();
		}
		this.mUpdateThread.start();
	}

	public void start() {
		if(!this.mRunning) {
			this.mLastTick = System.nanoTime();
			this.mRunning = true;
		}
	}

	public void stop() {
		if(this.mRunning) {
			this.mRunning = false;
		}
	}

	/**
	 * What the activity calls when it pauses: the engine stops.
	 */
	public void onPause() {
		this.stop();
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void interruptUpdateThread() {
		this.mUpdateThread.interrupt();
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void setTouchController(final ITouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	public boolean hasSoundManager() {
		synchronized(this.mSoundManagerLock) {
			return this.mSoundManager != null;
		}
	}

	/**
	 * The sound manager, made now when there is none.
	 */
	public SoundManager createSoundManager() {
		synchronized(this.mSoundManagerLock) {
			if(this.mSoundManager == null) {
				this.mSoundManager = new SoundManager();
			}
			return this.mSoundManager;
		}
	}

	/**
	 * @throws IllegalStateException when there is no sound manager
	 */
	public SoundManager getSoundManager() throws IllegalStateException {
		synchronized(this.mSoundManagerLock) {
			if(this.mSoundManager == null) {
				throw new IllegalStateException("There is no SoundManager: need sound in the EngineOptions, or call createSoundManager().");
			}
			return this.mSoundManager;
		}
	}

	/**
	 * Releases the sound manager with its sounds; there is none afterwards.
	 */
	public void releaseSoundManager() {
		final SoundManager soundManager;
		synchronized(this.mSoundManagerLock) {
			soundManager = this.mSoundManager;
			this.mSoundManager = null;
		}
		if(soundManager != null) {
			soundManager.releaseAll();
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public void onLoadComplete(final Scene pScene) {
		this.setScene(pScene);
	}

	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if(this.mRunning && this.mScene != null) {
			final int surfaceWidth = pView == null ? 0 : pView.getWidth();
			final int surfaceHeight = pView == null ? 0 : pView.getHeight();
			final ITouchController touchController = this.mTouchController;
			final ArrayList<TouchEvent> touchEvents = touchController != null ? touchController.getTouchEvents(pMotionEvent) : TouchEvent.fromMotionEvent(pMotionEvent);
			for(final TouchEvent touchEvent : touchEvents) {
				if(touchController != null || touchEvent.getPointerID() == 0) {
					this.onTouchEvent(touchEvent, surfaceWidth, surfaceHeight);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * One touch in surface pixels (a surface size of zero or less: in HUD coordinates already);
	 * true when the HUD or the scene handled it.
	 */
	protected boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final Camera camera = this.mCamera;
		camera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, pSurfaceWidth, pSurfaceHeight);
		final HUD hud = camera.getHUD();
		if(hud != null) {
			camera.convertSceneToHUDTouchEvent(pSurfaceTouchEvent);
			if(hud.onSceneTouchEvent(pSurfaceTouchEvent)) {
				return true;
			}
			camera.convertHUDToSceneTouchEvent(pSurfaceTouchEvent);
		}
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pSurfaceTouchEvent);
	}

	private void onTickUpdate() throws InterruptedException {
		if(this.mRunning) {
			final long now = System.nanoTime();
			final long nanosecondsElapsed = now - this.mLastTick;
			this.mLastTick = now;
			this.onUpdate(nanosecondsElapsed);
		} else {
			Thread.sleep(16);
		}
	}

	protected void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;

		this.mUpdateThreadRunnableHandler.onUpdate(secondsElapsed);
		this.mUpdateHandlers.onUpdate(secondsElapsed);
		this.onUpdateScene(secondsElapsed);

		this.mThreadLocker.notifyCanDraw();
		this.mThreadLocker.waitUntilCanUpdate();
	}

	protected void onUpdateScene(final float pSecondsElapsed) {
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * The frame entry that the renderer calls: waits for an update step, then "draws".
	 */
	public void onDrawFrame(final GL10 pGL) throws InterruptedException {
		final State threadLocker = this.mThreadLocker;
		threadLocker.waitUntilCanDraw();
		this.mTextureManager.updateTextures(pGL);
		this.mFontManager.updateFonts(pGL);
		this.onDrawScene(pGL);
		threadLocker.notifyCanUpdate();
	}

	protected void onDrawScene(final GL10 pGL) {
		// Nothing is drawn by this stand-in
	}

	/**
	 * Hands the turn between the update thread and the draw side.
	 */
	public static class State {
		private boolean mDrawing = false;

		public synchronized void notifyCanDraw() {
			this.mDrawing = true;
			this.notifyAll();
		}

		public synchronized void notifyCanUpdate() {
			this.mDrawing = false;
			this.notifyAll();
		}

		/**
		 * Returns early, with the thread's interrupt flag set, when the drawing thread is
		 * interrupted.
		 */
		public synchronized void waitUntilCanDraw() {
			while(!this.mDrawing) {
				try {
					this.wait();
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		public synchronized void waitUntilCanUpdate() throws InterruptedException {
			while(this.mDrawing) {
				this.wait();
			}
		}
	}

	private class UpdateThread extends Thread {
		UpdateThread() {
			super("UpdateThread");
			this.setDaemon(true);
		}

		public void run() {
			try {
				while(!this.isInterrupted()) {
					Engine.this.onTickUpdate();
				}
			} catch (final InterruptedException e) {
				// Ends the thread
			}
		}
	}
}
