package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.engine.IDictionary;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.TopFuzzyFilter;
import com.evrivo.engine.sldDictionary;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;

import com.evrivo.morphology.WordForm;
import com.evrivo.sound.SoundData;
import com.evrivo.wrappers.morphology.IMorphologyCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * One direction of the installed base, or a filtered view of one (suggestions, wildcard matches).
 */
public class Dictionary
{
  public final IDictionary engine;
  public int dictId;
  public String description;
  public DictionaryPreloader prefetcher;
  IMorphologyCore morphology;
  boolean infoVisible = true;
  Dictionary reverse;
  /**
   * The dictionary a filtered view reads its entries from; the dictionary itself otherwise.
   */
  final Dictionary source;

  public Dictionary(IDictionary engine)
  {
    this(engine, null);
  }

  Dictionary(IDictionary engine, Dictionary source)
  {
    this.engine = engine;
    // A dictionary built without a source is its own source; base() and getWordItem rely on this.
    this.source = source == null ? this : source;
    dictId = engine.getInfo().getDictID();
    // Uses English text 2, the same text index AboutActivity shows as the name.
    description = engine.getInfo().getText(Language.ENGLISH.getId(), 2);
  }

  final sldDictionary base()
  {
    // A filtered view reaches the full base through source, so sounds, sections and translation
    // all come from it.
    return (sldDictionary) source.engine;
  }

  public final int getId()
  {
    return dictId;
  }

  public final IDictionaryInfo getInfo()
  {
    return engine.getInfo();
  }

  public final int getLanguage()
  {
    return getInfo().getLanguageCode();
  }

  public final Direction getDirection()
  {
    return new Direction(getInfo().getLanguageCode(), getInfo().getPairLanguageCode());
  }

  public final String getVersion()
  {
    return String.valueOf(base().getVersion());
  }

  public final int getWordCount()
  {
    return getInfo().getNumberOfWords();
  }

  public final boolean isInfoVisible()
  {
    return infoVisible;
  }

  public final boolean hasReverse()
  {
    return reverse != null;
  }

  public final Dictionary getReverse()
  {
    return reverse;
  }

  public final String getWord(int index) throws sldExceptionResource, sldExceptionInternal
  {
    char[] chars = engine.getWordCharsByIndex(index, 0);
    // Only the chars before strWLen's count go into the String.
    return new String(chars, 0, com.evrivo.engine.sldStr.strWLen(chars));
  }

  /**
   * The word at index, or null when there is none.
   */
  public final String getWordText(int index)
  {
    try
    {
      // Out-of-range indexes and engine errors both give null, so callers cannot tell them apart.
      return index < 0 || index >= getWordCount() ? null : getWord(index);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * The item of the entry at index; in a filtered view index is the view's own.
   */
  public final WordItem getWordItem(int index)
  {
    // A view's own index is mapped to the base's; the base uses it unchanged. E.g. suggestion 0
    // may be base entry 512.
    int realIndex = engine == base() ? index : ((com.evrivo.engine.IFilteredDictionary) engine).getOriginalWordId(index);
    WordItem item = new WordItem();
    item.setWord(source.getWordText(realIndex));
    item.setDictId(dictId);
    item.setBaseId(getLanguage());
    // wordIndex is the position in this view, while dictIndex is the position in the base.
    item.setWordIndex(index);
    item.setDictIndex(realIndex);
    item.setFallbackIndex(soundEntry(realIndex));
    return item;
  }

  /**
   * The entry itself when it has a sound (an item's fallback index), else -1.
   */
  private int soundEntry(int index)
  {
    // The fallback index is the entry's own index, not the sound's index; -1 means there is no
    // sound.
    return base().getSoundIndex(index) != -1 ? index : -1;
  }

  /**
   * Trims the typed text and drops what the dictionary ignores at its start.
   */
  public final String prepareText(String text)
  {
    String result = text.trim();
    // Strips one char at a time, so a text made only of ignored chars ends up empty.
    while (result.length() > 0 && engine.getStringManager().isIgnored(result.charAt(0)))
      result = result.substring(1);
    return result;
  }

  /**
   * Nearest position of text in the word list.
   */
  public final int search(String text) throws sldExceptionResource, sldExceptionInternal
  {
    // The engine takes a 0-terminated array; "abc" becomes {'a','b','c','\0'}.
    return engine.getWordByText((text + '\0').toCharArray());
  }

  /**
   * The item for a typed word: its entry when the dictionary has it (or wordId when given), else its base form
   * through morphology, else an item with no entry (dictIndex -1).
   */
  public final WordItem findWord(String text, int wordId, boolean useMorphology)
  {
    // A valid wordId skips both the text lookup and morphology.
    if (wordId >= 0 && wordId < getWordCount())
      return getWordItem(wordId);
    int index = indexOf(text);
    // Base forms are looked up even when text is an entry itself; the item then keeps its own
    // index.
    WordForm[] forms = useMorphology && morphology != null ? morphology.getBaseForms(text) : null;
    WordItem item;
    if (index != -1)
    {
      item = getWordItem(index);
    }
    else
    {
      item = new WordItem();
      item.setWord(text);
      item.setDictId(dictId);
      item.setBaseId(getLanguage());
    }
    if (forms != null)
    {
      MorphoState state = new MorphoState();
      state.isEntry = index != -1;
      state.forms = forms;
      state.language = Language.fromId(morphology.getDictionaryInfo().getLanguageCode()).getCode();
      for (int i = 0; i < forms.length; i++)
      {
        int base = indexOf(forms[i].word);
        forms[i].translate = base != -1;
        // The first form that is an entry decides. E.g. forms x (no entry), y (entry 40), z (entry
        // 70) give formIndex 1 and baseIndex 40; z is only marked translatable.
        if (base != -1 && state.formIndex == -1)
        {
          state.formIndex = i;
          state.baseIndex = base;
        }
      }
      // Only an unknown word takes the base form's index and sound.
      if (index == -1 && state.formIndex != -1)
      {
        item.setDictIndex(state.baseIndex);
        item.setFallbackIndex(soundEntry(state.baseIndex));
      }
      // Set whenever forms were found, even if none is an entry (formIndex stays -1).
      item.setMorpho(state);
    }
    return item;
  }

  /**
   * Index of the entry whose headword is text, or -1.
   */
  private int indexOf(String text)
  {
    try
    {
      int nearest = search(text);
      // search gives only the nearest position, so the headword is compared to confirm an exact
      // match.
      if (nearest >= 0 && nearest < getWordCount() && engine.getStringManager().strWCMP(text, getWord(nearest)) == 0)
        return nearest;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return -1;
  }


  public final WordItem findWordItem(String text, int wordId, boolean useMorphology)
  {
    // Same result as findWord with these arguments.
    return findWord(text, wordId, useMorphology);
  }

  /**
   * Looks in this dictionary, then in its reverse.
   */
  public final WordItem findWordInAll(String text, int wordId, boolean useMorphology)
  {
    WordItem item = findWord(text, wordId, useMorphology);
    // The reverse is tried only when this dictionary found neither an entry nor morphology.
    if (item.getDictIndex() == -1 && item.getMorphoState() == null && hasReverse())
    {
      // -1 because wordId belongs to this dictionary's indexes, not the reverse's.
      WordItem other = reverse.findWord(text, -1, useMorphology);
      if (other.getDictIndex() != -1 || other.getMorphoState() != null)
        item = other;
    }
    return item;
  }

  /**
   * Index of the word's entry, or -1.
   */
  public final int findWord(String text) throws IOException
  {
    // -1 when neither the text nor any of its base forms is an entry.
    return findWord(text, -1, true).getDictIndex();
  }

  /**
   * Indexes of the entries with the item's headword.
   */
  public final ArrayList getArticleIds(WordItem item)
  {
    ArrayList ids = new ArrayList();
    // Items with morphology use getEffectiveIndex instead of dictIndex.
    int index = item.hasMorpho() ? item.getEffectiveIndex() : item.getDictIndex();
    if (index < 0)
      return ids;
    String word = getWordText(index);
    // Walks back to the first equal headword, then collects every one. E.g. "bank" at 10-12, found
    // at 11, gives [10, 11, 12].
    while (index > 0 && engine.getStringManager().strWCMP(word, getWordText(index - 1)) == 0)
      index--;
    for (; index < getWordCount() && engine.getStringManager().strWCMP(word, getWordText(index)) == 0; index++)
      ids.add(Integer.valueOf(index));
    return ids;
  }

  public final void translate(int index) throws sldExceptionResource, sldExceptionInternal
  {
    base().translate(index);
  }

  public final int getSectionCount()
  {
    return base().getSectionCount();
  }

  public final String getSectionName(int index) throws sldExceptionResource
  {
    return base().getSectionName(index);
  }

  /**
   * The words closest to a misspelt one, nearest first.
   */
  public final Dictionary getSuggestions(String word, int count) throws sldExceptionResource, sldExceptionInternal
  {
    // The filter runs over the full base, and the view keeps this dictionary as its source.
    return new Dictionary(new TopFuzzyFilter(base(), (word + '\0').toCharArray(), 3, count), this);
  }

  /**
   * The pronunciation of entry wordId, or null when it has none.
   */
  public final SoundData getSound(int wordId)
  {
    try
    {
      // A negative id skips the engine lookup and gives null.
      int index = wordId < 0 ? -1 : base().getSoundIndex(wordId);
      InputStream in = index == -1 ? null : base().getSound(index);
      return in == null ? null : SoundData.read(in);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Writes the pronunciation of entry wordId to file as a WAV; false when it has none or the file can't be written.
   */
  public final boolean saveSound(int wordId, File file)
  {
    SoundData data = getSound(wordId);
    if (data == null)
      return false;
    // A 44-byte little-endian PCM WAV header: mono, 16-bit, byte rate freq*2, block align 2. E.g.
    // 22050 Hz gives a byte rate of 44100.
    ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
    // The RIFF size is 36 plus the data length, i.e. the file length minus 8. E.g. 10000 sample
    // bytes give 10036.
    header.put("RIFF".getBytes()).putInt(36 + data.samples.length).put("WAVEfmt ".getBytes()).putInt(16)
        .putShort((short) 1).putShort((short) 1).putInt(data.freq).putInt(data.freq * 2).putShort((short) 2)
        .putShort((short) 16).put("data".getBytes()).putInt(data.samples.length);
    // try-with-resources closes the stream on success and on failure.
    try (FileOutputStream out = new FileOutputStream(file))
    {
      out.write(header.array());
      out.write(data.samples);
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
  }
}
