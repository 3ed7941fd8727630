/*
 * Drives a WebView that shows translations and keeps a history of viewed words with a cursor,
 * position. The constructor configures the web view for JavaScript, zoom and focus, and attaches
 * the client, long-click and key listeners. It also creates a ProgressHandler and fetches the
 * shared Launcher. goNext and goPrevious move the cursor; when it stays inside the history, they
 * clear the view, reset the builder and ask the launcher to translate the word or show its info.
 * updateNavigation enables the menu items to match the cursor.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.os.Handler;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;

public class WindowTranslate
  implements ITranslationTarget
{
  private Handler progressHandler;
  int position = 0;
  History history = new History((byte) 0);
  Activity activity;
  private WebView webView;
  TranslateCallback callback;
  boolean historyEnabled;
  Launcher launcher;

  public WindowTranslate(Activity owner, WebView view, boolean enableHistory)
  {
    activity = owner;
    webView = view;
    historyEnabled = enableHistory;
    progressHandler = new ProgressHandler(activity);
    launcher = ((EvriVoApplication)activity.getApplication()).getLauncher(activity);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setFocusable(true);
    webView.setFocusableInTouchMode(true);
    webView.setWebViewClient(new TranslationWebClient(this));
    webView.setOnLongClickListener(new TranslateLongClickListener(this));
    webView.setOnKeyListener(new TranslateKeyListener(this));
  }

  final void showCurrentWord()
  {
    clearView();
    refreshBuilder();
    WordItem item = history.get(position);
    if (item.hasInfo())
      launcher.showInfo(item.getDictId(), item.getDictIndex());
    else
      launcher.translate(item);
  }

  // Requests a garbage collection once the current builder has finished.
  final void releaseMemory()
  {
    BaseBuilder builder = launcher.getBuilder();
    if (builder != null && builder.isComplete())
      Runtime.getRuntime().gc();
  }

  public final void clearView()
  {
    webView.stopLoading();
    // Loading empty HTML after stopLoading blanks the page, so the old translation is not visible
    // while the next one is built.
    webView.loadData("", "text/html", "UTF-8");
  }

  public final void updateNavigation(MenuItem nextItem, MenuItem previousItem)
  {
    nextItem.setEnabled(true);
    previousItem.setEnabled(true);
    int size = history.size();
    // For example, with three entries, position 0 disables previous, position 2 disables next and
    // position 1 enables both; with a single entry, both are disabled.
    if (position <= 0)
    {
      if (size == 1)
      {
        nextItem.setEnabled(false);
        previousItem.setEnabled(false);
      }
      else
      {
        previousItem.setEnabled(false);
      }
    }
    else if (position == size - 1)
    {
      nextItem.setEnabled(false);
    }
    else
    {
      nextItem.setEnabled(true);
      previousItem.setEnabled(true);
    }
  }

  public final void setCallback(TranslateCallback newCallback)
  {
    callback = newCallback;
  }

  public final void loadHtml(String html)
  {
    webView.loadDataWithBaseURL("fake:/translation", html, "text/html", "UTF-8", null);
  }

  public final void refreshBuilder()
  {
    if (launcher.getBuilder() != null)
      launcher.getBuilder().reset();
  }

  public final void goNext()
  {
    // The cursor moves first and is moved back when it would pass the end, so position never
    // leaves the history and nothing is shown.
    position += 1;
    if (position < history.size())
    {
      showCurrentWord();
    }
    else
    {
      position -= 1;
    }
  }

  public final void goPrevious()
  {
    // The same check applies at the start: stepping back from 0 restores the cursor and shows
    // nothing.
    position -= 1;
    if (position >= 0)
    {
      showCurrentWord();
    }
    else
    {
      position += 1;
    }
  }

  public final Handler getProgressHandler()
  {
    return progressHandler;
  }

  public final WordItem getCurrentWord()
  {
    return history.current();
  }
}
