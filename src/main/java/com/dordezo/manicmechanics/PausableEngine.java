package com.dordezo.manicmechanics;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.Engine.State;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.util.GLHelper;

/**
 * Extension to the game engine
 */
public final class PausableEngine extends Engine {
	// State
	private boolean stopped = true;
	/**
	 * pauseRequested only stops the scene from being drawn, while updates and texture uploads go
	 * on. inputBlocked makes onTouch refuse all touches until start() clears it.
	 */
	public boolean pauseRequested = false;
	public boolean inputBlocked = false;
	
	private boolean ready = false;
	
	// Operations coordination
	private CountDownLatch startLatch = new CountDownLatch(0);
	
	private ArrayList pendingRunnables = new ArrayList();
	
	public PausableEngine(final EngineOptions pEngineOptions) {
		super(pEngineOptions);
	}

	/**
	 * Overrides the check to approximate running state
	 * 
	 * @see org.anddev.andengine.engine.Engine#isRunning()
	 */
	public final boolean isRunning() {
		// This can differ from the engine's own state. After onPause the engine threads are
		// halted, but this still reports running.
		return !stopped;
	}

	/**
	 * Applies the engine restore operation to restart the engine
	 */
	public final void start() {
		// Restarts after either stop() or onPause. Counting the latch down releases update and
		// draw threads blocked since stop().
		if (stopped || !super.isRunning()) {
			super.start();

			if (stopped) {
				startLatch.countDown();
			}
			stopped = false;
			
			inputBlocked = false;
		}
	}

	/**
	 * Stops thread execution instead of suspending the engine
	 */
	public final void onPause() {
		super.stop();
	}

	/**
	 * Adds stopping operation to the engine and sets threads to 
	 * wait on a latch
	 * 
	 * @see org.anddev.andengine.engine.Engine#stop()
	 */
	public final void stop() {
		if (!stopped) {
			super.stop();

			stopped = true;
			// A fresh latch of count 1 makes the update and draw threads wait until start() counts
			// it down. The initial latch has count 0, so nothing waits before the first stop.
			startLatch = new CountDownLatch(1);
		}
	}

	/**
	 * Issues a pause request
	 */
	public final void requestPause() {
		if (!pauseRequested) {
			pauseRequested = true;
		}
	}

	/**
	 * Clears the pause request
	 */
	public final void clearPause() {
		if (pauseRequested || !super.isRunning()) {
			pauseRequested = false;
		}
	}

	/**
	 * Whether runnables posted to the update thread are still waiting to run
	 */
	public final boolean hasPendingUpdates() {
		return !this.mUpdateThreadRunnableHandler.getRunnables().isEmpty();
	}

	/**
	 * Waits for the latch to count down before updating
	 * 
	 * @see org.anddev.andengine.engine.Engine#onUpdate(long)
	 */
	protected final void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		if (stopped) {
			// An interrupted wait here propagates out of onUpdate. The draw paths instead log the
			// interruption and carry on.
			startLatch.await();
		}
		
		super.onUpdate(pNanosecondsElapsed);
		
		// Run tasks
		final Iterator i = pendingRunnables.iterator();
		
		while(i.hasNext()) {
			((Runnable)i.next()).run();
		}
		
		pendingRunnables.clear();
	}

	
	/**
	 * @see org.anddev.andengine.engine.Engine#onUpdateScene(float)
	 */
	protected final void onUpdateScene(final float pSecondsElapsed) {
		if (stopped) {
			try {
				this.startLatch.await();
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Sitting in finally, the scene update still runs after an interrupted wait.
				super.onUpdateScene(pSecondsElapsed);
			}
		} else {
			super.onUpdateScene(pSecondsElapsed);
		}
	}

	/**
	 * Waits for the latch to count down before rendering the frame
	 * 
	 * @see org.anddev.andengine.engine.Engine#onDrawFrame(javax.microedition.khronos.opengles.GL10)
	 */
	public final synchronized void onDrawFrame(final GL10 pGL) {
		if (stopped) {
			try {
				startLatch.await();
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Sitting in finally, the frame is still rendered after an interrupted wait.
				renderFrame(pGL);
			}
		} else {
			renderFrame(pGL);
		}
	}
	
	/**
	 * Updates the managers and draws the scene
	 * 
	 * @param pGL
	 */
	private synchronized final void renderFrame(final GL10 pGL) {
		final State threadLocker = this.mThreadLocker;
		threadLocker.waitUntilCanDraw();

		// Pending textures, fonts and buffer objects are uploaded before the scene draws, so the
		// scene can already use them.
		this.mTextureManager.updateTextures(pGL);
		this.mFontManager.updateFonts(pGL);
		// The GL11 cast is valid only when vertex buffer objects are supported.
		if (GLHelper.EXTENSIONS_VERTEXBUFFEROBJECTS) {
			this.mBufferObjectManager.updateBufferObjects((GL11)pGL);
		}

		this.onDrawScene(pGL);

		threadLocker.notifyCanUpdate();	
	}
	

	/**
	 * @see org.anddev.andengine.engine.Engine#onDrawScene(javax.microedition.khronos.opengles.GL10)
	 */
	protected final synchronized void onDrawScene(GL10 pGL) {
		// While a pause is requested the scene is not drawn, but each frame still uploads textures
		// and fonts.
		if (!pauseRequested) {
			if (stopped) {
				try {
					this.startLatch.await();
				} catch (final InterruptedException e) {
					e.printStackTrace();
				} finally {
					super.onDrawScene(pGL);
				}
			} else {
				super.onDrawScene(pGL);
			}
		}
	}
	
    /**
     * Disable input until the engine is restarted
     * 
     * @see org.anddev.andengine.engine.Engine#onTouch(android.view.View, android.view.MotionEvent)
     */
    public final boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
    	// Returning false reports the touch as not handled.
    	return (inputBlocked ? false : super.onTouch(pView, pMotionEvent));
    }
}
