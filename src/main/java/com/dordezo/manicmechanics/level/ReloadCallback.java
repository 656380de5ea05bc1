/*
 * Finishes a slot reload: marks the level non-custom with that slot, requests a pause before
 * starting the engine, queues EngineResumeTask on the update thread, releases the big button, and
 * then calls the callback, which must not be null.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

import com.dordezo.manicmechanics.PausableEngine;

final class ReloadCallback implements Callback {

  final LevelManager manager;
  private final int slot;
  private final Callback callback;

  ReloadCallback(LevelManager levelManager, int slot, Callback callback) {
    manager = levelManager;
    this.slot = slot;
    this.callback = callback;
  }

  public final void onCallback(Object result) {
    manager.level.customLevel = false;
    manager.level.levelNumber = slot;
    ((PausableEngine) manager.level.getEngine()).requestPause();
    manager.level.getEngine().start();
    manager.level.runOnUpdateThread(new EngineResumeTask(this));
    manager.level.hud.menu.bigButton.forceRelease();
    callback.onCallback(null);
  }
}
