/*
 * Turns a tap on a list row into message 10 on Start's handler, carrying the row's position, so
 * the handler opens the word rather than this listener.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped word of the list is opened.
 */
final class WordClickListener implements AdapterView.OnItemClickListener
{
  final Start start;

  WordClickListener(Start start)
  {
    this.start = start;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Message message = start.handler.obtainMessage(10);
    message.getData().putInt("position", position);
    start.handler.sendMessage(message);
  }
}
