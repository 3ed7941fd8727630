/*
 * Handles a pick in dialog 2's list: it removes the dialog, looks up the chosen label in the start
 * activity's dialogItems by the tapped index and passes that label to chooseDirection.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class DictionaryChoiceListener implements DialogInterface.OnClickListener {
            final Start start;

            DictionaryChoiceListener(Start start) {
                this.start = start;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                this.start.removeDialog(2);
                // The tapped index is used directly, so dialogItems must be in the same order as
                // the shown list.
                String choice = (String)this.start.dialogItems.get(which);
                Start.chooseDirection(this.start, choice);
            }
}
