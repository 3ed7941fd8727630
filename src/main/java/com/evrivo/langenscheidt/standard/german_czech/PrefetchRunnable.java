/*
 * Starts a DictionaryPreloader thread for the launcher's current dictionary at the given position,
 * but only when position is not -1 and the dictionary has an active prefetcher. Any exception,
 * including one from a null dictionary, is printed and dropped, so a failed prefetch never
 * propagates.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class PrefetchRunnable implements Runnable {
    final LauncherHandler handler;
    final int position;

    PrefetchRunnable(final LauncherHandler handler, final int position) {
        super();
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            final Dictionary dictionary = this.handler.launcher.getCurrentDictionary();
            final int position = this.position;
            if (-1 != position && dictionary.prefetcher != null && dictionary.prefetcher.isActive()) {
                new Thread(new DictionaryPreloader(dictionary, position)).start();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
