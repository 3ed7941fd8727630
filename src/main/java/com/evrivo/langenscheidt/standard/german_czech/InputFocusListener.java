/*
 * Calls the input widget's onFocusLost when its field loses focus; gaining focus does nothing.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class InputFocusListener implements View.OnFocusChangeListener {
            final WidgetInput input;

            InputFocusListener(WidgetInput input) {
                this.input = input;
            }

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    this.input.onFocusLost();
                }

            }
}
