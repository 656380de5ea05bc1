package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordezo.manicmechanics.R;

public final class AboutDialog
{
    /**
     * Builds a centered vertical stack: first message, divider, second message, second image,
     * holder line. Tapping the content, tapping outside it or pressing back closes the dialog.
     */
    public static Dialog createAboutDialog(Activity activity)
    {
        LinearLayout localLinearLayout = new LinearLayout(activity);
        localLinearLayout.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView localTextView1 = new TextView(activity);
        localTextView1.setText(R.string.about_dialog_first_message);
        // Automatic linking is turned off. Linkify then adds links to the first message only, for
        // email addresses, phone numbers, map addresses and web URLs.
        localTextView1.setAutoLinkMask(0);
        localTextView1.setPadding(6, localTextView1.getPaddingTop(), 6, localTextView1.getPaddingBottom());
        Linkify.addLinks(localTextView1, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES | Linkify.WEB_URLS);
        localTextView1.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sets one color for every state, taken from the current default color.
        localTextView1.setTextColor(localTextView1.getTextColors().getDefaultColor());
        ImageView localImageView = new ImageView(activity) ;
        localImageView.setImageResource(R.drawable.about_divider);
        TextView localTextView2 = new TextView(activity);
        localTextView2.setText(R.string.about_dialog_second_message);
        localTextView2.setAutoLinkMask(0);
        localTextView2.setPadding(6, localTextView2.getPaddingTop(), 6, localTextView2.getPaddingBottom());
        localTextView2.setGravity(Gravity.CENTER_HORIZONTAL);
        localTextView2.setTextColor(localTextView2.getTextColors().getDefaultColor());
        ImageView localImageView2 = new ImageView(activity);
        localImageView2.setImageResource(2130837504);
        TextView localTextView3 = new TextView(activity);
        localTextView3.setText(R.string.about_dialog_holder_name_msg);
        // Only the top padding changes here. The two message views instead get 6 on the left and
        // right.
        localTextView3.setPadding(localTextView3.getPaddingLeft(), 6, localTextView3.getPaddingRight(), localTextView3.getPaddingBottom());
        localTextView3.setGravity(Gravity.CENTER_HORIZONTAL);
        localTextView3.setTextColor(-1);
        localLinearLayout.addView(localTextView1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        localLinearLayout.addView(localImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        localLinearLayout.addView(localTextView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        localLinearLayout.addView(localImageView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        localLinearLayout.addView(localTextView3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        AlertDialog localAlertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.about_dialog_title)
                .setView(localLinearLayout)
                .setCancelable(true)
                .create();
        localAlertDialog.setCanceledOnTouchOutside(true);
        // The layout is made clickable so a tap on the content cancels the dialog too.
        localLinearLayout.setClickable(true);
        localLinearLayout.setOnClickListener(new CancelDialogOnClick(localAlertDialog));

        return localAlertDialog;
    }
}
