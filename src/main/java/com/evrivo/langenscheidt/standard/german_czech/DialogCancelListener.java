/*
 * When the dialog is cancelled, removes dialog 2 from the start activity, so the next showDialog
 * for it builds a new dialog.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
            final Start start;

            DialogCancelListener(Start start) {
                this.start = start;
            }

            @Override
            public final void onCancel(DialogInterface dialog) {
                this.start.removeDialog(2);
            }
}
