/*
 * Click listener that cancels the dialog it was built with whenever the view it is attached to is
 * clicked.
 */
package com.dordezo.manicmechanics.level;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	   private final Dialog dialog;
	   
	   CancelDialogListener(final RatingHelper ratingHelper, Dialog dialog) {
	      this.dialog = dialog;
	   }

	   @Override
	   public final void onClick(View v) {
	      this.dialog.cancel();
	   }
	}
