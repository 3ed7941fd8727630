package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Destroys the translate content view when run.
 */
final class DictionaryDestroyer implements Runnable {
    final TranslateActivity activity;

    DictionaryDestroyer(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.contentView.destroy();
    }
}
