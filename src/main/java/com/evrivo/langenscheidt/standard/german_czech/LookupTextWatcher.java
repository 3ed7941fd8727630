/*
 * After each edit of the lookup field, starts a lookup only if the text has non-whitespace
 * content, then always reports the raw text to onInputChanged. For example, "  " skips the lookup
 * but still reaches onInputChanged.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.text.Editable;
import android.text.TextWatcher;

final class LookupTextWatcher implements TextWatcher
{
    final LookupCard card;

    LookupTextWatcher(LookupCard card)
    {
        this.card = card;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        if (!editable.toString().trim().equals(""))
        {
            card.lookup(editable.toString());
        }
        card.onInputChanged(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count,
        int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start,
        int before, int count)
    {
    }
}
