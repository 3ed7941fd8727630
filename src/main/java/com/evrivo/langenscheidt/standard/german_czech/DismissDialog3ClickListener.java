/*
 * Removes only LoadBase's dialog 3, so the next showDialog(3) builds that dialog anew.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class DismissDialog3ClickListener implements DialogInterface.OnClickListener
{
    final LoadBase activity;

    DismissDialog3ClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.removeDialog(3);
    }
}
