package com.dordezo.manicmechanics.menus.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.info.LevelListingInfo;
import com.dordezo.manicmechanics.info.LevelStateInfo;
import com.dordezo.manicmechanics.menus.CustomLevelList;

final class RenameOnConfirm implements DialogInterface.OnClickListener {
	
	private final EditText nameInput;
	private final Activity activity;
	private final String name;
	private final String description;
	
	RenameOnConfirm(final EditText nameInput, final Activity activity, final String name, final String description) {
		this.nameInput = nameInput;
		this.activity = activity;
		this.name = name;
		this.description = description;
	}

	/**
	 * Reads the new name at click time and moves the custom level, row and the title kept in its
	 * XML, to it. The description and the completion stay. An empty name, or one another level
	 * already has with this description, leaves the level as it was. Apostrophes become backticks,
	 * as in the save dialog.
	 */
	@Override public final void onClick(final DialogInterface dialog, final int which) {
		final String newName = this.nameInput.getText().toString().trim().replace('\'', '`');
		final LevelDatabase database = new LevelDatabase(this.activity);
		if (newName.length() == 0 || database.hasCustomLevel(newName, this.description))
			return;
		final LevelStateInfo info = LevelStateInfo.xmlToInfo(database.getCustomLevelXmlByTitle(this.name, this.description));
		info.title = newName;
		boolean complete = false;
		for (LevelListingInfo level : database.getCustomLevels(this.activity))
			if (level.title.equals(this.name) && level.description.equals(this.description)) complete = level.complete;
		database.deleteCustomLevel(this.name, this.description);
		database.insertCustomLevel(newName, this.description, LevelStateInfo.infoToXml(info));
		if (complete) database.completeCustomLevel(newName, this.description);
		if (this.activity instanceof CustomLevelList)
			((CustomLevelList) this.activity).refreshList();
	}

}
