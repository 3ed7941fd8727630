/*
 * Takes language lists on the handler's thread: a list under lang replaces WidgetBtnSpeak's shared
 * languages set, and the speak button is updated in either case.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LanguageHandler extends Handler {
    final WidgetBtnSpeak speak;

    LanguageHandler(WidgetBtnSpeak speak) {
        this.speak = speak;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        if(data != null) {
            ArrayList languages = data.getStringArrayList("lang");
            if(languages != null) {
                WidgetBtnSpeak.languages = WidgetBtnSpeak.toLanguageSet(languages);
            }
        }

        // Runs even when no list came, so the button refreshes using the previous set.
        this.speak.update();
    }
}
