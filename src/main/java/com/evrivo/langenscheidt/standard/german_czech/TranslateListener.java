/*
 * FlagListener that sets the translate activity's active field to false on disable and to true on
 * enable.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class TranslateListener implements FlagListener {
    final TranslateActivity activity;

    TranslateListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void disable() {
        this.activity.active = false;
    }

    @Override
    public final void enable() {
        this.activity.active = true;
    }
}
