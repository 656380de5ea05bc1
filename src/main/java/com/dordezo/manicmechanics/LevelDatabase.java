/*
 * Keeps the game's level data in an SQLite file on external storage, with levels, custom and
 * config tables. ensureDatabase is the entry point. On first run it copies out the levels.db
 * shipped with the app and duplicates every level at number+1000. On later runs it tidies the file
 * and, when the stored app version is older than the installed one, copies the shipped file to a
 * temporary file and merges it into the player's progress. Each query or update method opens the
 * external file into the shared db field when it is not open and closes it at its end, so no
 * connection is held between calls.
 */
package com.dordezo.manicmechanics;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.dordezo.manicmechanics.info.LevelListingInfo;
import com.dordezo.manicmechanics.info.LevelStateInfo;
import com.dordezo.manicmechanics.utils.BooleanHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.FileUtils;

public final class LevelDatabase extends SQLiteOpenHelper
{
	//
	// Constants
	//

	private static String databaseName = "levels.db";
	/**
	 * Resolves to "temp-levels.db"; holds the freshly shipped database only while importTempLevels
	 * runs, then it is deleted.
	 */
	private static String tempDatabaseName = "temp-" + databaseName;
	
	//
	// Fields
	//
	private Activity activity;
	/**
	 * Used only by loadLevelsAsync to run the first copy in the background; the one-argument
	 * constructor leaves it null.
	 */
	private Level level;
	/**
	 * Shared connection to the external file, opened by openDatabase and released by close();
	 * because every method closes it, a method that calls another one must reopen it afterwards,
	 * which the null/isOpen checks do.
	 */
	private SQLiteDatabase db;
	/**
	 * Connection to the temporary copy, used only during an import and by getTempLevelXml.
	 */
	private SQLiteDatabase tempDb;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public LevelDatabase(Activity context, Level level)
	{
		super(context, databaseName, null, 1);
		activity = context;
		this.level = level;
	}

    public LevelDatabase(Activity context) 
    {
        super(context, databaseName, null, 1);
        activity = context;
        level = null;
    }

	/**
	 * Nothing is created here because the schema arrives with the copied file.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	    db.execSQL("DROP TABLE IF EXISTS TABLE_NAME");
	}
	
	// ===========================================================
	// Public Methods
	// ===========================================================
	
	public final boolean ensureDatabase()
	{
		// Tri-state: null means the storage check has not yet given an answer, so the loop below
		// repeats until it does.
		Boolean exists = null;
		Boolean copied = false;
		int count = 0;
		// Retry while external storage is temporarily unavailable
		while (exists == null)
		{
			try
			{
				exists = FileUtils.isFileExistingOnExternalStorage(activity, databaseName);
			}
			catch (IllegalStateException e)
			{
				// Read or write problems on external storage show dialog 1 and return false; any
				// other IllegalStateException is retried with 50 ms pauses, and the 11th failure
				// (count 11 > 10) is rethrown.
				if ("External Storage is not readable.".equals(e.getMessage()))
					activity.showDialog(1);
				else if ("External Storage is not writeable while creating a new file.".equals(e.getMessage()))
					activity.showDialog(1);
				else
				{
					count ++;
					if (count > 10)
						throw e;
					try 
					{
						Thread.sleep(50);
					} 
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();
					}
					continue;
				}
				return false;
			}
		}
		// First run: the external file does not exist yet.
		if (!exists)
		{
			count = 0;
			while (!copied)
			{
				try
				{
					copyLevelsToExternal();
					copied = true;
					
					// Recording the installed version here makes isUpToDate true on the next
					// start, so a fresh copy is not merged again.
					saveLastVersion();					
				}
				catch (IllegalStateException e)
				{
					// Unwritable storage ends with dialog 1; FileNotFoundException is retried and
					// shows dialog 2 on its 11th failure; other IOExceptions are retried and then
					// wrapped in a RuntimeException. FileNotFoundException must be caught before
					// IOException since it is a subclass.
					if ("External Storage is not writeable.".equals(e.getMessage()))
					{
						activity.showDialog(1);
						return false;
					}
					else if ("External Storage is not writeable while creating a new file.".equals(e.getMessage()))
					{
						activity.showDialog(1);
						return false;
					}
					else
					{
						count ++;
						if (count > 10)
							throw e;
						try 
						{
							Thread.sleep(50);
						} 
						catch (InterruptedException e1) 
						{
							e1.printStackTrace();
						}
					}
				} 
				catch (FileNotFoundException e) 
				{
					count ++;
					if (count > 10)
					{
						activity.showDialog(2);
						return false;
					}
					try 
					{
						Thread.sleep(50);
					} 
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();
					}
				} 
				catch (IOException e) 
				{
					count ++;
					if (count > 10)
					{
						throw new RuntimeException(e);
					}
					try 
					{
						Thread.sleep(50);
					} 
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();
					}
				}
			}
		}
		else
		{
		    try
			{
				// Removes the placeholder custom level; any failure is ignored so start-up
				// continues.
				deleteCustomLevel("Untitled Level", "No description.\nCreated by: Me.");
			} 
			catch (Exception e) 
			{
			}
		    try
			{
				if (db == null || !db.isOpen())
					openDatabase();
				// VACUUM compacts the file after the deletion; errors are ignored.
				db.execSQL("VACUUM");
				close();
			} 
			catch (Exception e) 
			{
			}
		    
            try
            {
                // On a successful import the new version is stored; on failure a toast is shown
                // and the old version stays, so the import is tried again on the next start.
                boolean upToDate = isUpToDate();
                if (!upToDate)
                {
                    boolean imported = importTempLevels();
                    if (imported)
                        saveLastVersion();
                    else
                        Toast.makeText(activity, R.string.error_updating_levels, Toast.LENGTH_LONG).show();
                }
            } 
            catch (Exception e) 
            {
            }
		}
		
		// Returns false only on the storage-dialog paths above; update failures still return true.
		return true;
	}
	
	public final void loadLevelsAsync(Callback callback)
	{
		// When the file exists the wrapped callback runs at once on this thread with null;
		// otherwise FlushRepositoryTask runs through level.doAsync under a loading dialog, which
		// requires the two-argument constructor.
		Callback dialogCallback = new DialogCallback(this, callback);
		
		boolean exists = FileUtils.isFileExistingOnExternalStorage(activity, databaseName);
		if (exists)
			dialogCallback.onCallback(null);
		else
			level.doAsync(-1, R.string.loading, new FlushRepositoryTask(this), dialogCallback);
	}
	
	// ===========================================================
	// Protected Methods
	// ===========================================================	
	
	protected final void copyLevelsToExternal() throws IOException
	{
		// Opens the helper's own database first; close() below closes both it and db.
		getReadableDatabase();
		FileUtils.ensureDirectoriesExistOnExternalStorage(activity, "/");
		FileUtils.copyToExternalStorage(activity, databaseName, databaseName);
		close();
		try {
			// Brief pause before the copied file is reopened.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Duplicate every level as a user level numbered 1000 higher
		int count = 10;
		while (count > 0)
		{
			try
			{
				if (db == null || !db.isOpen())
					openDatabase();
				// Each row is duplicated with its number raised by 1000, e.g. level 5 gets a copy
				// numbered 1005, which getUserLevelXml reads and getLevels(false) excludes. Up to
				// 10 attempts are made 50 ms apart; the last failure is wrapped in a
				// RuntimeException.
				db.execSQL("INSERT INTO levels (number, title, description, unlocked, complete, version, infoXml) " + 
						"SELECT levels.number+1000, levels.title, levels.description, levels.unlocked, levels.complete, levels.version, levels.infoXml FROM levels ORDER BY LOWER (levels.number) ASC");
				close();
				break;
			} 
			catch (Exception e) 
			{
				count--;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {

					e1.printStackTrace();
				}
				if (count == 0)
					throw new RuntimeException(e);
			}
		}
	}

	private void deleteTempDatabase()
	{
		String filename = FileUtils.getAbsolutePathOnExternalStorage(activity, tempDatabaseName);
		// Removes the temporary database file.
		FileUtils.deleteDirectory(new File(filename));
	}

	private void openDatabase()
	{
		db = SQLiteDatabase.openDatabase(FileUtils.getAbsolutePathOnExternalStorage(activity, databaseName), null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	private void openTempDatabase()
	{
		tempDb = SQLiteDatabase.openDatabase(FileUtils.getAbsolutePathOnExternalStorage(activity, tempDatabaseName), null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public final synchronized void close() 
	{
		// Closes db and the helper's own database but leaves tempDb open.
		if (db != null)
			db.close();
		super.close();
	}
	
	/**
	 * Like close() but for tempDb; it also closes the helper's own database.
	 */
	private synchronized void closeTempDatabase()
	{
		if (tempDb != null)
			tempDb.close();
		super.close();
	}
	
	private boolean importTempLevels()
	{
		try
		{
			// A failed copy is only printed; the later open or query of the temp file then fails,
			// and the method returns false.
			getReadableDatabase();
			try 
			{
			    FileUtils.ensureDirectoriesExistOnExternalStorage(activity, "/");
				FileUtils.copyToExternalStorage(activity, databaseName, tempDatabaseName);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			closeTempDatabase();
			// Reads every current row, including the +1000 copies, before the temp file is opened.
			ArrayList<LevelListingInfo> loadedLevels = getLevels(true);
			if (tempDb == null || !tempDb.isOpen())
				openTempDatabase();

			String[] LevelSelectFields = new String[] { "title", "description", "unlocked", "complete", BaseColumns._ID, "version", "number"};
			// Reads the shipped rows in the same column order as getLevels.
			Cursor c = tempDb.query("levels", LevelSelectFields, null, null, null, null, "number");
			ArrayList<LevelListingInfo> levels = new ArrayList<LevelListingInfo>();
			while (c.moveToNext()) 
			{
				String title = c.getString(0);
				String description = c.getString(1);
				Boolean unlocked = c.getInt(2) != 0;
				Boolean complete = c.getInt(3) != 0;
				int id = c.getInt(4);
				int version = c.getInt(5);
				int number = c.getInt(6);
				levels.add(new LevelListingInfo(title, description, number, unlocked, complete, id, version));
			}
			c.close();
			closeTempDatabase();
			
			mergeLevels(loadedLevels, levels);
			
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
		    // Whatever the outcome, the temp connection is closed and the temp file deleted, so
		    // getTempLevelXml only works while this method runs.
		    if (tempDb != null && tempDb.isOpen())
		        closeTempDatabase();
		    deleteTempDatabase();
		}
	}
	
	/**
	 * Matches shipped rows to stored rows by _id. A match is removed from the stored list so later
	 * lookups skip it. It is queued for update only when its version is newer and the stored level
	 * is not complete; for example, stored id 7 at version 2 and shipped id 7 at version 3 is
	 * queued unless id 7 is complete. Unmatched ids are queued for insertion. All updates then
	 * run, then all inserts, then all offset runnables.
	 */
	private void mergeLevels(ArrayList<LevelListingInfo> levels, ArrayList<LevelListingInfo> newLevels)
	{
		ArrayList<Runnable> updates = new ArrayList<Runnable>();
		ArrayList<Runnable> inserts = new ArrayList<Runnable>();
		ArrayList<Runnable> offset = new ArrayList<Runnable>();
		int count = 0;
		for (int i = 0; i < newLevels.size(); i++)
		{
			LevelListingInfo newLevel = newLevels.get(i);
			LevelListingInfo foundLevel = null;
			for (int k = 0; k < levels.size(); k++)
				if (levels.get(k).id == newLevel.id)
				{
					foundLevel = levels.get(k);
					break;
				}
			if (foundLevel != null)
			{
				levels.remove(foundLevel);
				if (newLevel.version > foundLevel.version && !foundLevel.complete)
				{
					updates.add(new LevelListAddRunnable(this, newLevel));
					offset.add(new OffsetLevelAddRunnable(this, newLevel));
					count++;
				}
			}
			else
			{
				inserts.add(new LevelDetailsRunnable(this, newLevel));
				offset.add(new OffsetLevelRefreshRunnable(this, newLevel));
				count++;
			}
		}
		
		for (Runnable item : updates)
		{
			item.run();
		}	
		
		for (Runnable item : inserts)
		{
			item.run();
		}
		
		for (Runnable item : offset)
		{
			item.run();
		}

		// After merging, level 55 is unlocked if level 48 is complete; when there is no level 48
		// row, complete stays null and nothing is unlocked.
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "complete" };
		Cursor c = db.query("levels", LevelSelectFields, "number" + " = " + 48, null, null, null, null);
		Boolean complete = null;
		if (c.moveToNext()) 
		{
			complete = c.getInt(0) != 0;
		}
		c.close();
		close();
		
		if (Boolean.TRUE.equals(complete))
			unlockLevel(55);
	}
	
	/**
	 * Returns the _id of the row with that number, or -1 when there is none.
	 */
	public final int getLevelId(int number)
	{
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { BaseColumns._ID };
		
		Cursor c = db.query("levels", LevelSelectFields, "number" + " = " + number, null, null, null, null);
		int id = -1;
		if (c.moveToNext()) 
		{
			id = c.getInt(0);
		}
		c.close();
		close();
		
		return id;
		
	}
	
	/**
	 * With false, only numbers below 1000 are returned, which leaves out the +1000 copies; rows
	 * are sorted by number and read by position in the field array.
	 */
	public final ArrayList<LevelListingInfo> getLevels(boolean getUserLevels)
	{
		
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "title", "description", "unlocked", "complete", BaseColumns._ID, "version", "number"};
		String selection = null;
		if (!getUserLevels)
			selection = "number" + " < 1000";
		
		Cursor c = db.query("levels", LevelSelectFields, selection, null, null, null, "number");
		ArrayList<LevelListingInfo> levels = new ArrayList<LevelListingInfo>();
		
		while (c.moveToNext()) 
		{
			String title = c.getString(0);
			String description = c.getString(1);
			Boolean unlocked = c.getInt(2) != 0;
			Boolean complete = c.getInt(3) != 0;
			int id = c.getInt(4);
			int version = c.getInt(5);
			int number = c.getInt(6);
			levels.add(new LevelListingInfo(title, description, number, unlocked, complete, id, version));
		}
			
		c.close();
		close();
		return levels;
	}

	/**
	 * Returns null when no row has that number.
	 */
	public final String getLevelXml(int number) 
	{

		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "infoXml" };
		
		Cursor c = db.query("levels", LevelSelectFields, "number" + " = " + number, null, null, null, null);
		String levelXml = null;
		if (c.moveToNext()) 
		{
			levelXml = c.getString(0);
		}
		c.close();
		close();
		
		return levelXml;
	}
	
	public final String getUserLevelXml(int number) 
	{
		return getLevelXml(number + 1000);
	}
	
	/**
	 * Looks up by _id in the temporary file, not by number.
	 */
	public final String getTempLevelXml(int id) 
	{

		if (tempDb == null || !tempDb.isOpen())
			openTempDatabase();

		
		String[] LevelSelectFields = new String[] { "infoXml" };
		
		Cursor c = tempDb.query("levels", LevelSelectFields, BaseColumns._ID + " = " + id, null, null, null, null);
		String levelXml = null;
		if (c.moveToNext()) 
		{
			levelXml = c.getString(0);
		}
		c.close();
		closeTempDatabase();
		
		return levelXml;
	}
	
	/**
	 * Writes infoXml into every row with the given number; other columns are untouched.
	 */
	public final void updateLevelXml(int number, String title, String description, String infoXml) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 
		cv.put("infoXml", infoXml);
		String[] whereArgs = new String[]{number + ""};
		db.update("levels", cv, "number" + " = ?", whereArgs);
		
		close();
	}
	
	/**
	 * Matches by _id, so the number itself can change; unlocked and complete are kept.
	 */
	public final void updateLevel(LevelListingInfo newLevelInfo, String infoXml) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 
		cv.put("number", newLevelInfo.number);
		cv.put("title", newLevelInfo.title);
		cv.put("description", newLevelInfo.description);
		cv.put("version", newLevelInfo.version);
		cv.put("infoXml", infoXml);
		String[] whereArgs = new String[]{newLevelInfo.id + ""};
		db.update("levels", cv, BaseColumns._ID + " = ?", whereArgs);
		
		close();
	}
	
	/**
	 * Unlocks number+1 and marks number complete, e.g. completing 12 unlocks 13; if there is no
	 * row 13 that update changes nothing.
	 */
	public final void completeLevel(int number) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 
		cv.put("unlocked", true);
		String[] whereArgs = new String[]{(number + 1) + ""};
		db.update("levels", cv, "number" + " = ?", whereArgs);
		
		ContentValues cv2 = new ContentValues(); 
		cv2.put("complete", true);
		String[] whereArgs2 = new String[]{number + ""};
		db.update("levels", cv2, "number" + " = ?", whereArgs2);
		
		close();
	}
	
	public final void unlockLevel(int number) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 
		cv.put("unlocked", true);
		String[] whereArgs = new String[]{number + ""};
		db.update("levels", cv, "number" + " = ?", whereArgs);
		
		close();
	}
	
	/**
	 * unlocked and complete are not set, so the table's defaults apply; insertOrThrow throws on
	 * failure.
	 */
	public final void insertLevel(int number, String title, String description, String infoXml, int version) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 

		cv.put("number", number);
		cv.put("title", title);
		cv.put("description", description);
		cv.put("version", version);
		cv.put("infoXml", infoXml);
		
		db.insertOrThrow("levels", null, cv);
		close();
	}
	
	/**
	 * Keeps the given _id, so a later import can match this row by id.
	 */
	public final void insertLevelWithId(int number, String title, String description, String infoXml, int version, int id) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv = new ContentValues(); 

		cv.put("number", number);
		cv.put("title", title);
		cv.put("description", description);
		cv.put("version", version);
		cv.put(BaseColumns._ID, id);
		cv.put("infoXml", infoXml);
		
		db.insertOrThrow("levels", null, cv);
		close();
	}
	
	/**
	 * Sorted by title ignoring case; the placeholder "Untitled Level" is skipped, and each entry
	 * gets number -1 and is marked unlocked. Complete only when the stored value is exactly 1.
	 */
	public final ArrayList<LevelListingInfo> getCustomLevels(Activity context)
	{
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "title", "description", "complete" };

		Cursor c = db.query("custom", LevelSelectFields, null, null, null, null, "LOWER(" + "title" + ")");
		context.startManagingCursor(c);
		ArrayList<LevelListingInfo> levels = new ArrayList<LevelListingInfo>();
		
		while (c.moveToNext()) 
		{
			String title = c.getString(0);
			String description = c.getString(1);
			boolean complete = c.getInt(2) == 1;
			if (!"Untitled Level".equals(title))
				levels.add(new LevelListingInfo(title, description, -1, true, complete));
		}
		
		context.stopManagingCursor(c);		
		c.close();
		close();
		return levels;
	}

	public final void insertCustomLevel(String title, String description, String infoXml) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "complete" };
		Cursor c = db.query("custom", LevelSelectFields, "title = ? AND description = ?", new String[] { String.valueOf(title), String.valueOf(description) }, null, null, null);
		// Stays false when no earlier row had this title and description.
		Boolean complete = false;
		if (c.moveToNext()) 
			complete = c.getInt(0) != 0;
		c.close();
		// A level saved again under the same name replaces its row, keeping the complete flag read above
		db.delete("custom", "title = ? AND description = ?", new String[] { String.valueOf(title), String.valueOf(description) });
		
		ContentValues cv = new ContentValues(); 

		cv.put("number", -1);
		cv.put("title", title);
		cv.put("description", description);
		cv.put("complete", complete);
		cv.put("infoXml", infoXml);
		
		db.insertOrThrow("custom", null, cv);
		close();
	}
	
	public final void completeCustomLevel(String title, String description) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		ContentValues cv2 = new ContentValues(); 
		cv2.put("complete", true);
		String[] whereArgs2 = new String[]{title, description};
		db.update("custom", cv2, "title = ? AND description = ?", whereArgs2);
		
		close();
	}
	
	/**
	 * Parses title and description from the XML and inserts only when no row has both; added, if
	 * given, reports whether a row was inserted. The title is returned either way.
	 */
	public final String insertCustomLevelIfNew(String infoXml, BooleanHolder added) 
	{
		LevelStateInfo info = LevelStateInfo.xmlToInfo(infoXml);
		String infoTitle = info.title;
		String infoDescription = info.description;
		if (!hasCustomLevel(infoTitle, infoDescription))
		{
	        if (db == null || !db.isOpen())
	            openDatabase();

	        ContentValues cv = new ContentValues(); 

	        cv.put("number", -1);
	        cv.put("title", infoTitle);
	        cv.put("description", infoDescription);
	        cv.put("infoXml", infoXml);
	        
	        db.insertOrThrow("custom", null, cv);
	        close();
	        
	        if (added != null)
	        	added.value = true;
		}
		else
		{
        	if (added != null)
        		added.value = false;
		}
		
		return infoTitle;
	}
	
	/**
	 * Deletes by title and description together, so same-titled levels with other descriptions
	 * remain.
	 */
	public final void deleteCustomLevel(String title, String description) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		db.delete("custom", "title = ? AND description = ?", new String[] { String.valueOf(title), String.valueOf(description) });
		close();
	}
	
	public final String getCustomLevelXmlByTitle(String title, String description) 
	{

		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "infoXml" };
		
		Cursor c = db.query("custom", LevelSelectFields, "title = ? AND description = ?", new String[] { String.valueOf(title), String.valueOf(description) }, null, null, null);
		String levelXml = null;
		if (c.moveToNext()) 
		{
			levelXml = c.getString(0);
		}
		c.close();
		close();
		
		return levelXml;
	}
	
	public final boolean hasCustomLevel(String title, String description) 
	{

		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "infoXml" };
		
		Cursor c = db.query("custom", LevelSelectFields, "title = ? AND description = ?", new String[] { String.valueOf(title), String.valueOf(description) }, null, null, null);
		boolean exist = c.moveToNext();
		c.close();
		close();
		
		return exist;
	}
	
	/**
	 * Returns the value stored under name in the config table, or null when absent.
	 */
	public final String getConfig(String name) 
	{
		if (db == null || !db.isOpen())
			openDatabase();

		String[] LevelSelectFields = new String[] { "value" };
		
		Cursor c = db.query("config", LevelSelectFields, "name = ?", new String[] { String.valueOf(name) }, null, null, null);
		String value = null;
		if (c.moveToNext()) 
		{
			value = c.getString(0);
		}
		c.close();
		close();
		
		return value;
	}
	
    /**
     * Stores the installed versionCode under "LastVersion"; nothing is written if the package
     * lookup fails.
     */
    private void saveLastVersion()
    {
    	SharedPreferences mainPrefs = activity.getSharedPreferences("ManicMechanicsMainMenu", Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mainPrefs.edit();
        
        PackageManager manager = activity.getPackageManager();
        int currVersion = -1;
        try 
        {
        	currVersion = manager.getPackageInfo(R.class.getPackage().getName(), 0).versionCode;
    	} 
        catch (NameNotFoundException e) 
    	{
    	}
    	
        if (currVersion != -1)
        {
        	prefsEditor.putInt("LastVersion", currVersion);
        	prefsEditor.commit();
        }
    }
	
    /**
     * A missing stored version or an unknown installed version counts as out of date.
     */
    private boolean isUpToDate()
    {
    	SharedPreferences mainPrefs = activity.getSharedPreferences("ManicMechanicsMainMenu", Activity.MODE_PRIVATE);
        int version = mainPrefs.getInt("LastVersion", -1);
        
    	PackageManager manager = activity.getPackageManager();
    	int currVersion = -1;
        try 
        {
        	currVersion = manager.getPackageInfo(R.class.getPackage().getName(), 0).versionCode;
    	} 
        catch (NameNotFoundException e) 
    	{
    	}
    	
    	// Example: stored 14, installed 15 gives false and triggers an import; stored 15,
    	// installed 15 gives true.
    	return !(version == -1 || currVersion == -1 || currVersion > version);
    }
}
