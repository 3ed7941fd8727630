/*
 * Adapts the shared opened-words history (type 0) to two-line rows, newest first. getItem reverses
 * the position. getView reuses a recycled row through its HistoryViewHolder tag or inflates a new
 * one, then shows the word above the title of its dictionary's direction.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the history: the word, and below it the direction of its dictionary.
 */
final class HistoryAdp extends BaseAdapter
{
  private final Context context;
  private final History history = new History((byte) 0);

  HistoryAdp(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return history.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // With 5 items, position 0 maps to index 4, the newest, and position 4 maps to index 0.
    return history.get(history.size() - 1 - position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View row = convertView;
    HistoryViewHolder holder;
    if (row == null)
    {
      // attachToRoot is false because the ListView adds the row itself.
      row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
      holder = new HistoryViewHolder(this);
      holder.titleView = (TextView) row.findViewById(android.R.id.text1);
      holder.subtitleView = (TextView) row.findViewById(android.R.id.text2);
      row.setTag(holder);
    }
    else
    {
      holder = (HistoryViewHolder) row.getTag();
    }
    WordItem item = (WordItem) getItem(position);
    holder.titleView.setText(item.getWord());
    // The dictionary is looked up on every bind. When the launcher has no dictionaries open,
    // getDictionary returns the dictionary of ClientState.article instead.
    Dictionary dictionary = ((EvriVoApplication) context.getApplicationContext()).getLauncher().getDictionary(item);
    holder.subtitleView.setText(Utils.getDirectionTitle(context, dictionary.getDirection()));
    return row;
  }
}
