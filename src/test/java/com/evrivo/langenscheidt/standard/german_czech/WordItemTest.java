/*
 * Plain JUnit tests of WordItem's equality, hash code and effective index. The item helper fixes
 * dictionary id 4721 and sets dictIndex and fallback index to the same value. The morpho helper
 * builds a MorphoState from a base index, a form index and an entry flag.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class WordItemTest
{
  private static WordItem item(String word, int dictIndex, MorphoState morpho)
  {
    WordItem item = new WordItem();
    item.setWord(word);
    item.setDictId(4721);
    item.setDictIndex(dictIndex);
    item.setFallbackIndex(dictIndex);
    item.setMorpho(morpho);
    return item;
  }

  private static MorphoState morpho(int baseIndex, int formIndex, boolean isEntry)
  {
    MorphoState state = new MorphoState();
    state.baseIndex = baseIndex;
    state.formIndex = formIndex;
    state.isEntry = isEntry;
    return state;
  }

  @Test
  public void itemsAreEqualWhenTheyOpenTheSameEntry()
  {
    // The assertions fix the rule as follows. Items with the same dictionary id and index are
    // equal regardless of the word's case, and a base id does not change the hash. An index of -1
    // keeps case-different words apart, and a morphology state, a different index or a different
    // dictionary id make items unequal. equals(null) is false.
    assertEquals(item("Haus", 19, null), item("haus", 19, null));
    WordItem based = item("haus", 19, null);
    based.setBaseId(2);
    assertEquals(item("Haus", 19, null).hashCode(), based.hashCode());
    assertNotEquals(item("Haus", -1, null), item("haus", -1, null));
    assertNotEquals(item("ging", 12, morpho(12, 0, false)), item("gehen", 12, null));
    assertNotEquals(item("Haus", 19, null), item("Haus", 20, null));
    WordItem other = item("Haus", 19, null);
    other.setDictId(4722);
    assertNotEquals(item("Haus", 19, null), other);
    assertFalse(item("Haus", 19, null).equals(null));
  }

  @Test
  public void effectiveIndexFollowsTheMorphology()
  {
    // With no morphology the dictionary index is used. With index -1 the morphology's base index
    // is used (12). When isEntry is set the item's own index is kept (7), and when every index is
    // -1 the result is -1.
    assertEquals(19, item("Haus", 19, null).getEffectiveIndex());
    assertEquals(-1, item("lief", -1, morpho(-1, -1, false)).getEffectiveIndex());
    assertEquals(12, item("ging", -1, morpho(12, 0, false)).getEffectiveIndex());
    assertEquals(7, item("Gehen", 7, morpho(12, 0, true)).getEffectiveIndex());
  }
}
