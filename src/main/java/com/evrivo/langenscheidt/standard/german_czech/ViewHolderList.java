package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Message;
import android.widget.ListView;

/**
 * A word list on screen: its list view and the adapter that shows a dictionary's words.
 */
public class ViewHolderList
{
  final BaseActivity activity;
  final ListView listView;
  final Adp adapter;
  int position;

  ViewHolderList(BaseActivity activity, ListView listView, Adp adapter)
  {
    this.activity = activity;
    this.listView = listView;
    this.adapter = adapter;
    // The back-reference is set before setAdapter, so the adapter can already reach its holder
    // when the list first asks it for views.
    adapter.list = this;
    listView.setAdapter(adapter);
  }

  /**
   * Moves the list to the word nearest to text and has the words around it read ahead.
   */
  public final void search(String text)
  {
    try
    {
      // Empty text goes to the top without a search, and a failed search falls back to 0 as well.
      position = text.length() == 0 ? 0 : adapter.getDictionary().search(text);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      position = 0;
    }
    listView.setSelection(position);
    // Message 5 carries the position to the launcher's handler.
    Message message = activity.launcher.getHandler().obtainMessage(5);
    message.getData().putInt("position", position);
    message.sendToTarget();
  }

  /**
   * Shows the adapter's dictionary anew, from its first word.
   */
  public final void update()
  {
    // Setting the adapter again makes the list reload from the top, hence position 0.
    listView.setAdapter(adapter);
    position = 0;
  }

  public final void refresh()
  {
    adapter.notifyDataSetChanged();
  }
}
