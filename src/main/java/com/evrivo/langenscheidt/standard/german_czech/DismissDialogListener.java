/*
 * Button handler that only dismisses the start activity's dialog with the id given at
 * construction; unlike removeDialog, dismissing keeps the dialog object for reuse.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Start start;
    final int dialogId;

    DismissDialogListener(Start start, int dialogId) {
        this.start = start;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.start.dismissDialog(this.dialogId);
    }
}
