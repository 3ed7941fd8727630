/*
 * Forwards a click on the download view to StreamingBase.onActionClick.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class StreamingClickListener implements View.OnClickListener {
    final StreamingBase base;

    StreamingClickListener(StreamingBase base) {
        this.base = base;
    }

    @Override
    public final void onClick(View view) {
        this.base.onActionClick();
    }
}
