/*
 * Answers the buy dialog by opening the purchase address that WindowBuy builds for the dialog's
 * activity, whichever button was pressed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

final class BuyDialogClickListener implements DialogInterface.OnClickListener {
    final DialogUtils utils;

    BuyDialogClickListener(DialogUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WindowBuy.openUrl(this.utils.activity, WindowBuy.getBuyUrl(this.utils.activity));
    }
}
