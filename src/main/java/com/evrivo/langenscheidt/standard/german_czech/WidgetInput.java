/*
 * Wires the input field's text, focus, key, editor-action and long-click events to listeners that
 * report to the owning Start screen. It also gives the field the focus with the cursor at its end,
 * and hides the soft keyboard once the focus goes.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The lookup screen's input field.
 */
final class WidgetInput
{
  final Start owner;
  final EditText editText;
  boolean backKeyDown;

  WidgetInput(Start owner, EditText editText)
  {
    this.owner = owner;
    this.editText = editText;
    editText.addTextChangedListener(new InputTextWatcher(this));
    editText.setOnFocusChangeListener(new InputFocusListener(this));
    editText.setOnKeyListener(new InputKeyListener(this));
    editText.setOnEditorActionListener(new InputActionListener(owner));
    editText.setOnLongClickListener(new SelectionLongClickListener(owner, editText));
  }

  final EditText getEditText()
  {
    return editText;
  }

  /**
   * Takes the focus with the cursor after the text.
   */
  final void focus()
  {
    editText.requestFocus();
    // Puts the cursor at index length, past the last character; for "Haus" that is 4.
    editText.setSelection(editText.length());
  }

  final void onFocusLost()
  {
    ((InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }
}
