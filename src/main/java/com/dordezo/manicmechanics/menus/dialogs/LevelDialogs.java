/*
 * Builds the in-level dialogs: level info, level info with a solution button, and usage help. Each
 * one stacks views in a vertical LinearLayout, puts it into an AlertDialog, and makes the dialog
 * close on an outside touch. It also gives every clickable part a listener that cancels the
 * dialog, so a tap anywhere on the content closes it too. The listeners are attached after
 * create(), because they need the dialog object they will cancel.
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordezo.manicmechanics.Level;
import com.dordezo.manicmechanics.R;

public final class LevelDialogs {
	
	public static Dialog createLevelInfoDialog(final Level level) {
		LinearLayout mainL = new LinearLayout(level);
		
		mainL.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
		mainL.setOrientation(LinearLayout.VERTICAL);
		
		// Standard levels get a number prefix and custom levels do not. For example, level 3 named
		// Gears gives "3. Gears", while a custom level named Gears gives "Gears".
		String title;
        if (!level.customLevel) {
            title = level.levelNumber + ". ";
        } else {
            title = "";
        }
		// A null name adds nothing, so a standard level 3 with no name is titled "3. " and a
		// custom level with no name gets an empty title.
		title += level.levelName != null ? level.levelName : "";
		
		ScrollView scroll = new ScrollView(level);
		TextView hints = new TextView(level);
		// With a null or empty description, neither the scroll view nor the text view is added to
		// the layout. They are still created so the click wiring below needs no null checks.
		if (level.levelDescription == null || level.levelDescription.equals("")) {
		} else {
			hints.setText(level.levelDescription);
			hints.setPadding(6, hints.getPaddingTop(), 6, hints.getPaddingBottom());
		  	// Passing the current default colour as an int swaps the text view's colour list for a
		  	// single fixed colour.
		  	hints.setTextColor(hints.getTextColors().getDefaultColor());
		  	scroll.addView(hints, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		  	// Weight 1 lets the scroll view take all height left over after the weight-0 close
		  	// message, so a long description scrolls while the message stays visible.
		  	mainL.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		
		TextView closeMessage = new TextView(level);
		closeMessage.setText(R.string.click_anywhere_to_cancel);
		closeMessage.setPadding(closeMessage.getPaddingLeft(),6, closeMessage.getPaddingRight(), closeMessage.getPaddingBottom());
		closeMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		closeMessage.setTextColor(Color.WHITE);
		mainL.addView(closeMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
	    
	    Dialog dialog = new AlertDialog.Builder(level)
	            .setTitle(title)
	            .setView(mainL)
	            .setCancelable(true)
	            .create();
	    // Together with setCancelable(true), an outside touch or the back key cancels the dialog.
	    dialog.setCanceledOnTouchOutside(true);
	    
	    // A clickable child consumes its own taps, so each view that can receive a tap gets its
	    // own cancel listener; otherwise taps on the text or scroll area would not close the
	    // dialog.
	    hints.setClickable(true);
	    hints.setOnClickListener(new CancelDialogOnTextClick(dialog));
	    scroll.setClickable(true);
	    scroll.setOnClickListener(new CancelDialogOnScrollClick(dialog));
	    mainL.setClickable(true);
	    mainL.setOnClickListener(new CancelDialogOnLayoutClick(dialog));
        
	    return dialog;
	}
	
	/**
	 * Same layout as createLevelInfoDialog, with a prompt line and a centred solution button
	 * placed between the description and the close message.
	 */
	public static Dialog createLevelInfoWithButtonDialog(final Level level) {
		LinearLayout mainL = new LinearLayout(level);
		
		mainL.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
		mainL.setOrientation(LinearLayout.VERTICAL);
		
		String title;
        if (!level.customLevel) {
            title = level.levelNumber + ". ";
        } else {
            title = "";
        }
		// Title rule as in createLevelInfoDialog, for example "3. Gears" for standard level 3.
		title += level.levelName != null ? level.levelName : "";
		
		ScrollView scroll = new ScrollView(level);
		TextView hints = new TextView(level);
		// An empty or null description leaves out the scroll area, so only the prompt, the button
		// and the close message are shown.
		if (level.levelDescription == null || level.levelDescription.equals("")) {
		} else {
			hints.setText(level.levelDescription);
			hints.setPadding(6, hints.getPaddingTop(), 6, hints.getPaddingBottom());
		  	hints.setTextColor(hints.getTextColors().getDefaultColor());
		  	scroll.addView(hints, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		  	mainL.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		
		TextView buttonText = new TextView(level);
		buttonText.setText(R.string.solution2);
		// The extra 18 above and 4 below separate the prompt from the description and from the
		// button.
		buttonText.setPadding(buttonText.getPaddingLeft(),buttonText.getPaddingTop()+18,
                buttonText.getPaddingRight(), buttonText.getPaddingBottom() + 4);
		buttonText.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonText.setTextColor(Color.WHITE);
		mainL.addView(buttonText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		
		Button button = new Button(level);
		button.setText(R.string.and_find_answer);
		// The button opens the solution image but does not cancel the dialog, since only the text,
		// scroll and outer layout carry cancel listeners.
		button.setOnClickListener(new OpenSolutionOnClick(level));
		
		// Wrapping the button in its own layout with CENTER_HORIZONTAL centres it; the button
		// itself keeps its natural width.
		LinearLayout buttonLayout = new LinearLayout(level);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonLayout.addView(button);
		mainL.addView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		
		TextView closeMessage = new TextView(level);
		closeMessage.setText(R.string.click_anywhere_to_cancel);
		// The top padding is the current value plus 16, unlike the fixed 6 used in the other two
		// dialogs.
		closeMessage.setPadding(closeMessage.getPaddingLeft(),closeMessage.getPaddingTop()+16,
                closeMessage.getPaddingRight(), closeMessage.getPaddingBottom());
		closeMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		closeMessage.setTextColor(Color.WHITE);
		mainL.addView(closeMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
	    
	    Dialog dialog = new AlertDialog.Builder(level)
	            .setTitle(title)
	            .setView(mainL)
	            .setCancelable(true)
	            .create();
	    dialog.setCanceledOnTouchOutside(true);
	    
	    hints.setClickable(true);
	    hints.setOnClickListener(new CancelDialogOnTextClick(dialog));
	    scroll.setClickable(true);
	    scroll.setOnClickListener(new CancelDialogOnScrollClick(dialog));
	    mainL.setClickable(true);
	    // Uses CancelDialogOnHelpClick, which cancels exactly like the CancelDialogOnLayoutClick
	    // used in createLevelInfoDialog.
	    mainL.setOnClickListener(new CancelDialogOnHelpClick(dialog));
        
	    return dialog;
	}
	
	/**
	 * Shows the two usage instructions under a fixed title, with a tap-anywhere close message
	 * below them.
	 */
	public static Dialog createLevelHelpDialog(final Level level) {
		LinearLayout mainL = new LinearLayout(level);
		
		mainL.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
		mainL.setOrientation(LinearLayout.VERTICAL);
		
		TextView escapeBack = new TextView(level);
		String instructions = level.getString(R.string.escape_key_instruction);
		String instructions2 = level.getString(R.string.long_press_instruction);
		// The two instruction strings are joined on one line with four spaces between them, not
		// placed in separate views.
		escapeBack.setText(instructions + "    " + instructions2);
		escapeBack.setPadding(6, escapeBack.getPaddingTop(), 6, escapeBack.getPaddingBottom());
	  	escapeBack.setTextColor(escapeBack.getTextColors().getDefaultColor());
	  	// Unlike the description in the info dialogs, this text is not in a scroll view, so very
	  	// long instructions cannot scroll.
	  	mainL.addView(escapeBack, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		TextView closeMessage = new TextView(level);
		closeMessage.setText(R.string.click_anywhere_to_cancel);
		closeMessage.setPadding(closeMessage.getPaddingLeft(),6, closeMessage.getPaddingRight(), closeMessage.getPaddingBottom());
		closeMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		closeMessage.setTextColor(Color.WHITE);
		mainL.addView(closeMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
	    
	    Dialog dialog = new AlertDialog.Builder(level)
	            .setTitle(R.string.instructions)
	            .setView(mainL)
	            .setCancelable(true)
	            .create();
	    dialog.setCanceledOnTouchOutside(true);
	    
	    // The instruction text and the outer layout each get a cancel listener so a tap on either
	    // one closes the dialog.
	    escapeBack.setClickable(true);
	    escapeBack.setOnClickListener(new CancelDialogOnTitleClick(dialog));
	    mainL.setClickable(true);
	    mainL.setOnClickListener(new CancelDialogOnFooterClick(dialog));
        
	    return dialog;
	}

}
