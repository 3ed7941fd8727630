/*
 * Lists the opened-words history through HistoryAdp. The History listener added in onCreate is
 * removed in onDestroy, so the static listener list does not keep holding this activity. A tap
 * re-adds the word and opens TranslateActivity with the "history" extra.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evrivo.ui.ThemeListActivity;

/**
 * The words opened so far, newest first; a tapped one is opened again.
 */
public class HistoryActivity extends ThemeListActivity
{
  HistoryAdp adapter;
  private History.ChangeListener listener;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    adapter = new HistoryAdp(this);
    setListAdapter(adapter);
    listener = new HistoryChangeListener(this);
    History.addListener(listener);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    History.removeListener(listener);
  }

  @Override
  protected void onListItemClick(ListView list, View view, int position, long id)
  {
    // The tapped word becomes the newest history item. add skips it when it already is the newest,
    // so tapping the top row adds no duplicate.
    new History((byte) 0).add((WordItem) adapter.getItem(position));
    Intent intent = new Intent(this, TranslateActivity.class);
    intent.putExtra("history", true);
    startActivity(intent);
  }
}
