package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene (see README, stubs/): layers of entities, with the update
 * handlers and runnables that are stepped with it.
 * <p>
 * A touch (in scene coordinates) goes to the touch areas of the layers that contain it, bottom
 * layer first and in registration order, or top layer first and last registered first once
 * setOnAreaTouchTraversalFrontToBack is called. An area gets it through its own onAreaTouched,
 * then, when that leaves it, through the scene's area touch listener, with the touch in the area's
 * local coordinates; the first that handles it ends the search. A touch no area handles goes to
 * the scene touch listener.
 */
public class Scene extends Entity {
	private final ILayer[] mLayers;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final RunnableHandler mRunnableHandler = new RunnableHandler();

	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mOnAreaTouchTraversalFrontToBack = false;

	public Scene(final int pLayerCount) {
		this.mLayers = new ILayer[pLayerCount];
		for(int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public ILayer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}


	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void postRunnable(final Runnable pRunnable) {
		this.mRunnableHandler.postRunnable(pRunnable);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalFrontToBack = true;
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		for(final ILayer layer : this.mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A touch in scene coordinates; true when an area or the scene touch listener handled it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final ILayer[] layers = this.mLayers;
		final int layerCount = layers.length;
		final boolean frontToBack = this.mOnAreaTouchTraversalFrontToBack;
		for(int i = 0; i < layerCount; i++) {
			final ILayer layer = layers[frontToBack ? layerCount - 1 - i : i];
			// A copy, so that a handler may register or unregister areas
			final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>(layer.getTouchAreas());
			final int touchAreaCount = touchAreas.size();
			for(int j = 0; j < touchAreaCount; j++) {
				final ITouchArea touchArea = touchAreas.get(frontToBack ? touchAreaCount - 1 - j : j);
				if(touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					if(this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
						return true;
					}
				}
			}
		}
		final IOnSceneTouchListener onSceneTouchListener = this.mOnSceneTouchListener;
		if(onSceneTouchListener != null) {
			return onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		float localX = pSceneTouchEvent.getX();
		float localY = pSceneTouchEvent.getY();
		if(pTouchArea instanceof Shape) {
			final float[] local = ((Shape)pTouchArea).convertSceneToLocalCoordinates(localX, localY);
			if(local != null) {
				localX = local[0];
				localY = local[1];
			}
		}
		// The area itself first; the listener gets the touches that the area leaves
		if(pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY)) {
			return true;
		}
		final IOnAreaTouchListener onAreaTouchListener = this.mOnAreaTouchListener;
		return onAreaTouchListener != null && onAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, localX, localY);
	}

	/**
	 * Something in a layer that touches can land on.
	 */
	public static interface ITouchArea {
		/**
		 * Whether a point, in the coordinates of the area's scene, is on the area.
		 */
		public boolean contains(final float pX, final float pY);

		/**
		 * True when handled.
		 */
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	/**
	 * Gets the touches of a scene that no area handled.
	 */
	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}

	/**
	 * Gets the touches of all areas of a scene, in place of the areas themselves.
	 */
	public static interface IOnAreaTouchListener {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}
}
