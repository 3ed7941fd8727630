/*
 * Result receiver that reads a string list from the broadcast's result extras under the given key
 * and sends it to the handler as a lang message, so the work runs on the handler's thread.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LanguageReceiver extends BroadcastReceiver {
            final WidgetBtnSpeak speak;
            final String key;
            final Handler handler;

            LanguageReceiver(WidgetBtnSpeak speak, String key, Handler handler) {
                this.speak = speak;
                this.key = key;
                this.handler = handler;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                // getResultExtras(false) returns null instead of making a new bundle, so nothing
                // is sent when the broadcast result has no extras.
                Bundle extras = this.getResultExtras(false);
                if(extras != null) {
                    ArrayList languages = extras.getStringArrayList(this.key);
                    Message message = this.handler.obtainMessage();
                    // The message data is cleared before the list is put in; the list itself may
                    // be null, and LanguageHandler then skips it.
                    message.getData().clear();
                    message.getData().putStringArrayList("lang", languages);
                    this.handler.sendMessage(message);
                }

            }
}
