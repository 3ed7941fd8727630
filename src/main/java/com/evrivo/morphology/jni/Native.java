package com.evrivo.morphology.jni;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The morphology data of a language in plain Java: a UTF-8 text file, one line "form TAB base form TAB form name" per
 * inflected form; forms are found whatever their case.
 */
public class Native
{
  /**
   * Maps a lowercased form to a flat list of base, name, base, name, in file order.
   */
  private HashMap forms;
  private String name;

  /**
   * 0 when the file dir + name was read, -1 otherwise.
   */
  public int open(String dir, String name)
  {
    HashMap result = new HashMap();
    // dir and name are joined as given, so dir must already end with a separator.
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dir + name), "UTF-8")))
    {
      for (String line; (line = in.readLine()) != null;)
      {
        String[] parts = line.split("\t");
        // split drops trailing empty fields, so a line with an empty form name has only 2 parts
        // and is skipped too.
        if (parts.length != 3)
          continue;
        // Locale.ROOT keeps lowercasing the same on every device locale.
        ArrayList pairs = (ArrayList) result.get(parts[0].toLowerCase(Locale.ROOT));
        if (pairs == null)
          result.put(parts[0].toLowerCase(Locale.ROOT), pairs = new ArrayList());
        pairs.add(parts[1]);
        pairs.add(parts[2]);
      }
    }
    catch (IOException e)
    {
      // A failed open leaves the forms and name of an earlier successful open in place.
      return -1;
    }
    forms = result;
    this.name = name;
    return 0;
  }

  /**
   * The word's base forms and form names, in pairs: base, name, base, name...; null for a word that is no form.
   */
  public String[] getBaseForms(String word)
  {
    // Before the first successful open, or after close, forms is null and this throws.
    ArrayList pairs = (ArrayList) forms.get(word.toLowerCase(Locale.ROOT));
    return pairs == null ? null : (String[]) pairs.toArray(new String[pairs.size()]);
  }

  public void close()
  {
    forms = null;
  }

  public String getName()
  {
    return name;
  }

  public int getFormCount()
  {
    return forms.size();
  }
}
