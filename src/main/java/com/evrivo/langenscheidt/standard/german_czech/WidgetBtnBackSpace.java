package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;
import android.widget.EditText;

/**
 * The button that deletes the character before the input's cursor.
 */
final class WidgetBtnBackSpace
{
  final View target;
  final EditText input;
  View.OnLongClickListener longClickListener;

  WidgetBtnBackSpace(View button, EditText input)
  {
    // The target is the input field, not the button.
    this.target = input;
    this.input = input;
    button.setOnClickListener(new BackSpaceClickListener(this));
    button.setOnLongClickListener(new BackSpaceLongClickListener(this));
  }

  /**
   * Without the focus the input deletes from its end.
   */
  final void onPress()
  {
    // With the focus, the cursor stays where the user put it.
    if (!input.hasFocus())
      input.setSelection(input.length());
  }
}
