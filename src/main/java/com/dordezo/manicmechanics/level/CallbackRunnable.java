/*
 * Wraps a Callback as a Runnable that calls it with a null result each time it runs.
 */
package com.dordezo.manicmechanics.level;

import org.anddev.andengine.util.Callback;

final class CallbackRunnable implements Runnable {

  private final Callback callback;

  CallbackRunnable(UiThreadCallback uiThreadCallback, Callback callback) {
    this.callback = callback;
  }

  public final void run() {
    callback.onCallback(null);
  }
}
