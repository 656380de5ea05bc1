/*
 * Adapts the progress callback interface to ProgressTask, boxing each reported value and passing
 * it to updateProgress on the thread that reports it.
 */
package com.dordezo.manicmechanics.menus;

import org.anddev.progressmonitor.IProgressListener;

final class ProgressForwarder implements IProgressListener {
   private ProgressTask listener;

   ProgressForwarder(ProgressTask progressTask) {
      this.listener = progressTask;
   }

   public final void onProgressChanged(int progress) {
      this.listener.updateProgress(Integer.valueOf(progress));
   }
}
