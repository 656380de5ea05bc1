/*
 * Creates the engine's sound manager, loads each SoundEffect through getSound, and only then sets
 * soundsLoaded.
 */
package com.dordezo.manicmechanics.level;

final class SoundLoaderTask implements Runnable {

  private LevelSoundPlayer resources;

  SoundLoaderTask(LevelSoundPlayer levelResources) {
    resources = levelResources;
  }

  public final void run() {
    resources.level.getEngine().createSoundManager();
    for (SoundEffect e : SoundEffect.values()) {
      resources.getSound(e);
    }
    resources.soundsLoaded = true;
  }
}
