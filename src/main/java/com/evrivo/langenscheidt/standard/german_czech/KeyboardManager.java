package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the soft keyboard for the field that has the focus.
 */
final class KeyboardManager
{
  KeyboardManager(Context context)
  {
    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
  }
}
