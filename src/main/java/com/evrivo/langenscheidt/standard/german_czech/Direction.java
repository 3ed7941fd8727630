/*
 * Pairs a source and a target language id into a value type. Equality and hash use both ids in
 * order, so de-cs and cs-de differ.
 */
package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Source and target language of a dictionary, written "de-cs".
 */
public final class Direction
{
  private final int source;
  private final int target;

  public Direction(int source, int target)
  {
    this.source = source;
    this.target = target;
  }

  public final int getSourceLanguage()
  {
    return source;
  }

  public final int getTargetLanguage()
  {
    return target;
  }

  public final String getCode()
  {
    // An id that Language does not know reads as English, so it yields "en".
    return Language.fromId(source).getCode() + "-" + Language.fromId(target).getCode();
  }

  @Override
  public boolean equals(Object other)
  {
    return (other instanceof Direction) && ((Direction) other).source == source && ((Direction) other).target == target;
  }

  @Override
  public int hashCode()
  {
    // Order changes the hash: source 1 with target 2 gives 1*31+2 = 33, while source 2 with target
    // 1 gives 63.
    return source * 31 + target;
  }
}
