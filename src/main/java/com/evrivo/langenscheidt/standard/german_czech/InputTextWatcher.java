/*
 * After each text change, passes the new text to the owner's onInputChanged, and also to
 * onInputEdited when the edit field has focus, so a change made while focus is elsewhere reaches
 * only onInputChanged.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    final WidgetInput input;

    InputTextWatcher(WidgetInput input) {
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.input.owner.onInputChanged(editable.toString());
        if(this.input.editText.hasFocus()) {
            this.input.owner.onInputEdited(editable.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
