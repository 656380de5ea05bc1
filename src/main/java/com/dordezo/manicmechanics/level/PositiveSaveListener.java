/*
 * Save button handler: passes the typed name and description, with each apostrophe turned into a
 * backtick, to LevelManager.saveWithName with no callback, so nothing is chained after the save.
 */
package com.dordezo.manicmechanics.level;

import android.content.DialogInterface;
import android.widget.EditText;

final class PositiveSaveListener implements DialogInterface.OnClickListener {

  private LevelManager manager;
  private final EditText nameField;
  private final EditText descriptionField;

  PositiveSaveListener(LevelManager levelManager, EditText nameField, EditText descriptionField) {
    manager = levelManager;
    this.nameField = nameField;
    this.descriptionField = descriptionField;
  }

  public final void onClick(DialogInterface dialog, int which) {
    manager.saveWithName(nameField.getText().toString().replace('\'', '`'),
        descriptionField.getText().toString().replace('\'', '`'), null);
  }
}
