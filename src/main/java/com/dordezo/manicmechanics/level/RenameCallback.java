package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class RenameCallback implements Callback {

  private LevelManager manager;
  private final String title;
  private final String description;

  RenameCallback(LevelManager levelManager, String title, String description) {
    super();
    manager = levelManager;
    this.title = title;
    this.description = description;
  }

  /**
   * Clearing savedXml makes the next returnToEditMode take the restore path. Title and description go
   * back to the values captured before the load.
   */
  public final void onCallback(Object result) {
    manager.level.getEngine().start();
    manager.savedXml = null;
    manager.level.levelName = title;
    manager.level.levelDescription = description;
    final String message = "setting title: " + title + " desc: " + description;
  }
}
