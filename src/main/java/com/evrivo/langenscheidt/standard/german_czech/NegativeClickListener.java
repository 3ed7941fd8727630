/*
 * Records a refusal: accepted is set to false before close, so the flag already holds the answer
 * while the dialog closes.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final IncomingMessageDialog dialog;

    NegativeClickListener(final IncomingMessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.accepted = false;
        this.dialog.close();
    }
}
