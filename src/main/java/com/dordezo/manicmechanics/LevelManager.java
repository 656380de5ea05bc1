/*
 * Handles level sharing outside the database: sending mail through EmailSender, submitting or
 * sharing custom levels as background tasks on a CustomLevelList, exporting a custom level's XML
 * to a file, and downloading the custom-level source list and text over HTTP. The upload methods
 * build two CRC32-derived pieces and hand them to a mail task, passing the same BooleanHolder to
 * that task and to its result callback.
 */
package com.dordezo.manicmechanics;

import android.app.Activity;
import android.content.Context;

import com.dordezo.manicmechanics.info.CustomLevelsUrls;
import com.dordezo.manicmechanics.menus.CustomLevelList;
import com.dordezo.manicmechanics.utils.BooleanHolder;
import com.dordezo.manicmechanics.utils.EmailSender;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.CRC32;

import org.apache.http.util.ByteArrayBuffer;

public final class LevelManager 
{

	// ===========================================================
	// Fields
	// ===========================================================

	private static LevelManager instance = null;
	
	// ===========================================================
	// Methods
	// ===========================================================

	public static LevelManager getInstance() 
	{
		// Created on first call and reused afterwards.
		return instance != null ? instance : (LevelManager.instance = new LevelManager());
	}
	
	/**
	 * Returns the result of sender.send(), or false when sending throws anything.
	 */
	public static boolean sendEmail(String subject, String body)
	{
		BooleanHolder success = new BooleanHolder(false);
		
		// The mail account password is assembled from CRC values
		CRC32 poop2 = new CRC32();
		poop2.update(19);
		
		final String e = (poop2.getValue()) + "<PASSWORD_PART_1>";
		CRC32 crc32 = new CRC32();
		crc32.update(6);
		
		final EmailSender sender = new EmailSender("sender@mail.example", "m" + crc32.getValue() + "<PASSWORD_PART_2>" + e + "m");					
		final String to = "submissions@mail.example";
		sender.to = new String[] { to };
		sender.from = "from@mail.example";
		sender.subject = subject;
		sender.body = body;
		try 
		{
			return sender.send();
		}
		catch (Exception e1) 
		{
			return false;
		}
	}
	
	/**
	 * The activity must be a CustomLevelList because the task is run through its runAsync; this
	 * path sends to the fixed submissions address.
	 */
	public final void uploadLevel(Activity activity, String title, String description)
	{
		BooleanHolder success = new BooleanHolder(false);
		
		CRC32 poop2 = new CRC32();
		poop2.update(19);
		
		final String e = (poop2.getValue()) + "<PASSWORD_PART_1>";
		CRC32 crc32 = new CRC32();
		crc32.update(6);
		
		((CustomLevelList) activity).runAsync(-1, 
		         R.string.upload_level, 
		         new LevelSubmitMailTask(this, crc32, e, "submissions@mail.example", title, description, activity, success), 
		         new LevelSubmitResultCallback(this, success, activity, title));
		
	}
	
	/**
	 * Same as uploadLevel but sends to the caller-supplied address through the share task and
	 * callback.
	 */
	public final void uploadLevelWithEmail(Activity activity, String title, String description, String email)
	{
		BooleanHolder success = new BooleanHolder(false);
		
		CRC32 poop2 = new CRC32();
		poop2.update(19);
		
		final String e = (poop2.getValue()) + "<PASSWORD_PART_1>";
		CRC32 crc32 = new CRC32();
		crc32.update(6);

		((CustomLevelList) activity).runAsync(-1, 
		         R.string.upload_level, 
		         new LevelShareMailTask(this, crc32, e, email, title, description, activity, success), 
		         new LevelShareResultCallback(this, success, activity, title));
	}
	
	/**
	 * Replaces any earlier export, then writes the XML to "<title>-level.mm" with slashes and
	 * backslashes turned into spaces, e.g. "A/B" becomes "A B-level.mm"; MODE_WORLD_READABLE lets
	 * other apps read the file.
	 */
	public final void exportLevel(Activity activity, String title, String description) throws IOException
	{
		LevelDatabase dbHelper = new LevelDatabase(activity);
    	String levelXml = dbHelper.getCustomLevelXmlByTitle(title, description);
    	
    	deleteExportedLevel(activity, title);
    	FileOutputStream fOut = activity.openFileOutput(title.replace('\\', ' ').replace('/', ' ') + "-level.mm", Context.MODE_WORLD_READABLE);
        OutputStreamWriter osw = new OutputStreamWriter(fOut);
        try {
            osw.write(levelXml);
            osw.flush();
        } finally {
            osw.close();
        }
	}
	
	/**
	 * Must build the file name exactly as exportLevel does, or the old file would not be found.
	 */
	public static void deleteExportedLevel(Activity activity, String title)
	{
		activity.deleteFile(title.replace('\\', ' ').replace('/', ' ') + "-level.mm");
	}
	
	/**
	 * Runs the download callable under the download dialog, then calls the success or failure
	 * callback.
	 */
	public final void showLevelSources(final CustomLevelList customLevelList) 
	{
		customLevelList.runAsyncWithFailureCallback(R.string.custom_levels_download_title, new CustomLevelDownloadCallable(this, customLevelList), 
				new DownloadSuccessCallback(this, customLevelList), new DownloadFailureCallback(this, customLevelList));
	}
	
	// ===========================================================
	// Static Methods
	// ===========================================================
	
	public static CustomLevelsUrls fetchCustomLevelsUrls() throws IOException
	{
		// Fetches the level list and parses it with CustomLevelsUrls.xmlToInfo; any IOException
		// reaches the caller.
		URL url = new URL("http://downloads.example/levels.lst");
		URLConnection conn = url.openConnection();
		conn.connect();
		
		return CustomLevelsUrls.xmlToInfo(new BufferedInputStream(conn.getInputStream()));
	}
	
	/**
	 * Reads the whole response byte by byte into a buffer that grows from 50 bytes and decodes it
	 * with the platform default charset; IOExceptions leave as unchecked throws through
	 * sneakyThrow.
	 */
	public static String downloadText(String address)
	{
		try
		{	
		   URL url = new URL(address);
		   URLConnection ucon = url.openConnection();
		   ucon.connect();

		   BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream());
		   try
		   {
		      ByteArrayBuffer baf = new ByteArrayBuffer(50);
		      int current = 0;
		      while((current = bis.read()) != -1)
		         baf.append((byte)current);

		      return new String(baf.toByteArray()); 
		   }
		   finally
		   {
		      bis.close();
		   }
		}
		catch (IOException e)
		{
			throw LevelManager.<RuntimeException>sneakyThrow(e);
		}
	}
	
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the checked exception passes unchanged; the
		// return type lets callers write throw before the call.
		throw (T) thrown;
	}
}
