/*
 * Shows dictionary words close to a misspelt input. onCreate clears the static results, sends
 * message 0 to the progress handler and starts a SearchTask thread with the intent's input and
 * dictId. findSuggestions asks the dictionary for up to MAX_RESULTS suggestions and wraps their
 * words in an adapter. It then stores the found dictionary in results, where item clicks read it
 * by position.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrivo.ui.ThemeListActivity;

import java.util.ArrayList;

/**
 * The words of dictionary "dictId" closest to a misspelt "input", nearest first; a tapped one is opened.
 */
public class FuzzySearch extends ThemeListActivity
{
  static final int MAX_RESULTS = 20;

  static Dictionary results;
  ArrayAdapter adapter;
  final Handler resultHandler = new SearchUiHandler(this);
  Handler stateHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    stateHandler = new ProgressHandler(this);
    // results is static, so it is shared by every instance and outlives this screen; it is cleared
    // before each new search.
    results = null;
    stateHandler.sendEmptyMessage(0);
    // A missing dictId extra arrives as -1.
    new Thread(new SearchTask(this, getIntent().getStringExtra("input"), getIntent().getIntExtra("dictId", -1))).start();
  }

  @Override
  protected void onListItemClick(ListView list, View view, int position, long id)
  {
    Utils.openWord(this, results.getWordItem(position));
  }

  /**
   * Runs on the search thread.
   */
  static void findSuggestions(FuzzySearch search, String input, int dictId)
  {
    Dictionary dictionary = ((EvriVoApplication) search.getApplication()).getLauncher().dictionaries.findDictionary(dictId);
    ArrayList words = new ArrayList();
    try
    {
      Dictionary found = dictionary.getSuggestions(input, MAX_RESULTS);
      for (int i = 0; i < found.getWordCount(); i++)
        words.add(found.getWord(i));
      search.adapter = new ArrayAdapter(search, android.R.layout.simple_list_item_1, words);
      // Both fields change only once getSuggestions and the whole loop succeed. On an exception
      // they keep their earlier values and only the stack trace is printed.
      results = found;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
