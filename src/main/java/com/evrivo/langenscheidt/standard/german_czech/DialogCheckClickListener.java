/*
 * Handles a click in IncomingMessageDialog. With the checkbox ticked, it opens a web page and then
 * closes the dialog: a store search when Start reports a market version or an available market,
 * and a redirect link otherwise. With the checkbox unticked, it replaces the message view with the
 * input view.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialogCheckClickListener implements View.OnClickListener {
    final IncomingMessageDialog dialog;

    DialogCheckClickListener(final IncomingMessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (this.dialog.checkBox.isChecked()) {
            if (Start.isMarketVersion(dialog) || Start.isMarketAvailable(dialog)) {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/search?q=pname:com.evrivo.ime.softkeyboard")));
            }
            else {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://redirect.vendor.example/fcgid/go.fcg?prod=4688")));
            }
            this.dialog.close();
        }
        else {
            // The message is hidden and the input view is shown and focused before showInput is
            // called on the dialog.
            this.dialog.messageView.setVisibility(View.GONE);
            this.dialog.inputView.setVisibility(View.VISIBLE);
            this.dialog.inputView.requestFocus();
            IncomingMessageDialog.showInput(this.dialog);
        }
    }
}
