/*
 * Builds an HTML about page for the launcher's current dictionary and shows it in a WebView whose
 * client is AboutWebClient. buildPage adds one table row for each DictInfo key whose value is
 * non-empty, labelled by the string resource named "about_" plus the key, then one link for each
 * ContactType that has text.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.ui.ThemeActivity;

/**
 * The current dictionary's info, a row for each DictInfo the base has a value for, then its contact links.
 */
public class AboutActivity extends ThemeActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    WebView view = new WebView(this);
    view.setWebViewClient(new AboutWebClient(this));
    setContentView(view);
    view.loadDataWithBaseURL(null, buildPage(), "text/html", "UTF-8", null);
  }

  private String buildPage()
  {
    Dictionary dictionary = ((EvriVoApplication) getApplication()).getLauncher().getCurrentDictionary();
    IDictionaryInfo info = dictionary.getInfo();
    // All info texts are looked up in the language Utils picks for the dictionary's language.
    int language = Utils.getTextLanguage(this, dictionary.getLanguage());
    StringBuilder page = new StringBuilder("<html><body><table>");
    for (DictInfo key : DictInfo.values())
    {
      // A null or empty value skips the row, so keys the base has no value for leave no label.
      String value = valueOf(key, dictionary, info, language);
      if (!TextUtils.isEmpty(value))
        page.append("<tr><td>").append(getString(getResources().getIdentifier("about_" + key, "string", getPackageName())))
            .append("</td><td>").append(TextUtils.htmlEncode(value)).append("</td></tr>");
    }
    page.append("</table>");
    for (ContactType type : ContactType.values())
    {
      String contact = info.getText(language, type == ContactType.WWW ? 10 : 11);
      if (!TextUtils.isEmpty(contact))
        page.append("<p><a href=\"").append(type == ContactType.WWW ? "http://" : "mailto:").append(contact).append("\">")
            .append(TextUtils.htmlEncode(contact)).append("</a></p>");
    }
    return page.append("</body></html>").toString();
  }

  private String valueOf(DictInfo key, Dictionary dictionary, IDictionaryInfo info, int language)
  {
    switch (key)
    {
    case name:
      return info.getText(language, 2);
    case version:
      return dictionary.getVersion();
    case word_number:
      return String.valueOf(dictionary.getWordCount());
    case sound_number:
      // Counts entries that have a sound by building the item of every word, so the cost grows
      // with the word count.
      int sounds = 0;
      for (int i = 0; i < dictionary.getWordCount(); i++)
        if (dictionary.getWordItem(i).getFallbackIndex() != -1)
          sounds++;
      return String.valueOf(sounds);
    case copy_status:
      return getString(Start.isRegistered(this) ? R.string.registered : R.string.demo_version);
    case dict_info:
      return info.getText(language, 9);
    // Keys with no case here give null and so no row.
    default:
      return null;
    }
  }
}
