/*
 * Handles a tap on the backspace widget: it runs the widget's own press handling, sends a delete
 * key-down to its target view, then gives focus back to its input field.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.view.View;

final class BackSpaceClickListener implements View.OnClickListener {
            final WidgetBtnBackSpace space;

            BackSpaceClickListener(WidgetBtnBackSpace space) {
                this.space = space;
            }

            @Override
            public final void onClick(View view) {
                this.space.onPress();
                this.space.target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                this.space.input.requestFocus();
            }
}
