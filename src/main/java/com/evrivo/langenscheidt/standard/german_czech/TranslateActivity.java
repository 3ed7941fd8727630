package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.evrivo.ui.ThemeActivity;

/**
 * Shows the newest word of the history (or, with "type" 102, the info article "wordId" of dictionary "dictId") and
 * walks the history with the menu's next and previous.
 */
public class TranslateActivity extends ThemeActivity implements TranslateCallback
{
  static final int MENU_NEXT = 1;
  static final int MENU_PREVIOUS = 2;

  WebView contentView;
  boolean active;
  WindowTranslate window;
  private final FlagListener flagListener = new TranslateListener(this);
  private Launcher launcher;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.translate);
    contentView = (WebView) findViewById(R.id.translation);
    window = new WindowTranslate(this, contentView, getIntent().getBooleanExtra("history", false));
    window.setCallback(this);
    launcher = window.launcher;
    // From now on the launcher sends its translation pages to this window.
    launcher.target = window;
    // Type 102 appends the info article to the end of the history, so it is the item shown first.
    if (getIntent().getIntExtra("type", 0) == 102)
    {
      WordItem item = new WordItem();
      item.setDictId(getIntent().getIntExtra("dictId", -1));
      item.setDictIndex(getIntent().getIntExtra("wordId", -1));
      item.markHasInfo();
      window.history.add(item);
    }
    // One below the last index, so that goNext shows the newest item: with 5 items, 3 then 4.
    window.position = window.history.size() - 2;
    window.goNext();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Another screen may have taken over the launcher meanwhile, so it is taken back on every
    // resume.
    launcher.activity = this;
    launcher.target = window;
    // the builder keeps the tables of the last page it made: a screen come back to makes its page again
    if (!window.history.get(window.position).equals(ClientState.getCurrentWordItem()))
      window.showCurrentWord();
    flagListener.enable();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    flagListener.disable();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Cleared only while it still points at this window, because a newer screen may already be the
    // target.
    if (launcher.target == window)
      launcher.target = null;
    // The teardown is queued on the launcher's handler, behind the work already posted there.
    launcher.getHandler().post(new DictionaryDestroyer(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    menu.add(0, MENU_PREVIOUS, 0, R.string.previous);
    menu.add(0, MENU_NEXT, 0, R.string.next);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // The next and previous items are enabled anew each time the menu opens.
    window.updateNavigation(menu.findItem(MENU_NEXT), menu.findItem(MENU_PREVIOUS));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == MENU_NEXT)
      window.goNext();
    else if (item.getItemId() == MENU_PREVIOUS)
      window.goPrevious();
    return true;
  }

  public final void onRegistration()
  {
    new DialogUtils(this).showRegisterDialog();
  }

  /**
   * The activation server's answer on the serial: the error when it refused it; when it accepted it, the entry again,
   * from the base opened anew, unlocked.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request 100 is handled. Any result but OK shows the error; on OK the entry is shown
    // again only if the base is ready.
    if (requestCode == 100 && resultCode != Activity.RESULT_OK)
      new DialogUtils(this).showError();
    else if (requestCode == 100 && launcher.isBaseReady(false, true))
      window.showCurrentWord();
  }
}
