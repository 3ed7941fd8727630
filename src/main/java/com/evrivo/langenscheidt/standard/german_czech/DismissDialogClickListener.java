/*
 * Removes LoadBase's dialog 0. Unlike ApplyDismissClickListener, it does so without calling
 * onDialogConfirmed first.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener
{
    final LoadBase activity;

    DismissDialogClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.removeDialog(0);
    }
}
