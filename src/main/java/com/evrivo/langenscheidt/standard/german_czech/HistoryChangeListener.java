/*
 * Forwards history change notifications to the history screen, which has its adapter redraw the
 * list each time the history reports a change.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class HistoryChangeListener implements History.ChangeListener {
    final HistoryActivity activity;

    HistoryChangeListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHistoryChanged() {
        activity.adapter.notifyDataSetChanged();
    }
}
