/*
 * Turns Launcher messages into actions on the looper thread it was created on; message.what picks
 * between prefetching, showing a word by position, showing an item with a link, resolving a word
 * by its text, or translating a WordItem. Every message first reads its word and position extras,
 * and it is then ignored unless the launcher's dictionaries are loaded. Codes not listed go to the
 * base Handler.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

final class LauncherHandler extends Handler {
    final Launcher launcher;

    LauncherHandler(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void handleMessage(final Message message) {
        final String word = message.getData().getString("word");
        final int position = message.getData().getInt("position");
        // Without loaded dictionaries the message is ignored, and the activity, if any, is finished.
        if (this.launcher.dictionaries == null) {
            if (this.launcher.activity != null) {
                this.launcher.activity.finish();
            }
        }
        else {
            switch (message.what) {
                default: {
                    super.handleMessage(message);
                    break;
                }
                case 5: {
                    // The prefetch is handed to a new thread so the handler's thread is not
                    // blocked, and PrefetchRunnable itself starts one more thread for the preload.
                    new Thread(new PrefetchRunnable(this, position)).start();
                    break;
                }
                case 4: {
                    this.launcher.showWord(message.getData().getInt("dictId"), position, null);
                    break;
                }
                case 3: {
                    // Case 3 does nothing when dictId names no loaded dictionary; otherwise the
                    // item at position is given the message's link and shown.
                    final Dictionary dictionary = this.launcher.dictionaries.findDictionary(message.getData().getInt("dictId"));
                    if (dictionary != null) {
                        final WordItem item = dictionary.getWordItem(position);
                        item.setLink(message.getData().getString("link"));
                        this.launcher.showItem(item);
                        break;
                    }
                    break;
                }
                case 2: {
                    final Dictionary dictionary = this.launcher.dictionaries.findDictionary(message.getData().getInt("dictId"));
                    // wordId falls back to -1 when the message carries none.
                    final int wordId = message.getData().getInt("wordId", -1);
                    final String link = message.getData().getString("link");
                    if (dictionary != null) {
                        // Items the base lacks are looked up outside the app; all others are shown
                        // in place.
                        final WordItem item = dictionary.findWordItem(word, wordId, true);
                        item.setLink(link);
                        if (Utils.isWordMissing(this.launcher.context, item, dictionary)) {
                            this.launcher.openExternal(item);
                            break;
                        }
                        this.launcher.showItem(item);
                        break;
                    }
                    break;
                }
                case 1: {
                    // Case 1 carries its WordItem in message.obj instead of in the data bundle.
                    this.launcher.translate((WordItem) message.obj);
                    break;
                }
            }
        }
    }
}
