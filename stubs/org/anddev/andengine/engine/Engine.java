package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's Engine (see README, stubs/). An update thread steps the runnables
 * posted with runOnUpdateThread, the registered update handlers and the scene while the engine
 * runs; after each step it hands over to the draw side (onDrawFrame, called by the renderer
 * stand-in) and waits for it, as the real engine does. Nothing is drawn.
 */
public class Engine implements OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private boolean mRunning;
	private long mLastTick = -1;
	private float mSecondsElapsedTotal;

	protected final State mThreadLocker = new State();
	private final UpdateThread mUpdateThread = new UpdateThread();

	public final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	protected final TextureManager mTextureManager = new TextureManager();
	protected final FontManager mFontManager = new FontManager();
	protected final BufferObjectManager mBufferObjectManager = new BufferObjectManager();

	protected Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mUpdateThread.start();
	}

	public synchronized void start() {
		if(!this.mRunning) {
			this.mLastTick = System.nanoTime();
			this.mRunning = true;
		}
	}

	public synchronized void stop() {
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

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public void onLoadComplete(final Scene pScene) {
		this.setScene(pScene);
	}

	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if(this.mRunning && this.mScene != null) {
			return this.mScene.onSceneTouchEvent(this.mCamera, pMotionEvent);
		}
		return false;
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
		this.mSecondsElapsedTotal += secondsElapsed;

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
