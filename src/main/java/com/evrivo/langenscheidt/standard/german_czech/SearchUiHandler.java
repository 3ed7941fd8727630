/*
 * Handles the "results ready" message on the search screen's handler thread. It first sends code
 * 14 to the state handler. It then attaches the list adapter when the first results exist, redraws
 * the list and scrolls back to the first row.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

final class SearchUiHandler extends Handler {
    final FuzzySearch search;

    SearchUiHandler(FuzzySearch search) {
        this.search = search;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // search results are ready
        case 1:
            search.stateHandler.sendMessage(
                    search.stateHandler.obtainMessage(14));

            // The adapter is attached only when no adapter is set yet and results exist, so a
            // search without results leaves an unattached list unchanged.
            if (search.getListAdapter() == null && FuzzySearch.results != null) {
                search.setListAdapter(search.adapter);
            }

            if (FuzzySearch.results != null) {
                search.adapter.notifyDataSetChanged();
                search.getListView().setSelection(0);
            }

            break;

        default:
            super.handleMessage(msg);
        }
    }
}
