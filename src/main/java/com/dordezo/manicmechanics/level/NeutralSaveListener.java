/*
 * Save-and-clear button handler: locks the link renderer, then passes the typed name and
 * description, with apostrophes turned into backticks, to saveWithName with ClearLevelCallback as
 * its callback.
 */
package com.dordezo.manicmechanics.level;

import android.content.DialogInterface;
import android.widget.EditText;

final class NeutralSaveListener implements DialogInterface.OnClickListener {

  final LevelManager manager;
  private final EditText descriptionField;
  private final EditText nameField;

  NeutralSaveListener(LevelManager levelManager, EditText nameField, EditText descriptionField) {
    manager = levelManager;
    this.nameField = nameField;
    this.descriptionField = descriptionField;
  }

  public final void onClick(DialogInterface dialog, int which) {
    manager.stateTracker.linkRenderer.locked = true;
    manager.saveWithName(nameField.getText().toString().replace('\'', '`'),
        descriptionField.getText().toString().replace('\'', '`'), new ClearLevelCallback(this));
  }
}
