/*
 * Describes a dictionary word or entry: its text, dictionary id, indices, optional morphology
 * state and display flags. After deserialization, the transient morphology, flags and lock come
 * back null or false, so titleVisible is then false despite its initializer. After lock, setters
 * that call ensureMutable throw, while the link and the display flags can still be set.
 * getEffectiveIndex derives the index to use from the morphology state. equals treats items that
 * differ only in their word text as equal when they name the same entry and carry no morphology.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import java.io.Serializable;

public class WordItem
  implements Serializable
{
  private int baseId = -1;
  private int dictIndex = -1;
  private String word;
  private transient MorphoState morpho;
  private int wordIndex;
  private int dictId;
  private boolean resolved;
  private int fallbackIndex = -1;
  private boolean hasInfo = false;
  private String link = null;
  private transient boolean titleVisible = true;
  private transient boolean simple;
  private transient boolean filterEnabled;
  private transient boolean morphologyHidden = false;
  private transient boolean locked;

  public WordItem()
  {
  }

  /**
   * Morphology is passed to a new MorphoState and the other fields are copied. locked is not
   * copied, so a copy of a locked item starts unlocked.
   */
  public WordItem(WordItem other)
  {
    word = other.word;
    baseId = other.baseId;
    dictIndex = other.dictIndex;
    morpho = (other.morpho != null ? new MorphoState(other.morpho) : null);
    wordIndex = other.wordIndex;
    dictId = other.dictId;
    hasInfo = other.hasInfo;
    resolved = other.resolved;
    fallbackIndex = other.fallbackIndex;
    link = other.link;
    titleVisible = other.titleVisible;
    simple = other.simple;
    filterEnabled = other.filterEnabled;
    morphologyHidden = other.morphologyHidden;
  }

  private void ensureMutable()
  {
    // Calling a guarded setter on a locked item throws IllegalArgumentException.
    if (locked)
      throw new IllegalArgumentException();
  }

  public final String getLink()
  {
    return link;
  }

  public final void setBaseId(int value)
  {
    ensureMutable();
    baseId = value;
  }

  public final void setMorpho(MorphoState value)
  {
    ensureMutable();
    morpho = value;
  }

  public final void setLink(String value)
  {
    // setLink skips ensureMutable, so LauncherHandler can attach a link even to a locked item.
    link = value;
  }

  public final void setPinned(boolean value)
  {
    simple = value;
  }

  public final void setDictIndex(int value)
  {
    ensureMutable();
    dictIndex = value;
  }

  public final void setWord(String value)
  {
    ensureMutable();
    word = value;
  }

  public final void setStarred(boolean value)
  {
    filterEnabled = value;
  }

  public final boolean isUnmatched()
  {
    // True when morphology exists, is not an entry itself (isEntry), and found no match (formIndex is -1).
    return (morpho != null) && (!morpho.isEntry) && (morpho.formIndex == -1);
  }

  public final void setFallbackIndex(int value)
  {
    ensureMutable();
    fallbackIndex = value;
  }

  public final boolean hasMorpho()
  {
    // Only a found form counts: an unmatched item has morpho set but hasMorpho returns false.
    return (morpho != null) && (morpho.formIndex != -1);
  }

  /**
   * Returns -1 for unmatched items, fallbackIndex when morphology is absent or isEntry is set, otherwise
   * morpho.baseIndex.
   */
  public final int getEffectiveIndex()
  {
    // For example, morpho with isEntry false and formIndex 3 yields baseIndex; with formIndex -1
    // the item is unmatched and yields -1; with no morpho, it yields fallbackIndex, which defaults
    // to -1.
    int i = -1;
    if (!isUnmatched())
      if ((morpho == null) || (morpho.isEntry))
        i = fallbackIndex;
      else if ((!morpho.isEntry) && (hasMorpho()))
        i = morpho.baseIndex;
    return i;
  }

  public final void setWordIndex(int value)
  {
    ensureMutable();
    wordIndex = value;
  }

  public final String getWord()
  {
    return word;
  }

  public final void setDictId(int value)
  {
    ensureMutable();
    dictId = value;
  }

  public final int getLanguage()
  {
    return baseId;
  }

  public final int getDictIndex()
  {
    return dictIndex;
  }

  public final int getFallbackIndex()
  {
    return fallbackIndex;
  }

  public final MorphoState getMorphoState()
  {
    return morpho;
  }

  public final int getWordIndex()
  {
    return wordIndex;
  }

  public final int getDictId()
  {
    return dictId;
  }

  @Override
  public boolean equals(Object other)
  {
    boolean result = true;
    if (this != other)
    {
      if (other == null)
        result = false;
      else if (getClass() != other.getClass())
        result = false;
      else
      {
        WordItem item = (WordItem)other;
        // Fields are compared in the order dictId, wordIndex, dictIndex and then word; baseId,
        // link and the flags never affect equality.
        if (dictId != item.dictId)
          result = false;
        else if (wordIndex != item.wordIndex)
          result = false;
        else if (dictIndex != item.dictIndex)
          result = false;
        else if (word == null)
        {
          if (item.word != null)
            result = false;
        }
        // Different words still match when they point at the same entry and carry no morphology.
        else if ((!word.equals(item.word)) && ((dictIndex == -1) || (morpho != null) || (item.morpho != null)))
          result = false;
      }
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    // Only what equals always compares is hashed: equal items may differ in baseId and word.
    int i = 31 * (31 + dictId) + wordIndex;
    return 31 * i + dictIndex;
  }

  public final void lock() {
    // Locking is one-way, because nothing here clears locked.
    locked = true;
  }

  public final boolean isLocked() {
    return locked;
  }

  public final void markHasInfo() {
    ensureMutable();
    hasInfo = true;
  }

  public final boolean hasInfo() {
    return hasInfo;
  }

  public final void markNotReusable() {
    titleVisible = false;
  }

  public final boolean isTitleVisible() {
    return titleVisible;
  }

  public final boolean isSimple() {
    return simple;
  }

  public final boolean isFilterEnabled() {
    return filterEnabled;
  }

  public final boolean isMorphologyHidden() {
    return morphologyHidden;
  }

  public final void markFlagged() {
    morphologyHidden = true;
  }
}
