/*
 * Runs a fuzzy suggestion search for the given input and direction on a background-priority
 * thread. When the search finishes, it posts message 1 to the search's result handler, so the
 * results are shown on that handler's thread rather than here.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Message;
import android.os.Process;

final class SearchTask implements Runnable {
    final FuzzySearch search;
    final String input;
    final int direction;

    SearchTask(FuzzySearch search, String input, int direction) {
        this.search = search;
        this.input = input;
        this.direction = direction;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        FuzzySearch.findSuggestions(search, input, direction);
        search.resultHandler.sendMessage(Message.obtain(search.resultHandler, 1));
    }
}
