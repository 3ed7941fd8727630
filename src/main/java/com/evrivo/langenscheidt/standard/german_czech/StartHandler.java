/*
 * Sends start-screen messages by their what code to the Start actions, after reading word and
 * position from the message data; any code without a case goes to the default Handler.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {
    final Start start;

    StartHandler(Start start) {
        this.start = start;
    }

    @Override
    public final void handleMessage(Message message) {
        // Both values are read for every message; when a key is absent, getString gives null and
        // getInt gives 0.
        String word = message.getData().getString("word");
        int position = message.getData().getInt("position");
        switch(message.what) {
            case 1:
                Start.showCurrentDictionary(this.start);
                this.start.onLoaded();
                break;
            case 3:
                this.start.onStateChanged();
                break;
            case 4:
                // Code 4 searches only when start is not busy; otherwise the message is dropped.
                if(!this.start.isBusy) {
                    Start.searchWord(this.start, word);
                    break;
                }
                break;
            case 5:
                Start.setInput(this.start, word);
                break;
            case 6:
                Start.openTypedWord(this.start);
                break;
            case 8:
                this.start.onListChanged();
                break;
            case 9:
                Start.setWordIndex(this.start, position);
                break;
            case 10:
                // Code 10 opens the adapter item at that position, so position must be a valid
                // index in the current word adapter.
                WordItem item = (WordItem)this.start.getWordAdapter().getItem(position);
                Utils.openWord(this.start, item);
                break;
            default:
                super.handleMessage(message);
        }

    }
}
