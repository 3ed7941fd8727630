package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * ENTER in the input opens the word the list shows for it, unless the base has no such word; a hardware ENTER comes
 * here for its key-down and again for its key-up, and only the key-down opens it.
 */
final class InputActionListener implements TextView.OnEditorActionListener
{
  final Start start;

  InputActionListener(Start start)
  {
    this.start = start;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    Dictionary dictionary = start.getDictionary();
    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
        && !Utils.isWordMissing(start, dictionary.findWord(view.getText().toString(), -1, true), dictionary))
      start.handler.sendEmptyMessage(6);
    return true;
  }
}
