/*
 * Runs a Callable on an Android background thread while a progress dialog is shown on the level,
 * then routes the outcome to a success or failure callback on the UI thread. An exception from the
 * task is kept in a field instead of being thrown. onPostExecute dismisses the dialog and then
 * uses that field to choose the callback.
 */
package com.dordezo.manicmechanics;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.concurrent.Callable;

import org.anddev.andengine.ui.activity.BaseActivity;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.Debug;

final class LevelAsyncTask extends AsyncTask {
	private ProgressDialog progressDialog;
	
	private Level level;
	
	// The task to execute
	private final Callable task;
	// The callbacks to use
	private final Callback onSuccess;
	private final Callback onFailure;
	// The error handler
	private Exception error = null;
	
	// Loading messages
	private final int titleResId;
	private final int messageResId;
	
	LevelAsyncTask(final Level level, final int titleResId, final int messageResId, final Callable task, final Callback onSuccess, final Callback onFailure) {
		this.level = level;
		this.titleResId = titleResId;
		this.messageResId = messageResId;
		this.task = task;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	
	public final Object doInBackground(Object... params) {
		return runTask();
	}
	
	public final void onPreExecute() {
		// A negative resource id means no title or message, so the dialog gets null for that part.
		final String title = titleResId < 0 ? null : level.getString(titleResId);
		final String message = messageResId < 0 ? null : level.getString(messageResId);
		
		this.progressDialog = ProgressDialog.show(level, title, message);
		this.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		
		super.onPreExecute();
	}
	
	private Object runTask() {
		Object result;
		
		try {
			result = this.task.call();
		} catch (final Exception e) {
			// Storing the exception lets onPostExecute report it later on the UI thread; the
			// result becomes null.
			this.error = e;
			result = null;
		}
		
		return result;
	}
	
	public final void onPostExecute(Object result) {
		try {
			// Any exception from dismiss is only logged, so the callbacks below still run.
			this.progressDialog.dismiss();
		} catch (Exception e) {
			Debug.e("Error", e);
		}

		// A cancelled task is reported as a failure even if call returned normally.
		if (isCancelled()) {
			this.error = new BaseActivity.CancelledException();
		}

		if (this.error == null) {
			this.onSuccess.onCallback(result);
		} else {
			// Without a failure callback the error is only logged.
			if(this.onFailure == null) {
				Debug.e("Error", this.error);
			} else {
				this.onFailure.onCallback(this.error);
			}
		}
		
		super.onPostExecute(result);
	}
	
}
