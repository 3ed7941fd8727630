/*
 * On a long press, replaces the input with the part of the current word's text after the cursor
 * and searches for it. With the word "Haus" and the cursor at 2, the field becomes "us". A cursor
 * at or past the end, or an unfocused field, clears the field and searches for "". An empty word
 * changes nothing, and the long click is always consumed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class SelectionLongClickListener implements View.OnLongClickListener
{
    final EditText text;
    final Start start;

    SelectionLongClickListener(Start start, EditText text)
    {
        this.start = start;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        int position = text.getSelectionEnd();
        String wordText = start.getDictionary().getWordText(ClientState.getWordIndex());
        if (!TextUtils.isEmpty(wordText))
        {
            String rest = "";
            if (position < wordText.length() && text.isFocused())
            {
                rest = wordText.substring(position);
            }
            text.setText(rest);
            start.search(rest);
        }
        return true;
    }
}
