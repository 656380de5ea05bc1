/*
 * Camera for the game scene that keeps the view inside a world rectangle and turns touches on its
 * HUD into scrolling and pinch zooming. Touches enter through onSceneTouchEvent, which feeds the
 * pinch detector and otherwise passes them to handleTouch. In handleTouch, one pointer, recorded
 * in dragId, scrolls the view, and other pointers go to the scene touch handler. Zoom is clamped
 * to [minZoom, maxZoom] in both setters, and onUpdate snaps the view back inside the world after
 * every frame.
 */
package com.dordezo.manicmechanics.camera;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Callback;

import com.dordezo.manicmechanics.drag.TouchController;
import com.dordezo.manicmechanics.scroll.ScrollingHud;

public final class GameCamera extends SmoothCamera implements IOnSceneTouchListener, IPinchZoomDetectorListener {

    /**
     * Last position of the dragging pointer. Each move scrolls by the difference from here, then
     * this is updated.
     */
    private float prevTouchX;
    private float prevTouchY;
    /**
     * Cleared only after a pinch event. Until the next down or up arrives, handleTouch then
     * ignores moves, so lifting from a pinch does not jerk the view.
     */
    private boolean scrolling = true;

    private final float worldWidth;
    private final float worldHeight;
    public final float screenWidth;
    public final float screenHeight;

    private float maxZoom = 3;
    private float minZoom = 0.3f;
    /**
     * Pointer ID that owns scrolling, or -1 when no pointer does.
     */
    private int dragId = -1;

    private Callback updateCallback = null;
    private TouchController sceneTouchHandler = null;

    private ZoomChangeListener zoomListener = null;

    public GameCamera(final float pX,
                      final float pY,
                      final float pWidth,
                      final float pHeight,
                      final float worldWidth,
                      final float worldHeight,
                      final float maxZoomIn,
                      final float maxZoomOut,
                      final float pMaxZoomFactorChange,
                      final float defaultZoom,
                      final float minZoom) {
        // Scroll speeds of 10000 units per second let SmoothCamera reach most center targets
        // almost at once. The zoom eases at pMaxZoomFactorChange per second.
        super(pX,
                pY,
                pWidth,
                pHeight,
                10000,
                10000,
                pMaxZoomFactorChange);

        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.maxZoom = maxZoomIn;
        this.minZoom = minZoom;
        this.screenWidth = pWidth;
        this.screenHeight = pHeight;
        // Must come after the limits are stored, because setTargetZoom clamps to them.
        this.setTargetZoom(defaultZoom);

        String message = "creating camera: pWidth: " + pWidth + ", pHeight: " + pHeight + ", pMaxZoomFactor: " + pMaxZoomFactorChange + ", maxZoomIn: " + maxZoom
                + ", maxZoomOut: " + minZoom + ", zoomfactor: " + this.getZoomFactor();

        // Without multi-touch, pinchDetector stays null and every touch goes straight to
        // handleTouch.
        if (MultiTouch.isSupportedByAndroidVersion()) {
            try {
                this.pinchDetector = new PinchZoomDetector(this);
            } catch (final MultiTouchException e) {
                this.pinchDetector = null;
            }
        }
    }

    @Override
    public final void setHUD(HUD pHUD) {
        super.setHUD(pHUD);
        // handleTouch casts the HUD to ScrollingHud, so the HUD given here is expected to be one.
        pHUD.setOnSceneTouchListener(this);
    }

    @Override
    public final void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        float dX = 0;
        float dY = 0;

        // Example: with worldWidth 800 and a view whose right edge is at 850, dX is -50, and the
        // center jumps left by 50.
        if (this.getMaxX() > this.worldWidth) {
            dX = this.worldWidth - this.getMaxX();
        } else if (this.getMinX() < 0) {
            dX = 0 - this.getMinX();
        }

        if (this.getMaxY() > this.worldHeight) {
            dY = this.worldHeight - this.getMaxY();
        } else if (this.getMinY() < 0) {
            dY = 0 - this.getMinY();
        }

        if (dX != 0 || dY != 0) {
            // setTargetCenter moves at once, so the view never shows outside the world for a
            // frame.
            this.setTargetCenter(dX + this.getCenterX(), this.getCenterY() + dY);
        }

        if (this.updateCallback != null) {
            this.updateCallback.onCallback(pSecondsElapsed);
        }
    }

    public final void setSceneTouchHandler(TouchController handler) {
        this.sceneTouchHandler = handler;
    }

    public final void setZoomListener(ZoomChangeListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public final void removeZoomListener(ZoomChangeListener zoomListener) {
        if (this.zoomListener == zoomListener)
            this.zoomListener = null;
    }

    @Override
    public final void setTargetZoom(float newValue) {
        // Example: with limits 0.3 and 3, a request of 5 becomes 3 and 0.1 becomes 0.3, applied at
        // once.
        float clamped = Math.max(this.minZoom, Math.min(this.maxZoom, newValue));
        super.setTargetZoom(clamped);
    }

    @Override
    public final void setZoomFactor(float newValue) {
        float clamped = Math.max(this.minZoom, Math.min(this.maxZoom, newValue));

        // The listener fires only through this method, when the requested value differs from the
        // current factor. setTargetZoom and the per-frame easing bypass it.
        if (this.zoomListener != null && newValue != this.getZoomFactor()) {
            this.zoomListener.onZoomChanged();
        }
        super.setZoomFactor(clamped);
    }

    public final void setUpdateCallback(Callback callback) {
        this.updateCallback = callback;
    }

    /**
     * The difference goes through scrollBy, which limits it to the world bounds. It is a world
     * distance, so it is scaled by the zoom first to cancel scrollBy's division.
     */
    public final void moveCameraTo(final float newX, final float newY) {
        // Example: center x 400, zoom 2 and newX 500 give 200 screen units, which scrollBy turns
        // back into 100 world units.
        scrollBy((newX - this.getCenterX()) * this.getZoomFactor(), (newY - this.getCenterY()) * this.getZoomFactor());
    }

    // Scrolls by a distance in screen pixels, clamped to the world bounds
    private void scrollBy(float unscaledX, float unscaledY) {
        float distanceX = unscaledX / this.getZoomFactor();
        float distanceY = unscaledY / this.getZoomFactor();
        float xChange = 0;
        float yChange = 0;

        // move along x axis, bounded on the right by world width
        if (distanceX > 0)
            xChange = Math.min(distanceX, this.worldWidth - this.getMaxX());
        else if (distanceX < 0) {
            // Example: distanceX -100 with the left edge at 30 moves only -30, stopping at world x
            // 0.
            xChange = Math.max(distanceX, 0 - this.getMinX());
        }

        // move along y axis, bounded on the bottom by world height
        if (distanceY > 0)
            yChange = Math.min(distanceY, this.worldHeight - this.getMaxY());
        else if (distanceY < 0) {
            yChange = Math.max(distanceY, 0 - this.getMinY());
        }

        if (xChange != 0 || yChange != 0) {
            String message = "moving camera to: (x,y) = (" + this.getCenterX() + xChange + ", " + this.getCenterY() + yChange + ")";
            // Jumps immediately rather than easing.
            this.setTargetCenter(this.getCenterX() + xChange, yChange + this.getCenterY());
        }
    }

    public final void reapplyZoom() {
        // Makes the current zoom the easing target again and re-clamps it. The listener is not
        // told, since the value equals the current factor.
        this.setZoomFactor(this.getZoomFactor());
    }

    public final void resetDrag() {
        // Frees scrolling so the next down or takeDrag can claim it.
        this.setDragId(-1);
    }

    /**
     * Gives the drag to a pointer that is already down, when no pointer holds it, e.g. the finger
     * left down after another one went up. Its later moves then scroll the view.
     */
    public final void takeDrag(final TouchEvent event) {
        if (this.dragId == -1) {
            this.setDragId(event.getPointerID());
            prevTouchX = event.getX();
            prevTouchY = event.getY();
        }
    }

    public final float getMaxZoom() {
        return maxZoom;
    }

    public final float getMinZoom() {
        return minZoom;
    }

    private void setDragId(int id) {
        String message = "smooth game camera set scene drag id: " + id;
        this.dragId = id;
    }

    // World coordinates to screen coordinates
    public final Vector2 toScreen(Vector2 vector) {
        // Inverse of toWorld. Example: minX 100 and zoom 2 map world x 150 to screen x 100, and
        // toWorld maps 100 back to 150.
        float x = (vector.x - this.getMinX()) * this.getZoomFactor();
        float y = (vector.y - this.getMinY()) * this.getZoomFactor();
        return new Vector2(x, y);
    }

    public final Vector2 toWorld(Vector2 vector) {
        float x = vector.x / this.getZoomFactor() + this.getMinX();
        float y = vector.y / this.getZoomFactor() + this.getMinY();
        return new Vector2(x, y);
    }

    @Override
    public final boolean onSceneTouchEvent(final Scene pScene, final TouchEvent event) {
        if (this.pinchDetector != null) {
            boolean zoomed = false;

            // the pinch detector only sees new touches and touches while a drag is active
            if (event.getAction() == TouchEvent.ACTION_DOWN || dragId != -1) {
                pinchDetector.onTouchEvent(event);
            }

            // During a pinch, down and up events still reach handleTouch so that the drag ID and
            // menu pointers stay in step. Moves are swallowed, and the event is reported as
            // handled.
            if (pinchDetector.isZooming()) {
                scrolling = true;
                zoomed = true;
            } else {
                if (event.getAction() == TouchEvent.ACTION_DOWN || event.getAction() == TouchEvent.ACTION_UP) {
                    scrolling = true;
                }
            }


            if (zoomed) {
                scrolling = true;
                if (event.getAction() == TouchEvent.ACTION_DOWN || event.getAction() == TouchEvent.ACTION_UP) {
                    handleTouch(pScene, event);
                }
                scrolling = false;
                return true;
            }

        }
        return handleTouch(pScene, event);
    }

    /**
     * Returns true only when a move scrolled the view or the scene touch handler took the event.
     */
    private boolean handleTouch(final Scene pScene, final TouchEvent event) {
        String message = "hud scene touch, id: " + event.getPointerID() + ", this drag id: " + dragId;
        if (scrolling) {
            if (event.getAction() == TouchEvent.ACTION_DOWN) {
                String downMessage = "Scrolling cam: action down. SceneDragId= " + dragId + " setting prevDrag(x,y) = (" + event.getX() + ", " + event.getY() + ")";
                if (this.sceneTouchHandler != null) {
                    // The handler sees every down, even one that loses the drag below and returns
                    // false.
                    this.sceneTouchHandler.onSceneTouchEvent(pScene, event);
                }

                // Only the first pointer down takes the drag; a second finger goes on to the
                // handler on its moves.
                if (this.dragId == -1) {
                    String dragMessage = "smooth game camera setting scene drag id: " + event.getPointerID();
                    this.setDragId(event.getPointerID());
                    prevTouchX = event.getX();
                    prevTouchY = event.getY();
                } else {
                    return false;
                }

            } else if (event.getAction() == TouchEvent.ACTION_MOVE) {
                if (this.dragId == event.getPointerID()) {
                    String moveMessage = "Scrolling cam: prevX= " + prevTouchX + " prevY= " + prevTouchY + " X= " + event.getX() + " Y= " + event.getY();
                    // The difference is previous minus current, so dragging a finger right scrolls
                    // the view left and the content follows the finger.
                    scrollBy((prevTouchX - event.getX()), (prevTouchY - event.getY()));
                    prevTouchX = event.getX();
                    prevTouchY = event.getY();
                    return true;
                } else if (this.sceneTouchHandler != null) {
                    if (this.sceneTouchHandler.onSceneTouchEvent(pScene, event)) {
                        return true;
                    }
                    ((ScrollingHud) this.getHUD()).scrollScene.handleTouch(event, null, 0, 0);
                }
            } else if (event.getAction() == TouchEvent.ACTION_UP) {
                // Any pointer going up clears the drag, whichever pointer held it. takeDrag lets a
                // finger still down claim it again.
                this.setDragId(-1);

                ScrollingHud hud = (ScrollingHud) this.getHUD();
                int pointerID = event.getPointerID();
                if (hud.menu != null)
                    hud.menu.resetPointer(pointerID);

                if (this.sceneTouchHandler != null && this.sceneTouchHandler.onSceneTouchEvent(pScene, event)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null when multi-touch is unsupported or creating the detector failed.
     */
    private PinchZoomDetector pinchDetector;
    /**
     * Zoom at the start of the pinch. The detector's factor is relative to it, so a start of 1.5
     * and a factor of 2 aim for 3, then clamp.
     */
    private float pinchStartZoom;

    @Override
    public final void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent) {
        this.pinchStartZoom = this.getZoomFactor();
    }

    @Override
    public final void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        this.setTargetZoom(this.pinchStartZoom * pZoomFactor);
    }

    @Override
    public final void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        this.setTargetZoom(this.pinchStartZoom * pZoomFactor);
    }
}
