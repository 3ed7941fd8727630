/*
 * Key handler for the input field: back finishes the owning activity, while enter, d-pad center
 * and search look up the typed text and send it to an outside search when no match is found.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class InputKeyListener implements View.OnKeyListener {
            final WidgetInput input;

            InputKeyListener(WidgetInput input) {
                this.input = input;
            }

            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                switch(keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // A back down sets backKeyDown and also reaches finish; a back up finishes
                        // only when backKeyDown was set, then clears it, so an up without a
                        // matching down here is ignored.
                        if(event.getAction() == KeyEvent.ACTION_DOWN) {
                            this.input.backKeyDown = true;
                        } else if(event.getAction() == KeyEvent.ACTION_UP) {
                            if(!this.input.backKeyDown) {
                                break;
                            }
                            this.input.backKeyDown = false;
                        }

                        this.input.owner.finish();
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_SEARCH:
                        if(event.getAction() == KeyEvent.ACTION_DOWN) {
                            Dictionary dictionary = this.input.owner.getDictionary();
                            String text = ((TextView)view).getText().toString();
                            // The lookup is passed -1 and true; only a result that isWordMissing
                            // reports as missing sends the text on to searchElsewhere.
                            WordItem item = dictionary.findWord(text, -1, true);
                            if(Utils.isWordMissing(this.input.owner, item, dictionary)) {
                                Utils.searchElsewhere(this.input.owner, text, dictionary.description);
                            }
                        }
                }

                // Returns false in every case, so the field still does its own key handling.
                return false;
            }
}
