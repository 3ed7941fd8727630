/*
 * Closes the given dialog, then opens a purchase link in a viewing activity, choosing the link
 * through string-resource checks.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class BuyLinkListener implements DialogInterface.OnClickListener {
    final Start start;
    final int dialogId;

    BuyLinkListener(Start start, int dialogId) {
        this.start = start;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.start.dismissDialog(this.dialogId);
        String baseAddress = "http://go.vendor.example/fcgid/go.fcg?prod=4722";
        // Later checks override earlier ones, so when the direct-links resource matches, its link
        // wins even if a market resource also matched.
        if(Utils.matchesStringResource(this.start, R.string.market_links) || Utils.matchesStringResource(this.start, R.string.market_version)) {
            baseAddress = "http://market.android.com/search?q=Flash Card Quiz Sample Vendor";
        }

        if(Utils.matchesStringResource(this.start, R.string.direct_links)) {
            baseAddress = "http://am.pdassi.de/110294";
        }

        // An ACTION_VIEW intent with a web URI lets the system choose an app that can show it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseAddress));
        this.start.startActivity(intent);
    }
}
