/*
 * Holds the title and subtitle views of one history row, together with the history adapter it
 * belongs to.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.TextView;

final class HistoryViewHolder {
    final HistoryAdp adapter;

    TextView titleView;
    TextView subtitleView;

    HistoryViewHolder(HistoryAdp adapter) {
        this.adapter = adapter;
    }
}
