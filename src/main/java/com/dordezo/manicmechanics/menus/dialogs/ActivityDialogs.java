/*
 * Builds two alert dialogs that each end the given activity. Both are created non-cancelable, so
 * the back key or an outside tap cannot close them and the positive button is the only way out.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dordezo.manicmechanics.R;

public final class ActivityDialogs {

	/**
	 * The retry button finishes the activity instead of retrying in place, so any further attempt
	 * happens wherever control returns next.
	 */
	public static Dialog createExitDialog(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage(R.string.no_network_connection)
				.setPositiveButton(R.string.retry, new FinishActivityOnRetry(activity))
				.setCancelable(false)
				.create();
	}

	/**
	 * The close button uses the public FinishActivityOnClick, which behaves the same as
	 * FinishActivityOnRetry.
	 */
	public static Dialog createCloseDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.finished_app)
                .setPositiveButton(R.string.close, new FinishActivityOnClick(activity))
                .setCancelable(false)
                .create();
    }

}
