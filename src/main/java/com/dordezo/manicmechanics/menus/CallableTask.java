/*
 * Runs a Callable off the UI thread behind a spinner dialog for the custom level list, then
 * reports the outcome on the UI thread. onPreExecute shows the dialog, doInBackground calls the
 * task and keeps any exception in the error field, and onPostExecute dismisses the dialog and
 * passes either the result to the success callback or the error to the error callback. The error
 * field is the only state carried from the worker step to the final step.
 */
package com.dordezo.manicmechanics.menus;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.concurrent.Callable;

import org.anddev.andengine.ui.activity.BaseActivity;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.Debug;

final class CallableTask extends AsyncTask {
   private final int messageRes;
   private CustomLevelList list;
   private ProgressDialog progressDialog;
   private final Callback errorCallback;
   /**
    * Stays null unless the callable throws or the task is cancelled; onPostExecute reads null as
    * success.
    */
   private Exception error = null;
   private final Callable task;
   private final Callback successCallback;
   private final int titleRes;

   CallableTask(CustomLevelList customLevelList, int titleRes, int messageRes, Callable callable, Callback successCallback, Callback errorCallback) {
      this.list = customLevelList;
      this.titleRes = titleRes;
      this.messageRes = messageRes;
      this.task = callable;
      this.successCallback = successCallback;
      this.errorCallback = errorCallback;
   }

   /**
    * Runs on the worker thread; the catch turns any exception into a null result plus a stored
    * error, so nothing is thrown out of doInBackground.
    */
   private Object callInBackground() {
      try {
         return this.task.call();
      } catch (Exception e) {
         this.error = e;
         return null;
      }
   }

   public final Object doInBackground(Object ... params) {
      return this.callInBackground();
   }

   public final void onPostExecute(Object result) {
      try {
         // Dismissal is guarded so that a dialog which can no longer be dismissed is only logged
         // and the callbacks below still run.
         this.progressDialog.dismiss();
      } catch (Exception e) {
         Debug.e("Error", e);
      }

      // A cancelled task reports a CancelledException even when the callable returned a value.
      if(this.isCancelled()) {
         this.error = new BaseActivity.CancelledException();
      }

      // successCallback is called without a null check and must be set; errorCallback may be null,
      // in which case the error is only logged.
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
      // a negative resource id means no title or message
      String title = this.titleRes < 0 ? null : this.list.getString(this.titleRes);
      String message = this.messageRes >= 0 ? this.list.getString(this.messageRes) : null;
      this.progressDialog = ProgressDialog.show(this.list, title, message);
      this.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
      super.onPreExecute();
   }
}
