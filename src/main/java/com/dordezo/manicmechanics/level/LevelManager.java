/*
 * Drives one level through loading, saving, running and returning to edit mode. Its actions hand
 * most of the work to a chain of callback and task objects that run later through loadSession,
 * level.doAsync or level.runOnUpdateThread, each holding this manager and reading or writing its
 * fields. savedXml carries the snapshot written by SaveInfoCallback to returnToEditMode, and
 * customName and customDescription carry a name the save dialog still has to confirm. The
 * registered pause listeners are paused ahead of item removal and saving, and stopRun resumes
 * them.
 */
package com.dordezo.manicmechanics.level;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.PausableEngine;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.camera.CameraTransition;
import com.dordezo.manicmechanics.info.LevelStateInfo;
import com.dordezo.manicmechanics.drag.GoalDragController;
import com.dordezo.manicmechanics.listeners.PauseListener;
import com.dordezo.manicmechanics.utils.BooleanHolder;
import com.dordezo.manicmechanics.utils.TitleTransformationMethod;
import com.dordezo.manicmechanics.utils.UndoHistory;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Callback;

public final class LevelManager {

  /**
   * Registered PauseListener objects, notified in the order they were added; nothing here removes
   * one.
   */
  private final ArrayList listeners;
  public final Level level;
  public final GoalDragController stateTracker;
  /**
   * Set by the first loadSession before its async load starts and reused after that, so while it
   * stays set, later calls fire their handler at once.
   */
  public LevelDatabase loader;
  /**
   * The CameraTransition on the scene's bottom layer; startRun swaps in a new one on each run.
   */
  public CameraTransition overlay;
  /**
   * Undo history that stopRun clears and then drops.
   */
  public UndoHistory session = null;
  /**
   * XML snapshot written by SaveInfoCallback and cleared by RenameCallback; returnToEditMode
   * reloads it when set and restores in place when null.
   */
  String savedXml = null;
  /**
   * A name and description still awaiting confirmation: saveWithName keeps them for dialog 2,
   * SaveResultCallback keeps them for dialog 1, and a save that goes ahead nulls both.
   */
  public String customName = null;
  public String customDescription = null;

  public LevelManager(Level levelActivity) {
    super();
    level = levelActivity;
    stateTracker = new GoalDragController(levelActivity);
    listeners = new ArrayList();
  }

  /**
   * When a loader already exists the handler runs at once, on the calling thread, with null;
   * otherwise loadLevelsAsync decides when and how it is called.
   */
  public final void loadSession(Callback handler) {
    if (loader != null) handler.onCallback(null);
    else {
      loader = new LevelDatabase(level, level);
      loader.loadLevelsAsync(handler);
    }
  }

  public final void addListener(PauseListener listener) {
    listeners.add(listener);
  }

  public final void pauseListeners() {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      PauseListener listener = (PauseListener) iterator.next();
      listener.onPause();
    }
  }

  private void resumeListeners() {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      PauseListener listener = (PauseListener) iterator.next();
      listener.onResume();
    }
  }

  /**
   * The engine is stopped before the load begins, and AsyncLoadCallback receives the slot, the
   * resetView flag and the caller's callback once a loader is ready.
   */
  public final void loadSlot(int slot, boolean resetView, Callback callback) {
    level.getEngine().stop();
    loadSession(new AsyncLoadCallback(this, resetView, slot, callback));
  }

  /**
   * Like loadSlot, but the level is found by title and description.
   */
  public final void loadByName(String title, String description, boolean resetView,
      Callback callback) {
    level.getEngine().stop();
    loadSession(
        new AsyncStateLoadCallback(this, resetView, title, description, callback));
  }

  /**
   * Parses xml and loads it into the level: the HUD list first, then the scene items and the goal,
   * both on the update thread. The earlier pause state goes to LoadItemsCallback, as in
   * SaveLevelCallable.
   */
  static LevelStateInfo loadLevelXml(LevelManager manager, String xml) {
    // pauseRequested is read before requestPause so that the state from before this load is what
    // gets handed on.
    boolean wasPaused = ((PausableEngine) manager.level.getEngine()).pauseRequested;
    ((PausableEngine) manager.level.getEngine()).requestPause();
    LevelStateInfo info = LevelStateInfo.xmlToInfo(xml);
    info.loadHudItems(manager.level.hud.scrollScene, manager.level.textures,
        new LoadItemsCallback(manager, info, wasPaused));
    return info;
  }

  /**
   * ReadInfoCallable fills the empty LevelStateInfo through doAsync and carries the caller's
   * callback, while NoOpCallback is the completion handler.
   */
  public final void saveCurrentLevel(Callback callback) {
    level.getEngine().stop();
    LevelStateInfo currentState = new LevelStateInfo();
    level.doAsync(-1, R.string.async_creating, new ReadInfoCallable(this, currentState, callback),
        new NoOpCallback(this));
  }

  public final void startRun(Callback callback) {
    pauseListeners();
    level.hud.scrollScene.itemTouchBlocked = true;
    level.failed = false;
    // The previous overlay is taken off the bottom layer before the new one is added, so only the
    // newest CameraTransition stays attached.
    level.getEngine().getScene().getBottomLayer().removeEntity(overlay);
    overlay = new CameraTransition(level);
    level.getEngine().getScene().getBottomLayer().addEntity(overlay);
    overlay.resetView(null);
    final String oldTitle = level.levelName;
    final String oldDesc = level.levelDescription;
    // Untitled levels get a placeholder name for the save, and the names read above go to
    // LayerRebuildCallback.
    if (level.untitled) {
      level.levelName = "Untitled Level";
      level.levelDescription = "No description.\nCreated by: Me.";
    }
    saveCurrentLevel(new LayerRebuildCallback(this, oldTitle, oldDesc, null));
  }

  public final void stopRun(final Callback callback) {
    resumeListeners();
    // A run that ends short of its goal has failed; the list is blocked only while a run is on
    if (level.hud.scrollScene.itemTouchBlocked) level.failed = !level.completed;
    // Captured before the pause request and handed to PhysicsResetCallback.
    boolean wasPaused = ((PausableEngine) level.getEngine()).pauseRequested;
    ((PausableEngine) level.getEngine()).requestPause();
    // destroy undo history
    if (session != null) {
      session.clear();
      session = null;
    }
    final String oldTitle = level.levelName;
    final String oldDesc = level.levelDescription;
    if (level.untitled) {
      level.levelName = "Untitled Level";
      level.levelDescription = "No description.\nCreated by: Me.";
    }

    Callback postSaveCallback = new PhysicsResetCallback(this, wasPaused, callback);
    // Custom levels reload by name, and ApplyStateCallback gets the names read above; built-in
    // levels reload their slot by number, and PhysicsResetCallback is passed along in both cases.
    if (level.customLevel) loadByName(level.levelName, level.levelDescription, false,
        new ApplyStateCallback(this, oldTitle, oldDesc, postSaveCallback));
    else loadSlot(level.levelNumber, false, postSaveCallback);
    // Cleared only after the failed check above, which reads it as the sign that a run was on.
    level.hud.scrollScene.itemTouchBlocked = false;
  }

  public final void restartRun() {
    ((PausableEngine) level.getEngine()).requestPause();
    stopRun(new RebuildEntitiesCallback(this));
  }

  public final void loadSavedLevel(Callback callback) {
    pauseListeners();
    // Custom levels only have their scene cleared, on the update thread; other levels are reloaded
    // from their saved slot in the background, and ReloadCallback then restarts the engine and
    // calls the caller's callback.
    if (level.customLevel) {
      level.runOnUpdateThread(new ClearSceneTask(this, callback));
    } else {
      pauseListeners();
      resumeListeners();
      level.getEngine().stop();
      // The slot is read once, so the callable and ReloadCallback use the same number even if
      // levelNumber changes in the meantime.
      final int savedSlot = level.levelNumber;
      level.doAsync(-1, R.string.async_loading, new SaveLevelCallable(this, savedSlot),
          new ReloadCallback(this, savedSlot, callback));
    }
  }

  public final void removeLater(ItemSprite item) {
    pauseListeners();
    // removeItem changes scene layers, so it is deferred to the update thread, and listeners are
    // paused before it is queued.
    level.runOnUpdateThread(new RemoveEntityTask(this, item));
  }

  public final void removeItem(ItemSprite item, ILayer itemLayer) {
    final String message = "levelmanager removing " + item + " from: " + itemLayer;
    // The item leaves the layer and its touch areas, gets onSpawned, and then goes back into the
    // HUD list through returnItem with a touch event at (0, 0) and itself set as
    // touchedItemListener.
    itemLayer.removeEntity(item);
    itemLayer.unregisterTouchArea(item);
    item.onSpawned();
    TouchEvent touchEvent = new TouchEvent();
    touchEvent.set(0, 0);
    level.hud.scrollScene.touchedItemListener = item;
    level.hud.scrollScene.returnItem(item, item.itemSpec, touchEvent, item);
  }

  public final void saveWithName(String title, String description, Callback onSaveCallback) {
    pauseListeners();
    // Dialogs 0 to 2 are removed so the next showDialog builds them afresh with the current names
    // instead of reusing a cached one.
    level.removeDialog(0);
    level.removeDialog(1);
    level.removeDialog(2);
    BooleanHolder nameExists = new BooleanHolder(false);
    // The placeholder title cannot be saved: saving as "Untitled Level" keeps the typed
    // description in customDescription and shows dialog 2, whose description field then shows it.
    if (title.equals("Untitled Level")) {
      customName = title;
      customDescription = description;
      level.showDialog(2);
    } else {
      // SaveCheckCallable fills nameExists in the background, and SaveResultCallback reads it
      // afterwards to choose between dialog 1 and saving.
      level.doAsync(-1, R.string.async_checking, new SaveCheckCallable(this, title, description, nameExists),
          new SaveResultCallback(this, nameExists, title, description, onSaveCallback));
    }
  }

  public final void returnToEditMode() {
    // SaveResultCallback disables the optional button again once a save gets a name.
    level.untitled = true;
    level.hud.menu.enableOptionalButton();
    pauseListeners();
    // With a snapshot from SaveInfoCallback, the level is reloaded through MarkCustomLevelCallable
    // and RenameCallback puts back the names read here; without one, the goal state is captured
    // now and RestoreStateTask reapplies it on the update thread.
    if (savedXml != null) {
      resumeListeners();
      level.getEngine().stop();
      final String oldTitle = level.levelName;
      final String oldDescription = level.levelDescription;
      level.doAsync(-1, R.string.async_loading, new MarkCustomLevelCallable(this), new RenameCallback(this,
          oldTitle, oldDescription));
    } else {
      ItemSprite source = stateTracker.getSource();
      ItemSprite destination = stateTracker.getDestination();
      boolean goalState = stateTracker.isGoalState();
      Float x = stateTracker.getDestinationX();
      Float y = stateTracker.getDestinationY();
      level.runOnUpdateThread(new RestoreStateTask(this, source, goalState, destination, x, y));
    }
  }

  /**
   * mode selects the content: 0 shows the level's own name and description; 1 adds the overwrite
   * warning and shows customName and customDescription; 2 adds the exists warning with the level
   * name and customDescription. Any other value shows the level name and customDescription with no
   * warning.
   */
  public final Dialog createSaveDialog(int mode) {
    final String message = "custom save dialog, title: " + level.levelName + " desc: " + level.levelDescription;
    TextView topLabel = new TextView(level);
    if (mode == 1) topLabel.setText(R.string.overwrite_level);
    else if (mode == 2) topLabel.setText(R.string.save_exists);

    TextView nameLabel = new TextView(level);
    nameLabel.setText(R.string.levelname_colon);

    EditText nameField = new EditText(level);
    if (mode == 1) nameField.setText(customName);
    else nameField.setText(level.levelName);
    nameField.setSingleLine();
    // Names are capped at 30 characters and descriptions at 250.
    nameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
    nameField.setTransformationMethod(new TitleTransformationMethod());

    TextView descLabel = new TextView(level);
    descLabel.setText(R.string.description_colon);

    EditText descriptionField = new EditText(level);
    descriptionField.setMinLines(2);
    if (mode == 0) descriptionField.setText(level.levelDescription);
    else descriptionField.setText(customDescription);
    descriptionField.setTransformationMethod(new TitleTransformationMethod());
    descriptionField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(250) });

    LinearLayout layout = new LinearLayout(level);
    layout.setOrientation(LinearLayout.VERTICAL);
    if (mode == 1 || mode == 2) {
      // The warning label is added only in modes 1 and 2, in bold above the fields.
      topLabel.setTextColor(-2097152);
      topLabel.setTypeface(Typeface.DEFAULT_BOLD);
      layout.addView(topLabel);
    }
    layout.addView(nameLabel);
    layout.addView(nameField);
    layout.addView(descLabel);
    layout.addView(descriptionField);
    ScrollView scroller = new ScrollView(level);
    scroller.addView(layout);

    // Save passes the typed text to saveWithName, Save and clear does the same with
    // ClearLevelCallback handed on, and Cancel has no listener, so it only closes the dialog.
    AlertDialog d = new AlertDialog.Builder(level).setIcon(android.R.drawable.ic_dialog_info)
        .setTitle(R.string.save_level)
        .setView(scroller)
        .setPositiveButton(R.string.save, new PositiveSaveListener(this, nameField, descriptionField))
        .setNeutralButton(R.string.save_and_clear, new NeutralSaveListener(this, nameField, descriptionField))
        .setNegativeButton(R.string.cancel, null)
        .create();
    // The null checks cover getButton returning null before the dialog has been shown.
    if (d.getButton(Dialog.BUTTON_NEGATIVE) != null)
      d.getButton(Dialog.BUTTON_NEGATIVE).setSingleLine();
    if (d.getButton(Dialog.BUTTON_NEUTRAL) != null)
      d.getButton(Dialog.BUTTON_NEUTRAL).setSingleLine();
    if (d.getButton(Dialog.BUTTON_POSITIVE) != null)
      d.getButton(Dialog.BUTTON_POSITIVE).setSingleLine();

    return d;
  }
}
