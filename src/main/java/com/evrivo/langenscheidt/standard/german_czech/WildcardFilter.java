/*
 * Narrows a dictionary to the words that a wildcard pattern matches. The engine's string helper
 * compiles the pattern, and the literal part before the first wildcard goes to the base class as a
 * prefix. Every word the matcher accepts is kept.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.engine.FilteredDictionary;
import com.evrivo.engine.IDictionary;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldStr;

/**
 * The words of a dictionary that match a pattern with * (any characters) and ? (one character).
 */
final class WildcardFilter extends FilteredDictionary
{
  private final sldStr.RegexMatcher matcher;
  private final char[] prefix;

  WildcardFilter(IDictionary dictionary, String pattern) throws sldExceptionResource, sldExceptionInternal
  {
    super(dictionary);
    matcher = str.compileRegex(pattern);
    int end = 0;
    while (end < pattern.length() && pattern.charAt(end) != '*' && pattern.charAt(end) != '?')
      end++;
    // "hau*s" gives the prefix "hau" plus a terminating 0 char; "*en" gives null, meaning no
    // prefix.
    prefix = end == 0 ? null : (pattern.substring(0, end) + '\0').toCharArray();
    init();
  }

  static boolean isPattern(String text)
  {
    return text.indexOf('*') >= 0 || text.indexOf('?') >= 0;
  }

  @Override
  protected char[] getPrefix()
  {
    return prefix;
  }

  @Override
  public boolean match(char[] word)
  {
    return matcher.matches(word);
  }

  @Override
  public boolean wordFound(char[] word, int index)
  {
    return true;
  }
}
