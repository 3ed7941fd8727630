/*
 * Records an acceptance: accepted is set to true before close, so the flag already holds the
 * answer while the dialog closes.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final IncomingMessageDialog dialog;

    PositiveClickListener(final IncomingMessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.accepted = true;
        this.dialog.close();
    }
}
