/*
 * Provides string utilities over zero-terminated byte and char arrays: length, copy,
 * concatenation, UTF-8/UTF-16 conversion, comparison, edit distance and a small pattern matcher.
 * The instance methods need open() to run first. It loads the per-language byte-to-char tables
 * from the sldPRC "UNIC" resources and creates the sldCompare object that handles all mass-based
 * comparison, filtering and searching. parseRegex and compileRegex turn '?', '*' and '|' patterns
 * into a graph of State nodes. RegexMatcher walks that graph over all active states at once and
 * tests each character through strWCMP.
 */
package com.evrivo.engine;

import java.util.Hashtable;
import java.util.Stack;

public class sldStr
{
  /**
   * Set by open(). It picks UTF-8 decoding over table lookup in multibyteToWideChar and is
   * returned by isUnicodeDict.
   */
  private boolean UTF8;
  /**
   * Holds three tables of 0x200 chars, one per language index. For a byte b, slots 2b and 2b+1
   * hold the one or two chars it maps to, and the second slot is 0 when b maps to a single char.
   */
  private char[][] Unicode;
  private sldCompare compare;
  /**
   * getDistance writes indexes 0..n of these rows, so the length of s before its terminator must
   * stay below 256.
   */
  private int[] previousRow = new int[256];
  private int[] currentRow = new int[256];


  private static final char CMP_DELIMITER = '\t';
  /**
   * The Unicode combining acute accent; hasStress looks for it.
   */
  private static final char CMP_STRESS = 0x0301;

  /**
   * Counts bytes up to the first 0, so an array with no terminator yields its full length.
   */
  public static int strLen(byte[] str)
  {
    int i;
    for(i = 0; i < str.length; i++)
      if(str[i] == 0)
        break;
    return i;
  }

  public static int strWLen(char[] str)
  {
    int i;
    for(i = 0; i < str.length; i++)
      if(str[i] == 0)
        break;
    return i;
  }

  /**
   * The count starts at offset; an offset at or past the end yields 0.
   */
  public static int strWLen(char[] str, int offset)
  {
    int i;
    for(i = offset; i < str.length; i++)
      if(str[i] == 0)
        break;
    return (i - offset);
  }

  public static void strUTF8_2_UTF16(char[] strW, byte[] str)
  {
    // The destination length is passed as the source byte limit.
    strUTF8_2_UTF16(strW, 0, str, 0, strW.length);
  }

  /**
   * Decodes one-, two- and three-byte sequences into one char each, and always writes a terminator
   * after the last char. The destination therefore needs one slot per sequence plus one. Example:
   * bytes 0xC3 0xA9 give ((0x03 << 6) | 0x29) = 0xE9.
   */
  public static void strUTF8_2_UTF16(char[] strW, int dest_start, byte[] str, int source_start, int len)
  {
    int a, w;
    /*
      UTF-8             ->                           UTF-16
     0xxxxxxx                                      00000000 0xxxxxxx
     110xxxxx 10xxxxxx                             00000xxx xxxxxxxx
     1110xxxx 10xxxxxx 10xxxxxx                    xxxxxxxx xxxxxxxx
    */

    w = dest_start;

    // Stops at the first 0 byte, or after len bytes from source_start. The bound is tested before
    // str[a] is read, as in the ASCII path.
    for(a = source_start; a < source_start + len && str[a] != 0; a++, w++)
    {
      if((str[a] & 0x80) == 0)
        strW[w] = (char)str[a];
      else if((str[a] & 0xe0) == 0xc0)
      {
        strW[w] = (char)((str[a] & 0x1f) << 6);
        a++;
        strW[w] |= (str[a] & 0x3f);
      }
      else if((str[a] & 0xf0) == 0xe0)
      {
        strW[w] = (char)(str[a] << 12);
        a++;
        strW[w] |= (str[a] & 0x3f) << 6;
        a++;
        strW[w] |= (str[a] & 0x3f);
      }
      else
        break; //Unknown UTF8 symbol: the decoding ends here
    }
    strW[w] = 0;
  }

  /**
   * Encodes each char up to the terminator as one to three bytes, so utf8 needs up to three bytes
   * per char plus one. Example: 0x20AC is above 0x7ff and becomes 0xE2 0x82 0xAC.
   */
  public static void strUTF16_2UTF8(byte[] utf8, char[] strW)
  {
    int w, u;

    for(w = 0, u = 0; strW[w] != 0; w++)
    {
      if(strW[w] > 0x7ff)
      {
        utf8[u++] = (byte)((strW[w] >>> 12) | 0xe0);
        utf8[u++] = (byte)(((strW[w] >>> 6) & 0x3f) | 0x80);
        utf8[u++] = (byte)(((strW[w]) & 0x3f) | 0x80);
      }
      else if(strW[w] > 0x7f)
      {
        utf8[u++] = (byte)(((strW[w] >> 6) & 0x1f) | 0xc0);
        utf8[u++] = (byte)(((strW[w]) & 0x3f) | 0x80);
      }
      else
        utf8[u++] = (byte)strW[w];
    }
    utf8[u] = 0;
  }

  /**
   * Each byte is masked to 0..255 and mapped through slot 2b of the chosen table. Slot 2b+1 is
   * appended when nonzero, so the output can grow to twice the input length plus a terminator.
   */
  public void strASCII2Unicode(char[] strW, byte[] str, int lang)
  {
    int a, w;
    char ch;

    for(a = 0, w = 0; str[a] != 0; a++)
    {
      ch = (char)((str[a] & 0xff) * 2);
      strW[w++] = Unicode[lang][ch];
      if(Unicode[lang][ch + 1] != 0)
          strW[w++] = Unicode[lang][ch + 1];
    }
    strW[w] = 0;
  }

  /**
   * Stops after len bytes, at a 0 byte, or when only the last destination slot is left. The check
   * after the first char keeps that slot free for the terminator, even when a two-char mapping
   * would not fit.
   */
  public void strASCII2Unicode(char[] strW, int strW_start, byte[] str, int str_start, int len, int lang)
  {
    int a, i, w;
    char ch;

    for(a = str_start, w = strW_start, i = 0; i < len && str[a] != 0 && w < strW.length - 1; a++, i++)
    {
      ch = (char)((str[a] & 0xff) * 2);
      strW[w++] = Unicode[lang][ch];
      if(w >= strW.length - 1) break;
      if(Unicode[lang][ch + 1] != 0)
          strW[w++] = Unicode[lang][ch + 1];
    }
    strW[w] = 0;
  }

  /**
   * A char c whose own slot 2c holds c maps back to byte c. Any other char is looked up among the
   * first slots of all 256 entries. A char with no entry writes no byte, and second-slot chars are
   * never matched.
   */
  public void strUTF162ASCII(byte[] str, char[] strW, int lang)
  {
    int a, w, i;

    for(w = 0, a = 0; strW[w] != 0; w++)
    {
      if((strW[w] * 2 >= Unicode[lang].length) || (Unicode[lang][strW[w] * 2] != strW[w]))
      {
        for (i = 0; i < 256; i++)
          if (Unicode[lang][i * 2] == strW[w])
          {
            str[a++] = (byte)i;
            break;
          }
      }
      else
        str[a++] = (byte)strW[w];
    }
    str[a] = 0;
  }


  /**
   * Tables 0 and 1 must exist or the resource exception is rethrown. A missing table 2 only ends
   * the loop, which leaves that table all zero. Each char is read little-endian from two bytes, so
   * 0x41 0x04 gives 0x0441. The tables are filled before compare.init receives this object.
   */
  public void open(sldPRC prc, boolean aUTF8) throws
    sldExceptionResource, sldExceptionStr
  {
    int i, n;
    sldResource res;

    Unicode = new char[3][0x200];
    res = new sldResource();
    for(i = 0; i < 3; i++)
    {
      try
      {
        prc.getResource(res, "UNIC", i);
      }
      catch(sldExceptionResource e)
      {
        if(i < 2)
          throw e;
        break;
      }
      for(n = 0; n < res.size / 2; n++)
        Unicode[i][n] = (char)((res.data[n * 2] & 0xff) | ((res.data[n * 2 + 1] & 0xff) << 8));
    }

    compare = new sldCompare();
    compare.init(prc, this, aUTF8);

    UTF8 = aUTF8;
  }

  /**
   * Appends add at str's terminator. add must be terminated, and str must have room for both
   * strings plus a terminator.
   */
  public static void strCat(byte[] str, byte[] add)
  {
    int i, n;

    i = strLen(str);
    for(n = 0; add[n] != 0; n++)
      str[i + n] = add[n];
    str[i + n] = 0;
  }

  /**
   * str is shifted right by add_len, including its terminator (str_len+1 bytes), and then add
   * fills the gap. System.arraycopy copies overlapping ranges correctly within one array. str
   * needs room for str_len+add_len+1 bytes.
   */
  public static void strPreCat(byte[] str, byte[] add)
  {
    int str_len = strLen(str);
    int add_len = strLen(add);

    System.arraycopy(str, 0, str, add_len, str_len+1);
    System.arraycopy(add, 0, str, 0, add_len);
  }

  /**
   * Copies until a 0 byte or until either array ends.
   */
  public static void strCopy(byte[] destination, byte[] source)
  {
    int i = 0;
    while(i < source.length && i < destination.length && source[i] != 0)
    {
      destination[i] = source[i];
      i++;
    }
    // A source that fills destination leaves it unterminated, as strWNCopy does.
    if(i < destination.length)
      destination[i] = 0;
  }

  public static void strWCopy(char[] destination, char[] source)
  {
    int i = 0;
    while(i < source.length && i < destination.length && source[i] != 0)
    {
      destination[i] = source[i];
      i++;
    }
    if(i < destination.length)
      destination[i] = 0;
  }

  /**
   * Copies at most len chars. A terminator is written only when copying stopped at a 0 in source
   * with room left. Example: source "abc" with len 2 writes 'a','b' and no 0.
   */
  public static void strWNCopy(char[] destination, char[] source, int len)
  {
    int i = 0;
    while(i < source.length && i < destination.length && i < len && source[i] != 0)
    {
      destination[i] = source[i];
      i++;
    }

    if(!(i < source.length && i < destination.length && i < len))
      return;

    destination[i] = 0;
  }

  /**
   * Same rule as the array-start version, with both positions shifted by their start offsets.
   */
  public static void strWNCopy(char[] destination, int dest_start, char[] source, int source_start, int len)
  {
    int i = 0;
    while(i + source_start < source.length && i + dest_start < destination.length && i < len && source[i + source_start] != 0)
    {
      destination[i + dest_start] = source[i + source_start];
      i++;
    }

    if(!(i + source_start < source.length) ||
       !(i + dest_start < destination.length) ||
       !(i < len))
      return;

    destination[i + dest_start] = 0;
  }

  /**
   * The non-UTF-8 path always uses language table 0.
   */
  public void multibyteToWideChar(char[] destination, int dest_start, byte[] source, int source_start, int len)
  {
    if(UTF8)
      strUTF8_2_UTF16(destination, dest_start, source, source_start, len);
    else
      strASCII2Unicode(destination, dest_start, source, source_start, len, 0);
  }

  /**
   * Returns the first slot for ch in table 0. ch must be below 256, because the table has 0x200
   * entries.
   */
  public char convertCharToUnicode(char ch)
  {
    return Unicode[0][ch * 2];
  }

  /**
   * Compares raw char values and returns -1, 0 or 1. Both arrays must be terminated unless they
   * differ before one of them ends.
   */
  public static int strWCmp(char[] str1, char[] str2)
  {
    int i = 0;
    while(str1[i] == str2[i] && str1[i] != 0)
    {
      i++;
    }

    return (str1[i] == str2[i]) ? 0 : ((str1[i] > str2[i]) ? 1 : -1);
  }

  /**
   * Example: "abc" and "abd" with max 2 match at positions 0 and 1, so the loop stops with i == 2
   * and returns 0.
   */
  public static int strWNCmp(char[] str1, char[] str2, int max)
  {
    int i = 0;
    // Compares at most max positions: a loop that ran to max found them all equal.
    while(str1[i] == str2[i] && str1[i] != 0 && i < max)
    {
      i++;
    }

    return (i == max || str1[i] == str2[i]) ? 0 : ((str1[i] > str2[i]) ? 1 : -1);
  }

  public static int strWNCmp(char[] str1, int src_start, char[] str2, int dst_start, int max)
  {
    int i = 0;
    while(str1[i + src_start] == str2[i + dst_start] && str1[i + src_start] != 0 && i < max)
    {
      i++;
    }

    return (i == max || str1[i + src_start] == str2[i + dst_start]) ? 0 : ((str1[i + src_start] > str2[i + dst_start]) ? 1 : -1);
  }

  /**
   * This and the following delegations use the sldCompare created by open().
   */
  public char getMass(char c) {
    return compare.getMass(c);
  }

  public int strWCMP(char[] str1, char[] str2)
  {
    return compare.strWCMP(str1, str2);
  }

  public int strWCMP(String str1, String str2)
  {
    return compare.strWCMP(str1, str2);
  }

  public int filterIgnoredSymbols(char[] in, char[] out)
  {
    return compare.filterIgnoredSymbols(in, out);
  }

  public int removeStressSymbols(char[] in, char[] out) {
    return compare.removeStressSymbols(in, out);
  }

  public boolean hasIgnoreSymbol(char[] in) {
    return compare.hasIgnoreSymbol(in);
  }

  public int removeZeroMassSymbols(char[] in, char[] out)
  {
    return compare.removeZeroMassSymbols(in, out);
  }

  /**
   * Computes the Levenshtein distance using two rolling rows. It is synchronized because the rows
   * are shared fields. Example: "cat" and "cut" give 1, since only one substitution is needed.
   */
  public final synchronized int getDistance(char[] s, char[] t) {
    final int n = strWLen(s);
    int m = strWLen(t);

    // if one of strings is empty - distance is length of the second one
    if (n == 0) {
      return m;
    }
    if (m == 0) {
      return n;
    }

    for (int i = 0; i <= n; i++) {
      previousRow[i] = i;
    }

    int cost;
    for (int j = 1; j <= m; j++) {
      final char t_j = t[j - 1]; // jth character of t

      currentRow[0] = j; // Fill in the currentRow
      for (int i = 1; i <= n; i++) {
        cost = s[i - 1] == t_j ? 0 : 1;
        // minimum of cell to the left+1, to the top+1, diagonally left and up +cost
        currentRow[i] = Math.min(Math.min(currentRow[i - 1] + 1, previousRow[i] + 1), previousRow[i - 1] + cost);
      }

      // Swap the rows
      final int temp[] = previousRow;
      previousRow = currentRow;
      currentRow = temp;
    }

    // Because the rows are swapped at the end of each pass, the last computed row sits in
    // previousRow.
    return previousRow[n];
  }

  /**
   * Cuts the string at the first tab by writing a 0 there and returns the tab's index. Without a
   * tab it returns the length up to the first 0.
   */
  public int chop(char[] str)
  {
    int i;
    for (i = 0; i < str.length; i++)
      if (str[i] == 0)
        break;
      else if (str[i] == CMP_DELIMITER)
    {
      str[i] = 0;
      return i;
    }

    return i;
  }

  private boolean hasSymbol(char[] str, char delimiter) {
    for (int i = 0; i < str.length; i++) {
      if (str[i] == 0) {
        break;
      } else if (str[i] == delimiter) {
        return true;
      }
    }
    return false;
  }

  public boolean hasDelimiter(char[] str1, char[] str2) {
    return hasSymbol(str1, CMP_DELIMITER) || hasSymbol(str2, CMP_DELIMITER);
  }

  public boolean hasDelimiter(char[] str) {
    return hasSymbol(str, CMP_DELIMITER);
  }


  public boolean hasStress(char[] str) {
    return hasSymbol(str, CMP_STRESS);
  }

  /**
   * Puts the text before the first tab into first and the text after it into second. It returns
   * true only when second receives at least one char. Example: "a\tb" gives first "a", second "b"
   * and true; "a\t" gives an empty second and false.
   */
  public boolean split(char[] str, char[] first, char[] second)
  {
    boolean result = false;
    int i, j, n;

    for (i = 0; i < str.length; i++)
    {
      if (str[i] == 0 || str[i] == CMP_DELIMITER)
        break;
      first[i] = str[i];
    }
    first[i] = 0;

    if (second != null)
    {
      if (str[i] == CMP_DELIMITER)
      {
        for (j = 0, n = i + 1; n < str.length; j++, n++)
        {
          if (str[n] == 0)
            break;
          second[j] = str[n];
        }
        second[j] = 0;

        if(j > 0)
          result = true;
      }
      else
        second[0] = 0;
    }
    return result;
  }

  public State parseRegex(String regex) {
	return parseRegex(regex.toCharArray());
  }

  public final int indexOf(char[] value, int ch, int fromIndex) {
    return indexOf(value, ch, fromIndex, 0);
  }

  /**
   * Chars with nonzero mass match when their masses are equal, and zero-mass chars must be
   * identical. The method returns the first index at or after start where every char of text
   * matches, or -1. It returns -1 as soon as text can no longer fit in the remaining chars.
   */
  public final int indexOf(char[] value, char[] text, int start) {
    int valLen = strWLen(value);
    int textLen = strWLen(text);
    int firstCharMass;

    if(textLen == 0)
      return -1;

    if(textLen <= valLen)
    {
      int i, j;
      firstCharMass = getMass(text[0]);
      for(i = start; i < valLen; i++)
      {
        if((i + textLen) > valLen)
          return -1;

        int mass1 = getMass(value[i]);
        boolean result =
            (mass1 == 0 && firstCharMass == 0) ?
              (value[i] == text[0]) :
              (mass1 == firstCharMass);

        if(result)
          for(j = 1; j < textLen; j++)
          {
            int mass2 = getMass(text[j]);
            mass1 = getMass(value[i + j]);
            // A loop that ends without a mismatch leaves j == textLen (also when textLen is 1), which marks a hit.
            if((mass1 == 0 && mass2 == 0 && text[j] != value[i + j]) || mass1 != mass2)
              break;
          }
        else
          continue;

        if(j == textLen)
          return i;
      }
      return -1;
    }
    else
      return -1;
  }

  /**
   * Unlike the char[] indexOf, zero-mass chars here count as equal to any other zero-mass char.
   */
  public boolean stringEquals(String str1, String str2) {
	  boolean result = false;
      int valLen = str1.length();
      int textLen = str2.length();

      if (valLen == textLen)
      {
	      for (int i = 0; i < textLen; i++) {
	    	  int mass1 = getMass(str1.charAt(i));
	    	  int mass2 = getMass(str2.charAt(i));
	    	  
	    	  if (mass1 != mass2) return result;
	      }
        result = true;
      }

      return result;  	  
  }

  public void setCompareListener(sldCompareListener listener)
  {
    compare.setCompareListener(listener);
  }
  
  /**
   * Skips zero-mass chars in value while matching, and zero-mass chars in text are skipped
   * outright. j walks text while i+k walks value. Example: if value holds an ignored char between
   * two matching letters, the match is still found and reported at its first letter.
   */
  public final int indexOf(String value, String text, int start) {
    int valLen = value.length();
    int textLen = text.length();
    char ch1, ch2;

    if(textLen == 0)
      return -1;

    int firstCharMass = getMass(text.charAt(0));

    for(int i = start; i < valLen; i++) {

      int mass1 = getMass(value.charAt(i));
      // A start position must carry mass, except when text begins with a zero-mass char; then
      // every position is tried.
      if(mass1 != 0 || firstCharMass == 0)
      {
        boolean result = mass1 == firstCharMass;
        if(result || firstCharMass == 0)
        {
          int k = 0;
          int j = 0;

          for(; j < textLen; j++)
          {
            ch1 = text.charAt(j);
            int mass2 = getMass(ch1);

              if(mass2 != 0)
              {
                if((i + k) < valLen)
                {
                  ch2 = value.charAt(i + k);
                  mass1 = getMass(ch2);
                  while(mass1 == 0)
                  {
                    k++;
                    if((i + k) < valLen)
                    {
                      ch2 = value.charAt(i + k);
                      mass1 = getMass(ch2);
                    }
                    else
                      break;
                  }

                  if(mass1 != 0 && mass1 == mass2)
                  {
                    k++;
                  }
                  else
                    break;
                }
                else
                  break;
              }
          }

          if(j == textLen)
          {
            return i;
          }
        }
      }
    }

    return -1;
  }

  /**
   * The search runs from offset+fromIndex to the terminator, and the returned index is relative to
   * offset. A negative fromIndex counts as 0. A ch above 0xFFFF changes when cast to char, so it
   * returns -1.
   */
  public final int indexOf(char[] value, int ch, int fromIndex, int offset) {
    if ((char) ch != ch) {
      return -1;
    }

    if (fromIndex < 0) {
      fromIndex = 0;
    }
    int count = strWLen(value, offset);
    int pos = offset + fromIndex;
    for (int i = fromIndex; i < count; i++) {
      if (value[pos] == ch)
        return i;
      pos++;
    }
    return -1;
  }

  /**
   * Each '|'-separated part becomes its own chain, and empty parts such as the middle of "a||b"
   * are skipped. Alternatives are folded from the end: "a|b|c" becomes FORK(a, FORK(b, c)). If
   * every part is empty, Stack.pop throws EmptyStackException.
   */
  public State parseRegex(char[] regex) {
      int len = strWLen(regex);

      if(indexOf(regex, '|', 0) != -1)
        {
            int i = 0, j;
            Stack states = new Stack();

            while(i < len)
            {
                j = indexOf(regex, '|', i);
                if(j < 0)
                    j = len;

                if(i < j)
                    states.addElement(parseRegexPart(regex, i, j - i));

                i = j + 1;
            }

            while(states.size() > 1)
            {
                State b = (State)states.pop();
                State a = (State)states.pop();

                states.push(new State(State.FORK, '|', a, b));
            }

            return (State)states.pop();
        }
        else
            return parseRegexPart(regex, 0, len);
    }


    /**
     * Builds a linear chain where each state's out1 points to the next, and ends it with a MATCH
     * state. For '*', a FORK's out2 is a wildcard that loops back to the FORK, and its out1
     * continues. Example: "a*" gives a -> FORK, FORK.out2 -> ? -> FORK, FORK.out1 -> MATCH. An
     * empty part returns null.
     */
    public State parseRegexPart(char[] regex, int offset, int len) {
      State current = null, start = null;
      char ch;
      int i, max = offset + len;
      if (max > regex.length) {
        max = regex.length;
      }

      for (i = offset; i < max; i++) {
        State prev = current;

        ch = regex[i];
        if (ch == '\0') {
          break;
        }
        else if (ch == '?') {
          // matches any single character
          current = new State(State.WILDCARD, '?', null, null);
        }
        else if (ch == '*') {
          // fork to either out1 (do nothing) or do something (out2) and loop
          current = new State(State.FORK, '*', null, null);
          current.out2 = new State(State.WILDCARD, '?', current, null);
        }
        else {
          current = new State(State.NORMAL, ch, null, null);
        }

        if (start == null) {
          start = current;
        }

        if (prev != null) {
          prev.out1 = current;
        }
      }

      if (current != null) {
        current.out1 = new State(State.MATCH, '\0', null, null);
      }

      return start;
    }

    /**
     * The slice is copied without a terminator; strWLen stops at the array end instead.
     */
    public RegexMatcher compileRegex(char[] pattern, int offset, int len) {
        char[] p=new char[len];

        System.arraycopy(pattern, offset, p, 0, len);

        return compileRegex(p);
    }

    /**
     * Returns null when the pattern yields no states, such as an empty pattern.
     */
    public RegexMatcher compileRegex(char[] pattern) {
      State s = parseRegex(pattern);

      return s == null ? null : new RegexMatcher(s);
    }

    public RegexMatcher compileRegex(String pattern) {
        return compileRegex(pattern.toCharArray());
    }

    /**
     * clist holds the states active before the current char and nlist those after it. The two swap
     * after each char.
     */
    public final class RegexMatcher {
        private State start;
        private StateList clist, nlist;
        private int listId;
        
        private char[] bufIn = new char[2];
        private char[] bufOut = new char[2];

        RegexMatcher(State state) {
            // The number of distinct reachable states bounds both lists. addState stores each
            // state at most once per listId and never stores FORKs.
            int count = enumerateStates(state, null).size();

            clist = new StateList(count);
            nlist = new StateList(count);
            start = state;
        }

        /**
         * Raising listId first gives a fresh mark, so no state appears to have been added already.
         */
        private void startList(StateList l) {    // set current state list to start list of graph
            listId++;
            l.reset();
            l.addState(start, listId);
        }

        private boolean isMatch(StateList l) {
            for (int i = 0; i < l.size; i++) {
                if (l.list[i].type == State.MATCH) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Non-wildcard states compare one-char strings through strWCMP, so sldCompare's rules
         * decide equality rather than raw char values. Only index 0 of each buffer is ever
         * written, so index 1 stays 0 and terminates it.
         */
        private void step(char ch) {
            listId++;
            nlist.reset();
            for (int i = 0; i < clist.size; i++) {
                State s = clist.list[i];
                bufIn[0] = ch;
                bufOut[0] = s.condition;
                if (s.type == State.WILDCARD || sldStr.this.strWCMP(bufIn, bufOut) == 0) {
                    nlist.addState(s.out1, listId);
                }
            }
        }

        public void setCompareListener(sldCompareListener listener)
        {
          sldStr.this.compare.setCompareListener(listener);
        }

        /**
         * When text holds ignore symbols, zero-mass symbols are first removed into a copy of the
         * same size.
         */
        public boolean matches(char[] text) {
          if (sldStr.this.compare.hasIgnoreSymbol(text))
          {
            char[] out = new char[text.length];
            sldStr.this.removeZeroMassSymbols(text, out);
            text = out;
          }
          
          return matches(text, 0, text.length);
        }

        /**
         * len is compared directly with i, so it acts as an exclusive end index, not a count. The
         * whole input up to that end or a 0 must be consumed. Example: "a?" matches "ab" but not
         * "abc", since no state accepts 'c'.
         */
        public boolean matches(char[] text, int offset, int len) {
            startList(clist);
            for (int i = offset; i < len; i++) {
                if (text[i] == 0) {
                    break;
                }
                step(text[i]);
                StateList t = clist; clist = nlist; nlist = t;
            }
            return isMatch(clist);
        }

        /**
         * Collects reachable states depth-first. containsKey stops the walk from looping around a
         * '*' cycle.
         */
        private Hashtable enumerateStates(State s, Hashtable t) {
            if (t == null) {
                t = new Hashtable();
            }
            if (s != null && !t.containsKey(s)) {
                t.put(s, Boolean.TRUE);
                t = enumerateStates(s.out1, t);
                t = enumerateStates(s.out2, t);
            }
            return t;
        }
    }

    private static class StateList {
        State[] list;
        int size;

        public StateList(int capacity) {
            list = new State[capacity];
        }

        public void reset() {
            size = 0;
        }

        public void addState(State state, int listId) {
            // lastListId marks states already added in this step, which prevents duplicates and
            // infinite recursion through the '*' loop. The field lives on the shared State, so two
            // matchers built from one graph would interfere.
            if (state == null || state.lastListId == listId) {
                return;     // either no state given or state was included already
            }

            state.lastListId = listId;

            if (state.type == State.FORK) {  // add both outs if split state
                addState(state.out1, listId);
                addState(state.out2, listId);
            }
            else {
                list[size++] = state;
            }
        }
    }

    /**
     * NORMAL states accept their condition char, WILDCARD accepts any char, FORK consumes nothing
     * and branches to both outs, and MATCH accepts. Only FORK uses out2.
     */
    public static final class State {
        static final byte NORMAL = 0;
        static final byte WILDCARD = 1;
        static final byte FORK = 2;
        static final byte MATCH = 3;

        byte type;
        char condition;
        State out1, out2;
        int lastListId;

        public State(byte type, char condition, State out1, State out2) {
            this.type = type;
            this.condition= condition;
            this.out1 = out1;
            this.out2 = out2;
        }
    }


	/**
	 * Returns false before open() has created compare.
	 */
	public boolean isIgnored(char ch)
	{
		return (compare != null) && compare.isIgnored(ch); 
	}

	/**
	 * A null word or prefix gives false without calling compare.
	 */
	public boolean startsWith(char[] word, char[] prefix)
	{
		return word != null && prefix != null && compare.startsWith(word, prefix);
	}
	
	public boolean isUnicodeDict()
	{
		return UTF8;
	}
	
	/**
	 * Returns the live table, so writes to it change every later conversion for that language.
	 */
	public char[] getUnicodeTable(int lang)
	{
		return Unicode[lang];
	}
	
}
