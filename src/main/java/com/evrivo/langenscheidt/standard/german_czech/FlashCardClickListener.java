/*
 * Handles the flash-card dialog's button: it removes dialog 3 and, when the flash-card app is
 * marked installed, sends an INSERT intent for the selected word; otherwise it shows dialog 4.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class FlashCardClickListener implements DialogInterface.OnClickListener {
            final Start start;

            FlashCardClickListener(Start start) {
                this.start = start;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                this.start.removeDialog(3);
                if(this.start.flashCardsInstalled) {
                    Intent intent = new Intent("com.paragon.all_flash.action.INSERT");
                    WordItem item = ClientState.getSelectedWord();
                    // The sound flag is true whenever the word's fallback index is anything other
                    // than -1.
                    boolean hasSound = item.getFallbackIndex() != -1;

                    Uri fallbackUri = Start.buildUri(item.getDictId(), item.getFallbackIndex(), item.getWord());
                    Uri wordUri = Start.buildWordUri(item);
                    Uri effectiveUri = Start.buildUri(item.getDictId(), item.getEffectiveIndex(), item.getWord());
                    // The card extra holds four strings in this order: the word, then URIs built
                    // from the fallback index, from the whole item, and from the effective index.
                    String[] card = new String[]{item.getWord(), fallbackUri.toString(), wordUri.toString(), effectiveUri.toString()};
                    intent.putExtra("card", card);
                    intent.putExtra("sound", hasSound);
                    this.start.startActivity(intent);
                } else {
                    this.start.showDialog(4);
                }
            }
}
