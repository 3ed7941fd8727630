/*
 * Handles a button on the load dialog. When the dialog's check box is ticked, it stores
 * "load.accepted" as true before handing the dialog to Mobile.onLoadDialogClosed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class AcceptLoadClickListener implements DialogInterface.OnClickListener
{
    final CheckBox checkBox;
    final Activity activity;
    final SharedPreferences preferences;

    AcceptLoadClickListener(CheckBox checkBox, SharedPreferences preferences, Activity activity)
    {
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if (checkBox.isChecked())
        {
            // commit writes the flag synchronously, so it is already stored when
            // Mobile.onLoadDialogClosed runs.
            preferences.edit().putBoolean("load.accepted", true).commit();
        }
        Mobile.onLoadDialogClosed(dialogInterface);
    }
}
