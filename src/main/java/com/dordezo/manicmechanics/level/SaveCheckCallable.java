package com.dordezo.manicmechanics.level;

import java.util.concurrent.Callable;

import com.dordezo.manicmechanics.utils.BooleanHolder;

final class SaveCheckCallable implements Callable {

  final LevelManager manager;
  private final String name;
  private final String description;
  private final BooleanHolder result;

  SaveCheckCallable(LevelManager levelManager, String title, String description, BooleanHolder nameExists) {
    super();
    manager = levelManager;
    name = title;
    this.description = description;
    result = nameExists;
  }

  public final Object call() {
    // The non-short-circuit & evaluates both equals calls. Unchanged name and description skip the
    // existence check, and so do the ones kept when dialog 1 asked to overwrite them.
    boolean namesMatch = name.equals(manager.level.levelName) & description.equals(manager.level.levelDescription)
        | name.equals(manager.customName) & description.equals(manager.customDescription);
    if (!namesMatch) manager.loadSession(new ExistenceCheckCallback(this, name, description, result));
    else {
      final String message = "same, this: " + manager.level.levelName + " desc: " + manager.level.levelDescription;
      // ensure that session load is called
      manager.loadSession(new NoOpCallback(manager));
    }
    return null;
  }
}
