package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's TouchEvent (see README, stubs/): one pointer's action at a position,
 * with the MotionEvent it came from. The actions are MotionEvent's values. The engine converts the
 * position from the surface to the HUD and the scene in place.
 */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	protected int mPointerID;
	protected float mX;
	protected float mY;
	protected int mAction;
	protected MotionEvent mMotionEvent;

	public TouchEvent() {
	}

	public void set(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void set(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
		this.mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}

	/**
	 * The touch events of a MotionEvent, in surface coordinates: a (pointer) down or up gives one
	 * event for its pointer, a move or a cancel one for each pointer. Other actions give none.
	 */
	public static ArrayList<TouchEvent> fromMotionEvent(final MotionEvent pMotionEvent) {
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		final int actionIndex = pMotionEvent.getActionIndex();
		switch(pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touchEvents.add(obtain(pMotionEvent, actionIndex, ACTION_DOWN));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchEvents.add(obtain(pMotionEvent, actionIndex, ACTION_UP));
				break;
			case MotionEvent.ACTION_MOVE:
				for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					touchEvents.add(obtain(pMotionEvent, i, ACTION_MOVE));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				for(int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					touchEvents.add(obtain(pMotionEvent, i, ACTION_CANCEL));
				}
				break;
			default:
				break;
		}
		return touchEvents;
	}

	private static TouchEvent obtain(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(pMotionEvent.getX(pPointerIndex), pMotionEvent.getY(pPointerIndex), pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
		return touchEvent;
	}

	public String toString() {
		return this.getClass().getSimpleName() + "(action " + this.mAction + ", pointer " + this.mPointerID + ", " + this.mX + ", " + this.mY + ")";
	}
}
