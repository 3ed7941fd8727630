/*
 * Row tag kept by DictionaryListAdapter so that a recycled row can find its text view without
 * calling findViewById again.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.TextView;

final class ItemViewHolder {
    final DictionaryListAdapter adapter;
    TextView textView;

    public ItemViewHolder(DictionaryListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }
}
