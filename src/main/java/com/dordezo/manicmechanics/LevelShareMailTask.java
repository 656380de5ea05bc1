/*
 * Shares a custom level by e-mail with one recipient and records failure in a shared
 * BooleanHolder. The level manager first exports the level into the app's files directory, and
 * that file is then attached. Its name is the title with slashes and backslashes replaced by
 * spaces, plus a fixed suffix. This task only ever sets the holder to true, so the holder must
 * start false. The share result callback reads it afterwards.
 */
package com.dordezo.manicmechanics;

import android.app.Activity;

import com.dordezo.manicmechanics.utils.BooleanHolder;
import com.dordezo.manicmechanics.utils.EmailSender;

import java.util.concurrent.Callable;
import java.util.zip.CRC32;

/*
 * LEVEL SHARING PROCESSES ---
 */

final class LevelShareMailTask implements Callable {
	private LevelManager service;
	private final CRC32 crc;
	private final String secret;
	private final String recipient;
	private final String levelTitle;
	private final String levelDescription;
	private final Activity activity;
	private final BooleanHolder result;
	
	LevelShareMailTask(LevelManager service, CRC32 crc, String secret, String recipient, String levelTitle, String levelDescription, Activity activity, BooleanHolder result) {
		this.service = service;
		this.crc = crc;
		this.secret = secret;
		this.recipient = recipient;
		this.levelTitle = levelTitle;
		this.levelDescription = levelDescription;
		this.activity = activity;
		this.result = result;
	}
	
	public final Object call() {
		return sendSharedLevel();
	}
	
	private Void sendSharedLevel() {
		// Create a mail using the supplied information
		EmailSender sender = new EmailSender("sender@mail.example", "PASSWORD_PREFIX" + this.crc.getValue() + "PASSWORD_INFIX" + this.secret + "PASSWORD_SUFFIX");

		sender.to = new String[] {this.recipient};
    	sender.from = "noreply@mail.example";
    	
    	sender.subject = "Manic Mechanics - Sharing a custom level - Do not reply";
    	sender.body      = "Title:\n" + this.levelTitle + "\n\nDescription:\n" + this.levelDescription;
    	
    	try {
			// Export runs first so that the file named below exists when it is attached and sent.
			service.exportLevel(this.activity, this.levelTitle, this.levelDescription);
        	
	    	// Add an attachment
	    	sender.addAttachment(this.activity.getFilesDir().getAbsolutePath() + "/" + this.levelTitle.replace('\\', ' ').replace('/', ' ')  + "-level.mm", this.levelTitle.replace('\\', ' ').replace('/', ' ') + "-level.mm");
	    	
	    	// Send e-mail
	    	if (!sender.send()) {
	    		// A false return from send and any exception both mark the share as failed;
	    		// success leaves the holder untouched.
	    		this.result.value = true;
	    	}
		} catch (Exception e) {
			this.result.value = true;
		}
		// The return value is always null, and the outcome travels only through the holder.
		return null;
	}
}
