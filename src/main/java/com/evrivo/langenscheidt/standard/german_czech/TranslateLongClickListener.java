/*
 * Consumes every long press by returning true and does nothing else, so the view runs no default
 * long-press behavior such as a context menu.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class TranslateLongClickListener implements View.OnLongClickListener {
    final WindowTranslate translate;

    TranslateLongClickListener(WindowTranslate translate) {
        this.translate = translate;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
