/*
 * Builds one row view per level for both level lists: the plain list of numbered levels and the
 * editable list of custom levels. The editable flag picks the row layout and decides whether
 * locked placeholders, greyed text and numbered thumbnails are used. Wherever the inflated layout
 * has delete or share views, they get listeners that call back into the hosting activity. Each
 * call inflates a fresh row and fills it from the LevelListingInfo at that position, so no view
 * state carries over between rows.
 */
package com.dordezo.manicmechanics.menus;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordezo.manicmechanics.R;
import com.dordezo.manicmechanics.info.LevelListingInfo;

import java.util.List;

public final class LevelListAdapter extends ArrayAdapter {
   /**
    * Package-visible so the row listeners can reach the hosting activity: the delete listener
    * shows a dialog on it and the share listener casts it to CustomLevelList.
    */
   final Activity activity;
   /**
    * True for the custom level list: it selects custom_level_row and turns off locked
    * placeholders, greyed text and numbered thumbnails; false selects level_row.
    */
   private final boolean editable;

   public LevelListAdapter(Activity activity, boolean editable, int resource, List levels) {
      super(activity, resource, levels);
      this.activity = activity;
      this.editable = editable;
   }

   /**
    * Returns a newly inflated row on every call and never hands back convertView, so each row
    * starts from its layout's default text colours and images.
    */
   public final View getView(int position, View convertView, ViewGroup parent) {
      View row;
      // Starts as the editable layout and is switched to level_row only when editable is false.
      int layoutId = R.layout.custom_level_row;
      // Whichever branch runs, the inflated layout depends only on editable: editable gives
      // custom_level_row, otherwise level_row.
      if(convertView == null && this.editable) {
         LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         if(!this.editable) {
            layoutId = R.layout.level_row;
         }

         row = inflater.inflate(layoutId, null);
      } else {
         LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         if(!this.editable) {
            layoutId = R.layout.level_row;
         }

         row = inflater.inflate(layoutId, null);
      }

      // A null item leaves the row exactly as inflated, with no text, images or listeners set.
      LevelListingInfo item = (LevelListingInfo)this.getItem(position);
      if(item != null) {
         TextView titleView = (TextView)row.findViewById(R.id.row_title);
         TextView descriptionView = (TextView)row.findViewById(R.id.row_description);
         ImageView iconView = (ImageView)row.findViewById(R.id.row_icon);
         ImageView completeView = (ImageView)row.findViewById(R.id.row_badge);
         String title;
         String description;
         // Locked items get the placeholder title in both lists, but it is only displayed for
         // numbered levels, as the title step below shows.
         if(!item.unlocked) {
            title = this.activity.getResources().getString(R.string.locked_level_title);
         } else {
            title = item.title;
         }

         // The locked placeholder description applies only in the non-editable list; editable rows
         // always show the stored description.
         if(!this.editable && !item.unlocked) {
            description = this.activity.getResources().getString(R.string.locked_level_description);
         } else {
            description = item.description;
         }

         // Each view is looked up by id and skipped if the layout lacks it, so both row layouts
         // can omit any of them.
         if(titleView != null) {
            // Number -1 marks a level without a number, the value LevelLauncher passes for levels
            // started by title and description; such rows always show the stored title, even if
            // locked.
            if(item.number != -1) {
               titleView.setText(title);
               // Greying is only applied, never reset, which works because the row is freshly
               // inflated. For example, locked level 5 in the plain list shows locked_level_title
               // in this colour and locked_level_description in the second colour.
               if(!this.editable && !item.unlocked) {
                  titleView.setTextColor(-8554382);
               }
            } else {
               titleView.setText(item.title);
            }
         }

         if(descriptionView != null) {
            descriptionView.setText(description);
            if(!this.editable && !item.unlocked) {
               descriptionView.setTextColor(-10857136);
            }
         }

         // Thumbnails apply to the non-editable list only; in the editable list the icon changes
         // only for completed items and otherwise keeps the layout's default image.
         if(iconView != null) {
            if(!this.editable) {
               if(item.unlocked) {
                  try {
                     Resources resources = this.activity.getResources();
                     // thumbnail per level number; an unknown number fails the lookup and falls back below
                     int drawableId;
                     // Maps level numbers 1 to 64 to their thumbnail ids; for example an unlocked,
                     // complete level 3 gets the case 3 thumbnail and then the complete badge.
                     switch(item.number) {
                     case 1:
                        drawableId = 2130837514;
                        break;
                     case 2:
                        drawableId = 2130837525;
                        break;
                     case 3:
                        drawableId = 2130837536;
                        break;
                     case 4:
                        drawableId = 2130837547;
                        break;
                     case 5:
                        drawableId = 2130837558;
                        break;
                     case 6:
                        drawableId = 2130837569;
                        break;
                     case 7:
                        drawableId = 2130837575;
                        break;
                     case 8:
                        drawableId = 2130837576;
                        break;
                     case 9:
                        drawableId = 2130837577;
                        break;
                     case 10:
                        drawableId = 2130837515;
                        break;
                     case 11:
                        drawableId = 2130837516;
                        break;
                     case 12:
                        drawableId = 2130837517;
                        break;
                     case 13:
                        drawableId = 2130837518;
                        break;
                     case 14:
                        drawableId = 2130837519;
                        break;
                     case 15:
                        drawableId = 2130837520;
                        break;
                     case 16:
                        drawableId = 2130837521;
                        break;
                     case 17:
                        drawableId = 2130837522;
                        break;
                     case 18:
                        drawableId = 2130837523;
                        break;
                     case 19:
                        drawableId = 2130837524;
                        break;
                     case 20:
                        drawableId = 2130837526;
                        break;
                     case 21:
                        drawableId = 2130837527;
                        break;
                     case 22:
                        drawableId = 2130837528;
                        break;
                     case 23:
                        drawableId = 2130837529;
                        break;
                     case 24:
                        drawableId = 2130837530;
                        break;
                     case 25:
                        drawableId = 2130837531;
                        break;
                     case 26:
                        drawableId = 2130837532;
                        break;
                     case 27:
                        drawableId = 2130837533;
                        break;
                     case 28:
                        drawableId = 2130837534;
                        break;
                     case 29:
                        drawableId = 2130837535;
                        break;
                     case 30:
                        drawableId = 2130837537;
                        break;
                     case 31:
                        drawableId = 2130837538;
                        break;
                     case 32:
                        drawableId = 2130837539;
                        break;
                     case 33:
                        drawableId = 2130837540;
                        break;
                     case 34:
                        drawableId = 2130837541;
                        break;
                     case 35:
                        drawableId = 2130837542;
                        break;
                     case 36:
                        drawableId = 2130837543;
                        break;
                     case 37:
                        drawableId = 2130837544;
                        break;
                     case 38:
                        drawableId = 2130837545;
                        break;
                     case 39:
                        drawableId = 2130837546;
                        break;
                     case 40:
                        drawableId = 2130837548;
                        break;
                     case 41:
                        drawableId = 2130837549;
                        break;
                     case 42:
                        drawableId = 2130837550;
                        break;
                     case 43:
                        drawableId = 2130837551;
                        break;
                     case 44:
                        drawableId = 2130837552;
                        break;
                     case 45:
                        drawableId = 2130837553;
                        break;
                     case 46:
                        drawableId = 2130837554;
                        break;
                     case 47:
                        drawableId = 2130837555;
                        break;
                     case 48:
                        drawableId = 2130837556;
                        break;
                     case 49:
                        drawableId = 2130837557;
                        break;
                     case 50:
                        drawableId = 2130837559;
                        break;
                     case 51:
                        drawableId = 2130837560;
                        break;
                     case 52:
                        drawableId = 2130837561;
                        break;
                     case 53:
                        drawableId = 2130837562;
                        break;
                     case 54:
                        drawableId = 2130837563;
                        break;
                     case 55:
                        drawableId = 2130837564;
                        break;
                     case 56:
                        drawableId = 2130837565;
                        break;
                     case 57:
                        drawableId = 2130837566;
                        break;
                     case 58:
                        drawableId = 2130837567;
                        break;
                     case 59:
                        drawableId = 2130837568;
                        break;
                     case 60:
                        drawableId = 2130837570;
                        break;
                     case 61:
                        drawableId = 2130837571;
                        break;
                     case 62:
                        drawableId = 2130837572;
                        break;
                     case 63:
                        drawableId = 2130837573;
                        break;
                     case 64:
                        drawableId = 2130837574;
                        break;
                     default:
                        // With -1, getDrawable throws Resources.NotFoundException and the catch
                        // sets the default thumbnail; level 65, for example, ends up with
                        // level_thumb_default and no badge.
                        drawableId = -1;
                        break;
                     }

                     iconView.setImageDrawable(resources.getDrawable(drawableId));
                     // The badge is set only after the thumbnail lookup succeeds, so a level whose
                     // thumbnail fails never shows it; an exception while setting the badge also
                     // lands in the catch and replaces the thumbnail with the default.
                     if(item.complete) {
                        completeView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.level_badge_complete));
                     }
                  } catch (Exception e) {
                     iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.level_thumb_default));
                  }
               } else {
                  // Locked levels skip the thumbnail table and never get the complete badge.
                  iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.level_locked));
               }
            } else if(item.complete) {
               // Editable rows show completion through the icon itself rather than the separate
               // badge view.
               iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.level_complete));
            }
         }

         // Listeners are created for each row and capture this position and item, so the position
         // must still index the same entry of the activity's list when the button is tapped.
         View deleteButton = row.findViewById(R.id.row_delete);
         if(deleteButton != null) {
            ImageView deleteImage = (ImageView)deleteButton;
            deleteImage.setOnClickListener(new DeleteLevelClickListener(this, position, item));
         }

         View shareButton = row.findViewById(R.id.row_share);
         if(shareButton != null) {
            ImageView shareImage = (ImageView)shareButton;
            // Share reads title and description from the captured item, not by position, so it is
            // not affected if rows shift.
            shareImage.setOnClickListener(new ShareLevelClickListener(this, item));
         }
      }

      return row;
   }
}
