/*
 * While history is off, a printing key stores its character as the input text, sets result 1 and
 * finishes the activity; the method always returns false, so the key is not consumed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;

final class TranslateKeyListener implements View.OnKeyListener {
    final WindowTranslate translate;

    TranslateKeyListener(WindowTranslate translate) {
        this.translate = translate;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.isPrintingKey() && !this.translate.historyEnabled) {
            ClientState.setInputText(String.valueOf((char)event.getUnicodeChar()));
            this.translate.activity.setResult(1);
            this.translate.activity.finish();
        }

        return false;
    }
}
