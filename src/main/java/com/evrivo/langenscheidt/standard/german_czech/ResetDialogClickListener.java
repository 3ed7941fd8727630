/*
 * Closes dialog 4, which StorageClickListener shows when storage is mounted but not ready, and
 * restarts LoadBase at step 1 with its first screen.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class ResetDialogClickListener implements DialogInterface.OnClickListener
{
    final LoadBase activity;

    ResetDialogClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.removeDialog(4);
        activity.step = 1;
        activity.showFirstStep();
    }
}
