/*
 * Builds the About dialog as a vertical stack of two text blocks, a divider image, a picture and a
 * holder-name line, all centred horizontally. The layout is wrapped in a cancelable AlertDialog
 * with a title. A tap outside the dialog cancels it, and a tap on the layout itself goes to a
 * CancelDialogOnClick built with the same dialog. The dialog must exist before that listener is
 * attached, so the listener is created after create().
 */
package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordezo.manicmechanics.R;

public final class AboutDialog
{
    public static Dialog createAboutDialog(Activity activity)
    {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView firstMessage = new TextView(activity);
        firstMessage.setText(R.string.about_dialog_first_message);
        // Auto-linking is switched off here, and the chosen link kinds are then added once by
        // Linkify.addLinks. Only the first message gets links; the second message clears its mask
        // but is never linkified, so its text stays plain.
        firstMessage.setAutoLinkMask(0);
        // Sets 6 px of horizontal padding and keeps the view's existing top and bottom padding.
        firstMessage.setPadding(6, firstMessage.getPaddingTop(), 6, firstMessage.getPaddingBottom());
        Linkify.addLinks(firstMessage, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES | Linkify.WEB_URLS);
        firstMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        // Pins the text to the view's current default colour, so a single colour is set in place
        // of the state list.
        firstMessage.setTextColor(firstMessage.getTextColors().getDefaultColor());
        ImageView divider = new ImageView(activity) ;
        divider.setImageResource(R.drawable.about_divider);
        TextView secondMessage = new TextView(activity);
        secondMessage.setText(R.string.about_dialog_second_message);
        secondMessage.setAutoLinkMask(0);
        secondMessage.setPadding(6, secondMessage.getPaddingTop(), 6, secondMessage.getPaddingBottom());
        secondMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        secondMessage.setTextColor(secondMessage.getTextColors().getDefaultColor());
        ImageView aboutImage = new ImageView(activity);
        aboutImage.setImageResource(R.drawable.about_image);
        TextView holderName = new TextView(activity);
        holderName.setText(R.string.about_dialog_holder_name_msg);
        holderName.setPadding(holderName.getPaddingLeft(), 6, holderName.getPaddingRight(), holderName.getPaddingBottom());
        holderName.setGravity(Gravity.CENTER_HORIZONTAL);
        // The holder-name line gets a fixed white colour, unlike the two messages, which keep
        // their default colour.
        holderName.setTextColor(Color.WHITE);
        layout.addView(firstMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(secondMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        layout.addView(aboutImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A weight of 0 means this line takes no share of the layout's spare height.
        layout.addView(holderName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.about_dialog_title)
                .setView(layout)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        // The layout is made clickable so that taps anywhere on the content reach the listener
        // below.
        layout.setClickable(true);
        layout.setOnClickListener(new CancelDialogOnClick(dialog));

        return dialog;
    }
}
