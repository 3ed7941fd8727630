package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Sends a single DEL key-down to the target, then returns focus to the input field.
 */
final class BackSpaceClickListener implements View.OnClickListener {
            final WidgetBtnBackSpace space;

            BackSpaceClickListener(WidgetBtnBackSpace space) {
                this.space = space;
            }

            @Override
            public final void onClick(View view) {
                this.space.onPress();
                // Only a key-down is dispatched; no matching key-up is sent.
                KeyEvent deleteEvent = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
                this.space.target.dispatchKeyEvent(deleteEvent);
                EditText input = this.space.input;
                input.requestFocus();
            }
}
