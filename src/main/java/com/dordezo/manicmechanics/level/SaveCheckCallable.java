package com.dordezo.manicmechanics.level;

import java.util.concurrent.Callable;

import com.dordezo.manicmechanics.utils.BooleanHolder;

final class SaveCheckCallable implements Callable {

  final LevelManager manager;
  private final String name;
  private final String description;
  private final BooleanHolder result;

  SaveCheckCallable(LevelManager levelManager, String title, String description2, BooleanHolder nameExists) {
    super();
    manager = levelManager;
    name = title;
    description = description2;
    result = nameExists;
  }

  public final Object call() {
    // The non-short-circuit & evaluates both equals calls. Unchanged name and description skip the
    // existence check.
    boolean namesMatch = name.equals(manager.level.title) & description.equals(manager.level.description);
    if (!namesMatch) manager.loadSession(new ExistenceCheckCallback(this, name, description, result));
    else {
      final String message = "same, this: " + manager.level.title + " desc: " + manager.level.description;
      // ensure that session load is called
      manager.loadSession(new NoopCallback(this));
    }
    return null;
  }
}
