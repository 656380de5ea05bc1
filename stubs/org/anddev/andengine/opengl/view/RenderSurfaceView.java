package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.anddev.andengine.engine.Engine;

/**
 * Stand-in for AndEngine's RenderSurfaceView (see README, stubs/): the view that gets the touches
 * for the engine, and a renderer thread that calls the engine's frame entry without GL while the
 * activity is resumed, at about 60 frames a second.
 */
public class RenderSurfaceView extends View {
	private static final long FRAME_MILLISECONDS = 16;

	private final Engine mEngine;
	private volatile Thread mRenderThread;

	public RenderSurfaceView(final Context pContext, final Engine pEngine) {
		super(pContext);
		this.mEngine = pEngine;
		this.setOnTouchListener(pEngine);
	}

	public synchronized void onResume() {
		if(this.mRenderThread == null) {
			final Thread thread = new Thread("GLThread") {
				public void run() {
					while(RenderSurfaceView.this.mRenderThread == this && !this.isInterrupted()) {
						try {
							RenderSurfaceView.this.mEngine.onDrawFrame(null);
							// About 60 frames a second, as a display would ask for them
							Thread.sleep(FRAME_MILLISECONDS);
						} catch (final InterruptedException e) {
							return;
						}
					}
				}
			};
			thread.setDaemon(true);
			this.mRenderThread = thread;
			thread.start();
		}
	}

	public synchronized void onPause() {
		final Thread thread = this.mRenderThread;
		this.mRenderThread = null;
		if(thread != null) {
			thread.interrupt();
		}
	}
}
