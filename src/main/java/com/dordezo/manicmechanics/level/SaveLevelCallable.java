/*
 * Background load of the user level stored in one slot. It hides the goal links, reads that slot's
 * xml through a new LevelDatabase, and records whether a pause was already requested before
 * requesting one. It then parses the xml and loads the HUD items, and LoadItemsCallback gets the
 * earlier pause state.
 */
package com.dordezo.manicmechanics.level;

import java.util.concurrent.Callable;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.PausableEngine;
import com.dordezo.manicmechanics.info.LevelStateInfo;

final class SaveLevelCallable implements Callable {

  private LevelManager manager;
  private final int slot;

  SaveLevelCallable(LevelManager levelManager, int slot) {
    manager = levelManager;
    this.slot = slot;
  }

  public final Object call() {
    manager.stateTracker.hideLinks();
    String xml = new LevelDatabase(manager.level, manager.level).getUserLevelXml(slot);
    boolean wasPaused = ((PausableEngine) manager.level.getEngine()).pauseRequested;
    ((PausableEngine) manager.level.getEngine()).requestPause();

    LevelStateInfo info = LevelStateInfo.xmlToInfo(xml);
    info.loadHudItems(manager.level.hud.scrollScene, manager.level.textures,
        new LoadItemsCallback(manager, info, wasPaused));

    return null;
  }
}
