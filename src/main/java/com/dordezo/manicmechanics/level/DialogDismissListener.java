/*
 * Steps through help pages. Each time a dialog is dismissed, the page counter moves on, dialog 10
 * is removed and the next page is shown while page stays within pageCount.
 */
package com.dordezo.manicmechanics.level;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
   private RatingHelper owner;

   DialogDismissListener(final RatingHelper helper)
   {
      this.owner = helper;
   }

   public final void onDismiss(DialogInterface dialog)
   {
      this.owner.page++;
      this.owner.level.removeDialog(10);
      // For example, with pageCount 3, dismissing page 3 makes page 4 and no further dialog opens.
      if (this.owner.page <= this.owner.pageCount)
      {
         this.owner.showHelpDialog();
      }

   }
}
