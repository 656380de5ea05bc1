/*
 * Reloads the savedXml snapshot in the background, the same way LevelManager.loadLevelXml does:
 * the earlier pause request is recorded before a new one is made, the xml is parsed, HUD items
 * load with LoadItemsCallback, and the parsed info is then flagged custom.
 */
package com.dordezo.manicmechanics.level;

import java.util.concurrent.Callable;

import com.dordezo.manicmechanics.PausableEngine;
import com.dordezo.manicmechanics.info.LevelStateInfo;

final class MarkCustomLevelCallable implements Callable {

  private LevelManager manager;

  MarkCustomLevelCallable(LevelManager levelManager) {
    manager = levelManager;
  }

  public final Object call() {
    String xml = manager.savedXml;
    boolean wasPaused = ((PausableEngine) manager.level.getEngine()).pauseRequested;
    ((PausableEngine) manager.level.getEngine()).requestPause();
    LevelStateInfo info = LevelStateInfo.xmlToInfo(xml);
    info.loadHudItems(manager.level.hud.scrollScene, manager.level.textures,
        new LoadItemsCallback(manager, info, wasPaused));
    info.isCustom = true;
    return null;
  }
}
