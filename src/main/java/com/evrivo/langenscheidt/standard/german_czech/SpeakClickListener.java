/*
 * On a click, calls WidgetBtnSpeak.listen with the button this listener was built for.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class SpeakClickListener implements View.OnClickListener {
    final WidgetBtnSpeak speak;

    SpeakClickListener(WidgetBtnSpeak speak) {
        this.speak = speak;
    }

    @Override
    public final void onClick(View view) {
        WidgetBtnSpeak.listen(this.speak);
    }
}
