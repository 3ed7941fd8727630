package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Reads the words around a position into the dictionary's word cache (the cache itself is the preloader made for
 * position -1).
 */
public final class DictionaryPreloader implements Runnable
{
  /**
   * Half-width of the loaded window: position 100 loads words 70 through 129.
   */
  static final int RANGE = 30;

  final Dictionary dictionary;
  final int position;
  final String[] words;

  DictionaryPreloader(Dictionary dictionary, int position)
  {
    this.dictionary = dictionary;
    this.position = position;
    // Only the cache instance (position below 0) gets an array, sized to the word count; for
    // others words is null, so isActive and get apply only to the cache.
    words = position < 0 ? new String[dictionary.getWordCount()] : null;
  }

  /**
   * True while some word is not cached yet.
   */
  public final boolean isActive()
  {
    for (String word : words)
      if (word == null)
        return true;
    return false;
  }

  final String get(int index)
  {
    return words[index];
  }

  /**
   * Caches the words around the position; returns how many were new.
   */
  final int load()
  {
    // Fills the shared array of dictionary.prefetcher, not this instance's own.
    String[] cache = dictionary.prefetcher.words;
    int count = 0;
    // The window is clipped at both ends: position 10 loads words 0 through 39.
    for (int i = Math.max(0, position - RANGE); i < Math.min(cache.length, position + RANGE); i++)
      if (cache[i] == null)
      {
        cache[i] = dictionary.getWordText(i);
        count++;
      }
    return count;
  }

  @Override
  public final void run()
  {
    load();
  }
}
