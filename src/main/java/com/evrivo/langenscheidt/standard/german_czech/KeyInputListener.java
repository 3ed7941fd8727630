/*
 * Key handler on the start screen: a printing key replaces the input text with that one character,
 * puts the prepared text into the input field, refreshes the word list and focuses the field,
 * while back only tracks its down and up in backKeyDown.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class KeyInputListener implements View.OnKeyListener {
            final Start start;

            KeyInputListener(Start start) {
                this.start = start;
            }

            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                if(event.isPrintingKey()) {
                    // The typed character replaces the stored text; it is not appended.
                    ClientState.setInputText(String.valueOf((char)event.getUnicodeChar()));
                    EditText editText = this.start.views.getInputWidget().getEditText();
                    String text = this.start.getDictionary().prepareText(ClientState.getInputText());
                    editText.setText(text);
                    this.start.updateWordList();
                    editText.requestFocus();
                } else if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
                        this.start.backKeyDown = true;
                    } else if(event.getAction() == KeyEvent.ACTION_UP && this.start.backKeyDown) {
                        this.start.backKeyDown = false;
                    }
                }

                // Returning false lets the key go on to other handlers.
                return false;
            }
}
