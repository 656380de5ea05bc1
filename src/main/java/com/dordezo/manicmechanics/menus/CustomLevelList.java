/*
 * Lists the player's custom levels in a ListView backed by the items list, which the adapter
 * shares. refreshList reads the levels from a LevelDatabase and hands them to a
 * CustomLevelListRefresher on the UI thread, and this runs on every resume. Taps, a long press and
 * the new, get and close buttons each go to their own listener, given this activity. The three
 * async helpers only build and execute a CallableTask or ProgressTask for callers. The delete
 * confirmation is a dialog whose id is the row position.
 */
package com.dordezo.manicmechanics.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dordezo.manicmechanics.LevelDatabase;
import com.dordezo.manicmechanics.LevelManager;
import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.info.LevelListingInfo;
import com.dordezo.manicmechanics.menus.dialogs.LevelOptionsDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.ProgressCallable;

/**
 * The player's custom levels: open, make a new one, get more, share or delete one
 */
public class CustomLevelList extends Activity {
   final ArrayList<LevelListingInfo> items = new ArrayList<LevelListingInfo>();
   LevelListAdapter adapter;
   View progressView;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.custom_level_list);
      this.adapter = new LevelListAdapter(this, true, R.layout.custom_level_row, this.items);
      ListView list = (ListView)this.findViewById(R.id.custom_levels_list);
      list.setAdapter(this.adapter);
      list.setOnItemClickListener(new CustomLevelItemClickListener(this));
      // A long press on a row offers to rename or delete its level
      list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
         public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
            // The position indexes items, so items must hold the rows the adapter shows. Returning
            // true keeps a plain click from following the long press.
            LevelOptionsDialog.createLevelOptionsDialog(CustomLevelList.this, items.get(position).title, items.get(position).description).show();
            return true;
         }
      });
      this.progressView = this.findViewById(R.id.custom_levels_content);
      this.findViewById(R.id.custom_levels_new).setOnClickListener(new NewLevelClickListener(this));
      this.findViewById(R.id.custom_levels_get).setOnClickListener(new ShowDialogClickListener(this));
      this.findViewById(R.id.custom_levels_close).setOnClickListener(new CustomLevelListCloseListener(this));
   }

   public void onResume() {
      super.onResume();
      this.refreshList();
   }

   /**
    * Reads the saved levels again and shows them
    */
   public void refreshList() {
      // The database read happens here on the calling thread; only the refresher runs on the UI
      // thread.
      this.runOnUiThread(new CustomLevelListRefresher(this, new LevelDatabase(this).getCustomLevels(this)));
   }

   public void runAsync(int titleResId, int messageResId, Callable callable, Callback callback) {
      // Same task as doAsync, with no error callback.
      new CallableTask(this, titleResId, messageResId, callable, callback, null).execute();
   }

   public void doAsync(int titleResId, int messageResId, Callable callable, Callback callback, Callback errorCallback) {
      new CallableTask(this, titleResId, messageResId, callable, callback, errorCallback).execute();
   }

   public void runAsyncWithFailureCallback(int titleResId, ProgressCallable callable, Callback callback, Callback errorCallback) {
      // Takes no message resource, and runs a ProgressCallable in a ProgressTask instead of a
      // CallableTask.
      new ProgressTask(this, titleResId, callable, callback, errorCallback).execute();
   }

   /**
    * Asks for an address and mails the level there
    */
   void share(final String title, final String description) {
      final EditText address = new EditText(this);
      address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      new AlertDialog.Builder(this).setTitle(R.string.share_level_title).setMessage(R.string.share_level_message).setView(address)
            .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  // The address is read and trimmed only when Share is pressed; the null negative
                  // listener just closes the dialog.
                  LevelManager.getInstance().uploadLevelWithEmail(CustomLevelList.this, title, description, address.getText().toString().trim());
               }
            }).setNegativeButton(R.string.cancel, null).show();
   }

   /**
    * The delete confirmation of the row whose position is the id; row positions change as levels
    * go, so each confirmation is built anew
    */
   protected Dialog onCreateDialog(final int id) {
      Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete_level_title).setMessage(R.string.delete_level_message)
            .setPositiveButton(R.string.delete, new DeleteConfirmListener(this, id)).setNegativeButton(R.string.cancel, null).create();
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         public void onDismiss(DialogInterface d) {
            // Removing the dialog drops Android's cached copy for this id. The next showDialog for
            // that position then builds a confirmation with a fresh DeleteConfirmListener instead
            // of reusing the old one.
            removeDialog(id);
         }
      });
      return dialog;
   }
}
