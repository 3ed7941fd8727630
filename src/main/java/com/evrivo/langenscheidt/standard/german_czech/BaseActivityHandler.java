/*
 * Starts item loading on the handler's thread: a message with what 0 carries a dictionary id and a
 * position, and loads them into the view holder stored for that message.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int position = message.getData().getInt("position");
        switch(message.what) {
            case 0:
                // The holder is keyed by the message object itself and removed here, so each
                // queued message claims its holder once.
                ViewHolderList list = (ViewHolderList) this.activity.pendingLists.remove(message);
                int dictId = message.getData().getInt("dictId");
                this.activity.itemLoader.load(dictId, position, list);
        }
    }
}
