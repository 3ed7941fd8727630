/*
 * Moves focus to the third registration field, fields[2], once the watched field holds exactly
 * five characters.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterFieldWatcher2 implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
        // Only an exact length of 5 triggers the move: pasting past five skips it, and deleting
        // back to five triggers it again.
        if(editable.length() == 5) {
            WindowRegister.fields[2].requestFocus();
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
