/*
 * Ends a callback chain without doing anything; the manager passed in is not kept.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class NoOpCallback implements Callback
{
   NoOpCallback(final LevelManager manager)
   {
   }

   public final void onCallback(Object value)
   {
   }
}
