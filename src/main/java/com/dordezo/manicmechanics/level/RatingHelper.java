/*
 * Builds the paged tutorial dialogs for the level activity and opens store pages with a view
 * intent. The page field picks the dialog to build. Indices below pageCount get a heading with an
 * n/total counter, a text, an image and a touch-to-continue line; page equal to pageCount gives
 * the level info dialog; any higher page gives null. There is a sixth tutorial page only when
 * multi-touch is supported. Touching the layout, or touching outside the dialog, cancels it, and
 * each dialog gets a dismiss listener that holds this helper.
 */
package com.dordezo.manicmechanics.level;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.menus.dialogs.LevelDialogs;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;

public class RatingHelper {

	Level level;
	/**
	 * Index of the next dialog to build; nothing in this class changes it.
	 */
	int page = 0;
	/**
	 * Set only by the Level constructor: 6 with multi-touch and 5 without.
	 */
	int pageCount;
	private boolean multiTouchSupported;

	public RatingHelper() {
		
	}

	public static void openMarketPage(Activity level) {
		// Opens the store details page for this app's own package name with ACTION_VIEW.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + level.getPackageName()));
		level.startActivity(intent);

	}
	public static void openOwnMarketPage(Activity level) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.example.manicmechanics"));
		level.startActivity(intent);

	}
	public RatingHelper(Level level) {
		this.level = level;
		multiTouchSupported = MultiTouch.isSupported(this.level);
		// With 5 pages, index 5 never becomes a tutorial page, because page equal to pageCount
		// builds the info dialog instead.
		pageCount = multiTouchSupported ? 6 : 5;
	}

	public final void showHelpDialog() {
		// Dialog id 10 goes through Activity.showDialog, so the activity's own dialog creation
		// handles it.
		level.showDialog(10);
	}

	public final Dialog createPageDialog() {
		Dialog dialog;
		// With pageCount 5, pages 0 to 4 are tutorials, page 5 is the info dialog, and page 6 or
		// more returns null.
		if (page == pageCount) {
			dialog = LevelDialogs.createLevelInfoDialog(level);
		} else if (page > pageCount) {
			return null;
		}
		else {

			LinearLayout l = new LinearLayout(level);
			l.setOrientation(LinearLayout.VERTICAL);
			l.setGravity(Gravity.CENTER_HORIZONTAL);

			String heading = "";
			switch (page) {
			case 0:
				// The counter is one-based: page 0 of 6 reads (1/6).
				heading = level.getString(R.string.tutorial_ropes_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			case 1:
				heading = level.getString(R.string.tutorial_jetpacks_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			case 2:
				heading = level.getString(R.string.tutorial_unsticking_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			case 3:
				heading = level.getString(R.string.tutorial_enemies_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			case 4:
				heading = level.getString(R.string.tutorial_glass_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			case 5:
				heading = level.getString(R.string.tutorial_kimotion_title) + " (" + new Integer(page + 1) + "/" + pageCount + ")";
				break;
			}
			String message = "";
			switch (page) {
			case 0:
				message = level.getString(R.string.tutorial_ropes_text);
				break;
			case 1:
				message = level.getString(R.string.tutorial_jetpacks_text);
				break;
			case 2:
				message = level.getString(R.string.tutorial_unsticking_text);
				break;
			case 3:
				message = level.getString(R.string.tutorial_enemies_text);
				break;
			case 4:
				message = level.getString(R.string.tutorial_glass_text);
				break;
			case 5:
				message = level.getString(R.string.tutorial_kimotion_text);
				break;
			}

			final TextView textView = new TextView(level);
			textView.setText(message);
			// 6 px of padding on each side and 2 px more at the bottom.
			textView.setPadding(2 * 3, textView.getPaddingTop(), 2 * 3, textView.getPaddingBottom() + 2);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextColor(textView.getTextColors().getDefaultColor());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			l.addView(textView, params);

			ImageView iv = new ImageView(level);
			switch (page) {
			case 0:
				iv.setImageResource(R.drawable.help_t1);
				break;
			case 1:
				iv.setImageResource(R.drawable.help_hack);
				break;
			case 2:
				iv.setImageResource(R.drawable.help_t2);
				break;
			case 3:
				iv.setImageResource(R.drawable.help_t3);
				break;
			case 4:
				iv.setImageResource(R.drawable.help_t4);
				break;
			case 5:
				iv.setImageResource(R.drawable.help_t6);
				break;
			}
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			l.addView(iv, params2);

			final TextView textView2 = new TextView(level);
			textView2.setText(R.string.touch_to_continue);
			textView2.setPadding(textView2.getPaddingLeft(), textView2.getPaddingTop() + 2, textView2.getPaddingRight(), textView2.getPaddingBottom());
			textView2.setGravity(Gravity.CENTER_HORIZONTAL);
			textView2.setTextColor(Color.WHITE);

			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			l.addView(textView2, params3);

			dialog = new AlertDialog.Builder(level)
			.setTitle(heading)
			.setView(l)
			.setCancelable(true)
			.create();

			// Together with setCancelable, a touch outside the dialog also cancels it.
			dialog.setCanceledOnTouchOutside(true);

			l.setClickable(true);
			// The whole layout is made clickable so a tap anywhere on it reaches the
			// CancelDialogListener for this dialog.
			l.setOnClickListener(new CancelDialogListener(this, dialog));

			dialog.setOnDismissListener(new DialogDismissListener(this));
		}

		return dialog;

	}

}
