/*
 * Runs a ProgressCallable off the UI thread behind a horizontal progress bar for the custom level
 * list, then reports the outcome on the UI thread. onPreExecute builds and shows the dialog, and
 * doInBackground calls the task with a ProgressForwarder that feeds reported values into
 * updateProgress. onPostExecute dismisses the dialog and sends the result or the captured error to
 * the matching callback. The dialog field is used by every step and is created in onPreExecute, so
 * progress reported before that would find it null.
 */
package com.dordezo.manicmechanics.menus;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.anddev.andengine.ui.activity.BaseActivity;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.ProgressCallable;

final class ProgressTask extends AsyncTask {
   /**
    * Set only by a throwing task or by cancellation; null in onPostExecute means success.
    */
   private Exception error = null;
   private CustomLevelList list;
   private final Callback errorCallback;
   private ProgressDialog progressDialog;
   private final Callback successCallback;
   private final int titleRes;
   private final ProgressCallable task;

   ProgressTask(CustomLevelList customLevelList, int titleRes, ProgressCallable progressCallable, Callback successCallback, Callback errorCallback) {
      this.list = customLevelList;
      this.titleRes = titleRes;
      this.task = progressCallable;
      this.successCallback = successCallback;
      this.errorCallback = errorCallback;
   }

   private Object callWithProgress() {
      try {
         return this.task.call(new ProgressForwarder(this));
      } catch (Exception e) {
         this.error = e;
         return null;
      }
   }

   public final Object doInBackground(Object ... params) {
      return this.callWithProgress();
   }

   public final void onPostExecute(Object result) {
      try {
         // Dismissal is guarded so a failure here is only logged and the outcome is still
         // delivered.
         this.progressDialog.dismiss();
      } catch (Exception e) {
         Debug.e("Error", e);
      }

      if(this.isCancelled()) {
         // Cancellation overrides any result, and the error callback receives a
         // CancelledException.
         this.error = new BaseActivity.CancelledException();
      }

      // errorCallback may be null, in which case the error is only logged; successCallback must
      // always be set.
      if(this.error == null) {
         this.successCallback.onCallback(result);
      } else if(this.errorCallback == null) {
         Debug.e("Error", this.error);
      } else {
         this.errorCallback.onCallback(this.error);
      }

      super.onPostExecute(result);
   }

   public final void onPreExecute() {
      this.progressDialog = new ProgressDialog(this.list);
      // Unlike CallableTask, titleRes is passed straight to setTitle with no negative check, so it
      // must be a valid string resource id.
      this.progressDialog.setTitle(this.titleRes);
      this.progressDialog.setIcon(android.R.drawable.ic_menu_save);
      this.progressDialog.setIndeterminate(false);
      // The horizontal style shows setProgress values as a bar.
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.progressDialog.show();
      super.onPreExecute();
   }

   public final void onProgressUpdate(Object ... values) {
      this.updateProgress((Integer[])values);
   }

   /**
    * Only the first value is used. With no setMax call the bar keeps ProgressDialog's default
    * maximum of 100, so a report of 40 shows 40 of 100.
    */
   public final void updateProgress(Integer ... values) {
      int progress = values[0].intValue();
      this.progressDialog.setProgress(progress);
   }
}
