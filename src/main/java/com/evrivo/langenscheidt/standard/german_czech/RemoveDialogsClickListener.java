/*
 * Removes both dialog 2, the error dialog that LoadBaseMessageHandler shows, and dialog 0, so that
 * each is rebuilt fresh the next time it is shown.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class RemoveDialogsClickListener implements DialogInterface.OnClickListener
{
    final LoadBase activity;

    RemoveDialogsClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.removeDialog(2);
        activity.removeDialog(0);
    }
}
