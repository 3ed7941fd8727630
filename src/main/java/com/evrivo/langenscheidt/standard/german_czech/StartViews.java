/*
 * Inflates the lookup screen's layout onto Start and wraps its input field, backspace button, word
 * list and speak button.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.EditText;
import android.widget.ListView;

/**
 * The widgets of the lookup screen.
 */
final class StartViews
{
  private final WidgetInput input;
  final ListView listView;
  final WidgetBtnSpeak speak;

  StartViews(Start start)
  {
    start.setContentView(R.layout.start);
    input = new WidgetInput(start, (EditText) start.findViewById(R.id.input));
    // The backspace widget isn't kept; it is bound to the input's edit field.
    new WidgetBtnBackSpace(start.findViewById(R.id.backspace), input.editText);
    listView = (ListView) start.findViewById(R.id.list);
    speak = new WidgetBtnSpeak(start, start.findViewById(R.id.speak));
  }

  final WidgetInput getInputWidget()
  {
    return input;
  }
}
