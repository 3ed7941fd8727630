package com.evrivo.langenscheidt.standard.german_czech;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * ENTER in the input opens the word the list shows for it; a word the base lacks goes to an outside search, which for
 * a hardware ENTER its key listener sends. A hardware ENTER comes here for its key-down and again for its key-up, and
 * only the key-down opens it.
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
    // Key-up and other non-down events are consumed without action; a null event, as the soft
    // keyboard sends, goes on.
    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
      return true;
    Dictionary dictionary = start.getDictionary();
    String text = view.getText().toString();
    // Message 6 is sent only when the word is present.
    if (!Utils.isWordMissing(start, dictionary.findWord(text, -1, true), dictionary))
      start.handler.sendEmptyMessage(6);
    else if (event == null)
      Utils.searchElsewhere(start, text, dictionary.description);
    // Always true, so the editor action is consumed in every case.
    return true;
  }
}
