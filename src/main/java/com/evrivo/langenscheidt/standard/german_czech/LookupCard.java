package com.evrivo.langenscheidt.standard.german_czech;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivo.sound.SoundData;

import java.io.ByteArrayOutputStream;

/**
 * A compact lookup screen: the text of the intent's SearchManager.QUERY goes into its input, and the word list
 * moves to the input's word once typing has paused.
 */
public class LookupCard extends BaseActivity implements IPlaySound, AdapterView.OnItemClickListener
{
  /**
   * In milliseconds, the unit of postDelayed.
   */
  static final int LOOKUP_DELAY = 300;

  ViewHolderList wordList;
  String query;
  Dictionary dictionary;
  final Handler handler = new Handler();
  final Player player = new Player(this);

  /**
   * Plays sounds one at a time; soundOutput holds the samples of the sound playing.
   */
  static final class Player
  {
    final Context context;
    final ByteArrayOutputStream soundOutput = new ByteArrayOutputStream();

    Player(Context context)
    {
      this.context = context;
    }

    final void play(SoundData data)
    {
      synchronized (soundOutput)
      {
        soundOutput.reset();
        soundOutput.write(data.samples, 0, data.samples.length);
      }
      new Thread(new LookupPlaySoundRunnable(this, data)).start();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_PROGRESS);
    setContentView(R.layout.lookup_card);
    // dictionary stays null when the base is not installed.
    if (launcher.isBaseReady(false, false))
      dictionary = launcher.getCurrentDictionary();
    ListView listView = (ListView) findViewById(R.id.list);
    wordList = new ViewHolderList(this, listView, new LookupCardSoundSource(this, this));
    listView.setOnItemClickListener(this);
    EditText input = (EditText) findViewById(R.id.input);
    input.addTextChangedListener(new LookupTextWatcher(this));
    // Set after the watcher is added, so the intent's query goes through the watcher like typed
    // text.
    input.setText(getIntent().getStringExtra(SearchManager.QUERY));
  }

  /**
   * The list moves to text after a pause; a newer text replaces a lookup still waiting.
   */
  final void lookup(String text)
  {
    query = text;
    // A null token drops every pending runnable of this handler, both the hide and the lookup.
    handler.removeCallbacksAndMessages(null);
    setProgressBarVisibility(true);
    // the list is refreshed before it moves: a data change after the move would undo it in touch mode
    handler.postDelayed(new ProgressHideRunnable(this, true, wordList), LOOKUP_DELAY);
    // Same delay as the hide, so it runs after it in posting order.
    handler.postDelayed(new DelayedLookupRunnable(this), LOOKUP_DELAY);
  }

  final void onInputChanged(String text)
  {
    ClientState.setInputText(text);
  }

  @Override
  public final void play(ViewHolderList list, int position)
  {
    // The item's fallback index selects the sound.
    SoundData data = dictionary.getSound(((WordItem) list.adapter.getItem(position)).getFallbackIndex());
    if (data != null)
      player.play(data);
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Utils.openWord(this, (WordItem) wordList.adapter.getItem(position));
  }
}
