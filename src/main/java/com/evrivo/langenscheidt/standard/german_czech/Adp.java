package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a word list: the word and, when the entry has a sound, its sound button.
 */
abstract class Adp extends BaseAdapter
{
  protected final Context context;
  ViewHolderList list;

  protected Adp(Context context)
  {
    this.context = context;
  }

  protected abstract IPlaySound getSoundPlayer();

  protected abstract Dictionary getDictionary();

  @Override
  public int getCount()
  {
    Dictionary dictionary = getDictionary();
    // A null dictionary gives an empty list; getItem and getView still expect one to be set.
    return dictionary == null ? 0 : dictionary.getWordCount();
  }

  @Override
  public Object getItem(int position)
  {
    return getDictionary().getWordItem(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  /**
   * A word the dictionary has not cached yet is asked for and shown when it comes in.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused, so every field below must be set again for this position.
    View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.word_row, parent, false);
    Dictionary dictionary = getDictionary();
    // With a prefetcher the word comes from it rather than the engine; null means it has not been
    // read yet.
    String word = dictionary.prefetcher == null ? dictionary.getWordText(position) : dictionary.prefetcher.get(position);
    // The row shows no text for now; the list refreshes once the item is loaded.
    if (word == null)
      ((BaseActivity) context).requestItem(dictionary.dictId, position, list);
    TextView text = (TextView) row.findViewById(R.id.word);
    text.setText(word);
    text.setTypeface(Utils.getTypeface(context));
    View sound = row.findViewById(R.id.sound);
    // getItem builds a new WordItem on each bind, looking up the sound again.
    sound.setVisibility(((WordItem) getItem(position)).getFallbackIndex() != -1 ? View.VISIBLE : View.GONE);
    // A new listener on each bind, so a recycled row plays the sound of its current position.
    sound.setOnClickListener(new PlaySoundClickListener(list, getSoundPlayer(), position));
    return row;
  }
}
