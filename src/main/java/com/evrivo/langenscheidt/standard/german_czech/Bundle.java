/*
 * Holds the dictionaries in insertion order. The first one added becomes current until
 * setCurrentDictionary changes it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import java.util.ArrayList;

/**
 * The dictionaries of the installed base; one of them is the current one.
 */
public class Bundle
{
  private final ArrayList dictionaries = new ArrayList();
  private Dictionary current;

  final void add(Dictionary dictionary)
  {
    dictionaries.add(dictionary);
    if (current == null)
      current = dictionary;
  }

  final int size()
  {
    return dictionaries.size();
  }

  final Dictionary get(int index)
  {
    return (Dictionary) dictionaries.get(index);
  }

  /**
   * Linear search; the first match wins when ids repeat, and null means no match.
   */
  public final Dictionary findDictionary(int dictId)
  {
    for (Object dictionary : dictionaries)
      if (((Dictionary) dictionary).dictId == dictId)
        return (Dictionary) dictionary;
    return null;
  }

  /**
   * Direction.equals decides; null when no dictionary has that direction.
   */
  public final Dictionary getByDirection(Direction direction)
  {
    for (Object dictionary : dictionaries)
      if (((Dictionary) dictionary).getDirection().equals(direction))
        return (Dictionary) dictionary;
    return null;
  }

  /**
   * The first dictionary added; throws IndexOutOfBoundsException when the bundle is empty.
   */
  public final Dictionary getDefault()
  {
    return get(0);
  }

  public final Dictionary getCurrentDictionary()
  {
    return current;
  }

  final void setCurrentDictionary(Dictionary dictionary)
  {
    current = dictionary;
  }
}
