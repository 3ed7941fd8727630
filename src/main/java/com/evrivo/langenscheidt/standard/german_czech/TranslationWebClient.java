/*
 * Decides what a tap on a link in the translation page does; every branch returns true, so the
 * WebView never loads a URL by itself.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;

/**
 * The links of a translation page: dict:/id?lang=l#word looks the word up, evrivo://.../sound/index/lang plays a
 * sound, table:n shows a table, http://Registration/... registers; any other link opens outside the app.
 */
final class TranslationWebClient extends WebViewClient
{
  final WindowTranslate translate;

  TranslationWebClient(WindowTranslate translate)
  {
    this.translate = translate;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Uri uri = Uri.parse(url);
    Launcher launcher = translate.launcher;
    if ("dict".equals(uri.getScheme()))
    {
      // The lookup runs on the launcher's handler as message 2, with the word taken from the
      // fragment and the dictionary id from the first path segment: dict:/5?lang=l#Haus gives word
      // "Haus" and dictId 5.
      Message message = launcher.getHandler().obtainMessage(2);
      message.getData().putString("word", uri.getFragment());
      message.getData().putInt("dictId", Integer.parseInt(uri.getPathSegments().get(0)));
      message.sendToTarget();
    }
    else if ("evrivo".equals(uri.getScheme()) && "sound".equals(uri.getPathSegments().get(0)))
    {
      launcher.playSound(Integer.parseInt(uri.getPathSegments().get(2)), Integer.parseInt(uri.getPathSegments().get(1)));
    }
    else if ("table".equals(uri.getScheme()))
    {
      // The part after "table:" is the table number, which renderTable receives as text; the
      // launcher's current builder renders it.
      translate.loadHtml(((HtmlBuilder) launcher.getBuilder()).renderTable(uri.getSchemeSpecificPart()));
    }
    else if ("Registration".equalsIgnoreCase(uri.getHost()) && translate.callback != null)
    {
      translate.callback.onRegistration();
    }
    else
    {
      WindowBuy.openUrl(translate.activity, url);
    }
    return true;
  }
}
