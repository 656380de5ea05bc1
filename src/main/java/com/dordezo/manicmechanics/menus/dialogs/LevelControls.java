/*
 * Builds and holds a level scene's on-screen buttons and creates its reset and leave confirmation
 * dialogs. createButtons adds each button to offset layer 1 of the ScrollingHud and keeps it in a
 * public field. Positions are scaled from a 480-pixel-high layout by the camera height.
 * onTouchEvent records which touch area each pointer went down on, so a later up event can tell
 * whether a press both began and ended on a zoom button. resetPointer clears that record and
 * releases the buttons. createButtons must run before resetPointer or the toggle methods, because
 * those methods use the button fields without null checks on the buttons that are always created.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.camera.GameCamera;
import com.dordezo.manicmechanics.scroll.ScrollingHud;
import com.dordezo.manicmechanics.menubuttons.LevelExitButton;
import com.dordezo.manicmechanics.menubuttons.LevelMenuButton;
import com.dordezo.manicmechanics.menubuttons.LevelToggleButton;
import com.dordezo.manicmechanics.menubuttons.PlayToggleButton;
import com.dordezo.manicmechanics.menubuttons.ZoomInButton;
import com.dordezo.manicmechanics.menubuttons.ZoomOutButton;
import com.dordezo.manicmechanics.utils.DialogHolder;

import java.util.Hashtable;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelControls
{
  private Level level;
  private GameCamera camera;
  private ScrollingHud layers;
  /**
   * Maps a pointer ID to the area it touched on ACTION_DOWN. An entry is removed by a matching
   * zoom-button up or by resetPointer; otherwise it stays until the next down with the same ID
   * overwrites it.
   */
  private Hashtable<Integer, Scene.ITouchArea> touchAreas;
  public LevelMenuButton menuButton;
  public ZoomInButton zoomInButton;
  public LevelExitButton exitButton;
  /**
   * Null outside edit mode; only createButtons in edit mode sets it.
   */
  public LevelToggleButton optionalButton;
  public PlayToggleButton bigButton;
  /**
   * Null on multitouch devices, as is zoomInButton, because createButtons creates the zoom buttons
   * only when multitouch is missing.
   */
  public ZoomOutButton zoomOutButton;

  /**
   * Leaves every field null, so createButtons and resetPointer would fail on an instance built
   * this way.
   */
  public LevelControls()
  {
  }

  /**
   * Picks the message from eraserMode. The cancel button has no listener, so pressing it only
   * dismisses the dialog.
   */
  public static Dialog createConfirmDialog(final Level level)
  {
    final int message;
    if (level.eraserMode)
      message = R.string.confirm_reset_message_eraser;
    else
      message = R.string.confirm_reset_message;
    final DialogHolder holder = new DialogHolder();
    AlertDialog dialog = new AlertDialog.Builder(level).setMessage(message).setPositiveButton(R.string.confirm_reset_ok_button_text, new ResumeEngineOnNegative(holder, level)).setNegativeButton(R.string.confirm_reset_cancel_button_text, null).create();
    // The holder is filled after create(), because the button listener had to be built before the
    // dialog existed; the listener reaches the dialog through this holder.
    holder.value = dialog;
    return dialog;
  }

  public static Dialog createLeaveDialog(final Level level)
  {
    final int message;
    if (level.eraserMode)
      message = R.string.confirm_reset_message_eraser;
    else
      message = R.string.confirm_quit_message;
    final DialogHolder holder = new DialogHolder();
    // The negative button and a cancel, such as back or a tap outside, each get their own listener
    // built from the level. Both are in addition to the positive listener, which shares the
    // holder.
    AlertDialog dialog = new AlertDialog.Builder(level).setMessage(message).setPositiveButton(R.string.confirm_reset_ok_button_text, new ResumeEngineOnClick(holder, level)).setNegativeButton(R.string.confirm_reset_cancel_button_text, new LevelStateOnClickFive(level)).setOnCancelListener(new LevelStateOnCancelFiveAlt(level)).create();
    holder.value = dialog;
    return  dialog;
  }

  public LevelControls( Level level, GameCamera camera, ScrollingHud layers)
  {
    this.level = level;
    this.camera = camera;
    this.layers = layers;
    this.touchAreas = new Hashtable<>();
  }

  public void createButtons(TiledTextureRegion play, TiledTextureRegion zIn, TiledTextureRegion zOut, TiledTextureRegion menu, TiledTextureRegion exit, TiledTextureRegion eraserToggle)
  {
    // Layout units are based on a 480-pixel-high screen. For example, a camera height of 720 gives
    // a density of 1.5, which puts the zoom-in button at x = width - 103.5 and y = 619.5, 96 px
    // square.
    float density = this.camera.getHeight() / 480.0F;
    float width = this.camera.getWidth();
    PlayToggleButton playButton;
    LevelToggleButton toggleButton;
    LevelExitButton lExitButton;
    LevelMenuButton levelMenuButton;

    // zoom buttons are only needed when pinch zoom is unavailable
    if (!MultiTouch.isSupported(this.level))
    {
      // Set only when multitouch is missing, so zoomInButton and zoomOutButton may stay null.
      ZoomInButton zoomInButton = new ZoomInButton(this.level, this.camera, width - 69.0F * density, 413.0F * density, 64.0F * density, 64.0F * density, zIn);
      // Every button in this method is registered for touches and then added to layer 1, so it
      // both receives input and is drawn on the same offset layer.
      registerTouchArea(zoomInButton, 1);
      getLayer(1).addEntity(zoomInButton);
      this.zoomInButton = zoomInButton;
    }
    if (!MultiTouch.isSupported(this.level))
    {
      ZoomOutButton zoomOutButton = new ZoomOutButton(this.level, this.camera, width - 139.0F * density, 413.0F * density, 64.0F * density, 64.0F * density, zOut);
      registerTouchArea(zoomOutButton, 1);
      getLayer(1).addEntity(zoomOutButton);
      this.zoomOutButton = zoomOutButton;
    }

    // The menu and exit buttons are placed from the right edge (width minus offset); the play
    // button below is placed at a fixed x from the left.
    levelMenuButton = new LevelMenuButton(this.level, width - 53.0F * density, 3.0F * density, 48.0F * density, 48.0F * density, menu);
    registerTouchArea(levelMenuButton, 1);
    getLayer(1).addEntity(levelMenuButton);
    this.menuButton = levelMenuButton;

    lExitButton = new LevelExitButton(this.level, width - 123.0F * density, 7.0F * density, 64.0F * density, 40.0F * density, exit);
    registerTouchArea(lExitButton, 1);
    getLayer(1).addEntity(lExitButton);
    this.exitButton = lExitButton;

    playButton = new PlayToggleButton(this.level, 128.0F * density, 333.0F * density, 143.0F * density, 147.0F * density, play);
    registerTouchArea(playButton, 1);
    getLayer(1).addEntity(playButton);
    this.bigButton = playButton;

    // The eraser toggle exists only in edit mode. The else branch clears optionalButton so later
    // null checks skip it.
    if (this.level.editMode)
    {
      toggleButton = new LevelToggleButton(this.level, width - 193.0F * density, 7.0F * density, 64.0F * density, 40.0F * density, eraserToggle);
      registerTouchArea(toggleButton, 1);
      getLayer(1).addEntity(toggleButton);
      this.optionalButton = toggleButton;
    }
    else
      this.optionalButton = null;
  }

  /**
   * Reapplies the zoom, forgets the pointer's down area, and force-releases the three buttons that
   * always exist. The optional and zoom buttons are null-checked first. The scroll scene is also
   * told to drop this pointer if it exists.
   */
  public void resetPointer( int pointerId)
  {
    this.camera.reapplyZoom();
    this.touchAreas.remove(Integer.valueOf(pointerId));
    this.bigButton.forceRelease();
    this.menuButton.forceRelease();
    this.exitButton.forceRelease();
    if (this.optionalButton != null)
      this.optionalButton.forceRelease();
    if (this.zoomInButton != null)
      this.zoomInButton.release();
    if (this.zoomOutButton != null)
      this.zoomOutButton.release();
    if (this.layers.scrollScene != null)
      this.layers.scrollScene.releasePointer(pointerId);
  }

  /**
   * Requires edit mode, because optionalButton is null otherwise. The force release after toggling
   * clears any pressed state.
   */
  public void enableOptionalButton()
  {
    this.optionalButton.setToggled(true);
    this.optionalButton.forceRelease();
  }

  public void disableOptionalButton()
  {
    this.optionalButton.setToggled(false);
    this.optionalButton.forceRelease();
  }

  /**
   * On a touch down the pointer's area is stored. On up, zoom is reapplied only when both the
   * touched area and the stored area are a zoom button. Returns true only in that case.
   */
  public boolean onTouchEvent( TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea)
  {
    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
    {
      this.touchAreas.put(pSceneTouchEvent.getPointerID(), pTouchArea);
    }
    else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
    {
      // Uses non-short-circuit operators, so both comparisons are always evaluated. On multitouch
      // devices the zoom fields are null, so a non-null touched area never matches here.
      boolean onZoomButton = (pTouchArea == this.zoomInButton) | (pTouchArea == this.zoomOutButton);
      boolean startedOnZoomButton = (this.touchAreas.get(Integer.valueOf(pSceneTouchEvent.getPointerID())) == this.zoomInButton | this.touchAreas.get(Integer.valueOf(pSceneTouchEvent.getPointerID())) == this.zoomOutButton);

      if (onZoomButton & startedOnZoomButton)
      {
        this.camera.reapplyZoom();
        // Drops the entry so that a later up for the same pointer ID cannot match this finished
        // press.
        this.touchAreas.remove(Integer.valueOf(pSceneTouchEvent.getPointerID()));
        return true;
      }
    }
    return false;
  }

  public ILayer getLayer(int pLayer)
  {
    return this.layers.getOffsetLayer(pLayer);
  }

  /**
   * Registers the area on offset layer 1, the layer that createButtons adds every button to, so
   * touches reach the buttons drawn there.
   */
  public void registerTouchArea( Scene.ITouchArea button, int pLayer)
  {
    this.layers.getOffsetLayer(1).registerTouchArea(button);
  }
}
