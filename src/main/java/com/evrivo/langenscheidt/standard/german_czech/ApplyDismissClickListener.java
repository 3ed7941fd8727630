/*
 * On a dialog button, lets LoadBase act on the confirmation first, then removes dialog 0 so that
 * it is rebuilt the next time it is shown.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class ApplyDismissClickListener implements DialogInterface.OnClickListener
{
    final LoadBase activity;

    ApplyDismissClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.onDialogConfirmed();
        activity.removeDialog(0);
    }
}
