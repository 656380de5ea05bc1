package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.android.vending.licensing.Obfuscator;
import com.android.vending.licensing.ValidationException;
import com.dordezo.manicmechanics.R;

/**
 * Preference access class that encrypts and decrypts the values before
 * reading/writing to the preferences.
 */
public class LicensePreferences {
    /**
     * Writes go to one lazily created editor and reach the preferences only on commitEdits.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Obfuscator obfuscator;

    /**
     * This leaves every field null; only the two-argument constructor gives a usable instance.
     */
    public LicensePreferences() {
    }

    /**
     * Constructor.
     * 
     * @param p
     *            the {@link SharedPreferences} to use to read/write preference
     *            values.
     * @param o
     *            the {@link Obfuscator} used to obfuscate/unobfuscate.
     */
    public LicensePreferences(SharedPreferences p, Obfuscator o) {
        preferences = p;
        editor = null;
        obfuscator = o;
    }

    /**
     * Put a string value into preferences.
     * 
     * @param key
     *            the key to store value as.
     * @param value
     *            the string value to store.
     */
    public void putEncryptedString(String key, String value) {
        if (editor == null) {
            // One editor is reused for all puts until commitEdits, so several values are written
            // in one commit.
            editor = preferences.edit();
        }
        String encryptedString = obfuscator.obfuscate(value);
        editor.putString(key, encryptedString);
    }

    /**
     * Returns a decrypted string value from preferences.
     * 
     * @param key
     *            the key to get string from.
     * @param defValue
     *            the default string value if key does not exist.
     * @return a string representing the stored value.
     */
    public String getDecryptedString(String key, String defValue) {
        String encryptedValue = preferences.getString(key, null);
        String decryptedValue = defValue;
        if (encryptedValue != null) {
            try {
                decryptedValue = obfuscator.unobfuscate(encryptedValue);
            } catch (ValidationException e) {
                String errMsg = "Validation error while reading preference: " + key;
            }
        }
        return decryptedValue;
    }

    /**
     * Commits any pending edits to the {@link SharedPreferences}.
     */
    public void commitEdits() {
        if (editor != null) {
            editor.commit();
            // Dropping the editor makes the next put start a fresh one.
            editor = null;
        }
    }
    
    public static Dialog createLicenseDialog(Activity activity) {
		ImageView image = new ImageView(activity);
		image.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.licensed_dialog_logo));
		image.setOnClickListener(new ActivityActionOnClick(activity));

		

		// The quit button has no listener, so pressing it only dismisses the dialog.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body).setView(image)
				.setNegativeButton(R.string.quit,
						null).create();
	}
}
