/*
 * As a Callable, reads the stored LevelStateInfo into the level's scroll scene and engine scene
 * and returns null. The completion is a LevelSaveCallback built from this object, the info and the
 * next callback.
 */
package com.dordezo.manicmechanics.level;

import com.dordezo.manicmechanics.info.LevelStateInfo;

import java.util.concurrent.Callable;

import org.anddev.andengine.util.Callback;

final class ReadInfoCallable implements Callable
{
   final LevelManager owner;
   private final Callback callback;
   private final LevelStateInfo info;

   ReadInfoCallable(final LevelManager manager, LevelStateInfo stateInfo, final Callback nextCallback)
   {
      this.owner = manager;
      this.info = stateInfo;
      this.callback = nextCallback;
   }

   public final Object call()
   {
      // Any result reaches the chain only through LevelSaveCallback; the null returned by call
      // carries nothing.
      this.info.readInfo(this.owner.level, this.owner.level.hud.scrollScene, this.owner.level.getEngine().getScene(), new LevelSaveCallback(this, this.info, this.callback));
      return null;
   }
}
