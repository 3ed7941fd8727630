package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * BACK finishes the owner screen; DPAD_CENTER, ENTER and SEARCH look up the typed word.
 */
final class InputKeyListener implements View.OnKeyListener {
            final WidgetInput input;

            InputKeyListener(WidgetInput input) {
                this.input = input;
            }

            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                switch(keyCode) {
                    case 4:
                        if(event.getAction() == 0) {
                            this.input.backKeyDown = true;
                        } else if(1 == event.getAction()) {
                            // A release without a matching press is ignored, so BACK does not
                            // finish the screen.
                            if(!this.input.backKeyDown) {
                                break;
                            }
                            this.input.backKeyDown = false;
                        }

                        this.input.owner.finish();
                        break;
                    case 23:
                    case 66:
                    case 84:
                        // The lookup runs on key-down only, so each press searches once.
                        if(event.getAction() == 0) {
                            Dictionary dictionary = this.input.owner.getDictionary();
                            String text = ((TextView)view).getText().toString();
                            // If the word is not found, the query is sent to an outside search.
                            WordItem item = dictionary.findWord(text, -1, true);
                            Start owner = this.input.owner;
                            if(Utils.isWordMissing(owner, item, dictionary)) {
                                Start target = this.input.owner;
                                String query = ((TextView)view).getText().toString();
                                Utils.searchElsewhere(target, query, dictionary.description);
                            }
                        }
                }

                return false;
            }
}
