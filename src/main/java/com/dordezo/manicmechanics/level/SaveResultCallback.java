/*
 * Acts on the name check run by SaveCheckCallable: an existing name is held for confirmation in
 * dialog 1, and any other name becomes the level's name, after which the level state is read for
 * saving.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import org.anddev.andengine.util.Callback;

final class SaveResultCallback implements Callback {

  private LevelManager manager;
  private final BooleanHolder result;
  private final String name;
  private final String description;
  private final Callback callback;

  SaveResultCallback(LevelManager levelManager, BooleanHolder nameExists, String title, String description, Callback onSaveCallback) {
    super();
    manager = levelManager;
    result = nameExists;
    name = title;
    this.description = description;
    callback = onSaveCallback;
  }

  public final void onCallback(Object value) {
    // Held in customName and customDescription so that dialog 1 shows them.
    if (result.value) {
      manager.customName = name;
      manager.customDescription = description;
      manager.level.showDialog(1);
    } else if (!result.value) {
      manager.customName = null;
      manager.customDescription = null;
      manager.level.levelName = name;
      manager.level.levelDescription = description;
      manager.level.untitled = false;
      manager.level.hud.menu.disableOptionalButton();
      final String message = "saving level: " + name + " desc: " + description;
      LevelStateInfo newLevel = new LevelStateInfo();

      manager.level.getEngine().stop();
      newLevel.readInfo(manager.level, manager.level.hud.scrollScene,
          manager.level.getEngine().getScene(), new SaveInfoCallback(manager, newLevel, callback));
    }
  }
}
