/*
 * Treats cancelling the load dialog, for example with the back key, the same as closing it with a
 * button, by passing it to Mobile.onLoadDialogClosed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.DialogInterface;

final class MobileCancelListener implements DialogInterface.OnCancelListener
{
    final Activity activity;

    MobileCancelListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        Mobile.onLoadDialogClosed(dialogInterface);
    }
}
