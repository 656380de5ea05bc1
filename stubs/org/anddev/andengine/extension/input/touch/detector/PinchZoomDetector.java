package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's PinchZoomDetector (see README, stubs/): follows the pointers of the
 * touch events it is given (by pointer id, in the events' own coordinates). When a second pointer
 * goes down, a pinch of the first two starts; as they move, the zoom factor is their distance
 * over their distance at the start (2 when they are twice as far apart); when either goes up (or
 * is cancelled) the pinch finishes. A down whose MotionEvent lacks pointers the detector still
 * follows forgets them, as they went up unseen.
 */
public class PinchZoomDetector {
	private static final float MINIMUM_DISTANCE = 1;

	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private final LinkedHashMap<Integer, float[]> mPointers = new LinkedHashMap<Integer, float[]>();
	private boolean mZooming;
	private int mFirstPointerID;
	private int mSecondPointerID;
	private float mInitialDistance;
	private float mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) throws MultiTouchException {
		if(!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() {
		return this.mZooming;
	}

	/**
	 * True when the event is part of a pinch (its start, a move of its pointers, or its end).
	 */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final int pointerID = pTouchEvent.getPointerID();
		switch(pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.forgetPointersGoneFrom(pTouchEvent.getMotionEvent());
				this.mPointers.put(pointerID, new float[] { pTouchEvent.getX(), pTouchEvent.getY() });
				if(!this.mZooming && this.mPointers.size() >= 2) {
					final Iterator<Integer> pointerIDs = this.mPointers.keySet().iterator();
					final int firstPointerID = pointerIDs.next();
					final int secondPointerID = pointerIDs.next();
					final float distance = this.getDistance(firstPointerID, secondPointerID);
					if(distance >= MINIMUM_DISTANCE) {
						this.mFirstPointerID = firstPointerID;
						this.mSecondPointerID = secondPointerID;
						this.mInitialDistance = distance;
						this.mZoomFactor = 1;
						this.mZooming = true;
						this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
						return true;
					}
				}
				return false;
			case TouchEvent.ACTION_MOVE:
				if(this.mPointers.containsKey(pointerID)) {
					this.mPointers.put(pointerID, new float[] { pTouchEvent.getX(), pTouchEvent.getY() });
				}
				if(this.mZooming && this.isPinchPointer(pointerID)) {
					this.mZoomFactor = this.getDistance(this.mFirstPointerID, this.mSecondPointerID) / this.mInitialDistance;
					this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
					return true;
				}
				return this.mZooming;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(this.mPointers.containsKey(pointerID)) {
					this.mPointers.put(pointerID, new float[] { pTouchEvent.getX(), pTouchEvent.getY() });
				}
				if(this.mZooming && this.isPinchPointer(pointerID)) {
					this.mZoomFactor = this.getDistance(this.mFirstPointerID, this.mSecondPointerID) / this.mInitialDistance;
					this.mZooming = false;
					this.mPointers.remove(pointerID);
					this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
					return true;
				}
				this.mPointers.remove(pointerID);
				return this.mZooming;
			default:
				return false;
		}
	}

	private boolean isPinchPointer(final int pPointerID) {
		return pPointerID == this.mFirstPointerID || pPointerID == this.mSecondPointerID;
	}

	private float getDistance(final int pFirstPointerID, final int pSecondPointerID) {
		final float[] first = this.mPointers.get(pFirstPointerID);
		final float[] second = this.mPointers.get(pSecondPointerID);
		final float dX = first[0] - second[0];
		final float dY = first[1] - second[1];
		return (float)Math.sqrt(dX * dX + dY * dY);
	}

	private void forgetPointersGoneFrom(final MotionEvent pMotionEvent) {
		if(pMotionEvent == null || this.mZooming) {
			return;
		}
		final Iterator<Map.Entry<Integer, float[]>> pointers = this.mPointers.entrySet().iterator();
		while(pointers.hasNext()) {
			if(pMotionEvent.findPointerIndex(pointers.next().getKey()) < 0) {
				pointers.remove();
			}
		}
	}

	/**
	 * Told when a pinch starts, as it changes (with the zoom factor since its start), and when it
	 * finishes (with the last zoom factor).
	 */
	public static interface IPinchZoomDetectorListener {
		public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent);

		public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);

		public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor);
	}
}
