package com.evrivo.langenscheidt.standard.german_czech;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.SimpleSpannableBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.WrongBuilder;

import java.util.ArrayList;

/**
 * The lookup screen, the app's start.
 */
public class Start extends BaseActivity implements IPlaySound
{
  /**
   * Blocks the short styled translation takes.
   */
  static final int SHORT_TRANSLATION_BLOCKS = 6;

  static final int MENU_HISTORY = 1;
  static final int MENU_DIRECTION = 2;
  static final int MENU_INFO = 3;
  static final int MENU_FUZZY = 4;
  static final int MENU_FLASH_CARD = 5;
  static final int MENU_REGISTER = 6;
  static final int MENU_BUY = 7;

  final ArrayList dialogItems = new ArrayList();
  boolean flashCardsInstalled;
  StartViews views;
  ViewHolderList wordList;
  Handler handler;
  /**
   * Stays true until onLoaded. While it is set, onPause saves nothing and code 4 searches are
   * dropped.
   */
  boolean isBusy = true;
  boolean backKeyDown;
  private Dictionary dictionary;
  private StartSoundSource adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    views = new StartViews(this);
    handler = new StartHandler(this);
    adapter = new StartSoundSource(this, this);
    wordList = new ViewHolderList(this, views.listView, adapter);
    views.listView.setOnKeyListener(new KeyInputListener(this));
    views.listView.setOnItemClickListener(new WordClickListener(this));
    new LaunchTask(launcher, true, false).execute(new Handler[] { handler });
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Posted, so it runs after onResume has returned.
    handler.post(new WidgetInputRunnable(this, views.getInputWidget()));
  }

  /**
   * What loadSettings reads at the next start: the dictionary in use and the typed text.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    // Skipped while busy, so the last session's saved settings stay as they were.
    if (!isBusy)
      getPreferences(this).edit().putInt("dictId", launcher.getCurrentDictionary().dictId)
          .putString("input", ClientState.getInputText()).commit();
  }

  /**
   * Request 1: the base loader; 2: the speech recognizer, its first text typed; 100: the serial check; result 1 of
   * an article: a letter typed there, the new input.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 1)
    {
      // LoadBase: the base is loaded, or the app can't run
      if (resultCode == RESULT_OK)
        new LaunchTask(launcher, true, true).execute(new Handler[] { handler });
      else
        finish();
    }
    else if (requestCode == 2 && resultCode == RESULT_OK)
      setInput(this, data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
    else if (requestCode == 100 && resultCode != RESULT_OK)
      new DialogUtils(this).showError();
    else if (requestCode == 100 && launcher.isBaseReady(false, true))
      handler.sendEmptyMessage(1); // accepted: the base opens again, unlocked, as after the start-up check
    else if (resultCode == 1)
    {
      // Reached for any request not matched above whose result is 1; the word is read from
      // ClientState.
      Message message = handler.obtainMessage(5);
      message.getData().putString("word", ClientState.getInputText());
      handler.sendMessage(message);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    menu.add(0, MENU_HISTORY, 0, R.string.history);
    menu.add(0, MENU_DIRECTION, 0, R.string.direction);
    menu.add(0, MENU_INFO, 0, R.string.dictionary_info);
    menu.add(0, MENU_FUZZY, 0, R.string.fuzzy_search);
    menu.add(0, MENU_FLASH_CARD, 0, R.string.flash_card);
    menu.add(0, MENU_REGISTER, 0, R.string.label_registration);
    menu.add(0, MENU_BUY, 0, R.string.label_buy_cd);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case MENU_HISTORY:
      startActivity(new Intent(this, HistoryActivity.class));
      break;
    case MENU_DIRECTION:
      showDialog(2);
      break;
    case MENU_INFO:
      // Removed first, so the dialog is rebuilt with the current dictionary's info.
      removeDialog(1);
      showDialog(1);
      break;
    case MENU_FUZZY:
      startActivity(new Intent(this, FuzzySearch.class).putExtra("input", ClientState.getInputText())
          .putExtra("dictId", launcher.getCurrentDictionary().dictId));
      break;
    case MENU_FLASH_CARD:
      // wordList.position must be a valid adapter index here.
      ClientState.setSelectedWord((WordItem) adapter.getItem(wordList.position));
      // Checked on each selection, since the flash-card app may have been installed or removed in
      // the meantime.
      flashCardsInstalled = !getPackageManager().queryIntentActivities(new Intent("com.paragon.all_flash.action.INSERT"), 0).isEmpty();
      // Rebuilt every time, because its message names the selected word.
      removeDialog(3);
      showDialog(3);
      break;
    case MENU_REGISTER:
      new DialogUtils(this).showRegisterDialog();
      break;
    case MENU_BUY:
      WindowBuy.openUrl(this, WindowBuy.getBuyUrl(this));
      break;
    }
    return true;
  }

  /**
   * 1 the dictionary info, 2 the choice of direction, 3 the flash card offer, 4 the flash card app's purchase.
   */
  @Override
  protected Dialog onCreateDialog(int id)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    switch (id)
    {
    case 1:
      return builder.setTitle(launcher.getCurrentDictionary().getInfo().getText(Utils.getTextLanguage(this, 0), 2))
          .setAdapter(new DictionaryListAdapter(this, this, launcher.getCurrentDictionary()), new StartDialogClickListener(this))
          .create();
    case 2:
      // Filled in the order of launcher.dictionaries; chooseDirection finds the choice again by
      // this title.
      dialogItems.clear();
      for (int i = 0; i < launcher.dictionaries.size(); i++)
        dialogItems.add(Utils.getDirectionTitle(this, launcher.dictionaries.get(i).getDirection()));
      return builder.setTitle(R.string.direction)
          .setItems((CharSequence[]) dialogItems.toArray(new CharSequence[dialogItems.size()]), new DictionaryChoiceListener(this))
          .setOnCancelListener(new DialogCancelListener(this)).create();
    case 3:
      return builder.setMessage(getString(R.string.flash_card_add, ClientState.getSelectedWord().getWord()))
          .setPositiveButton(android.R.string.ok, new FlashCardClickListener(this)).setNegativeButton(android.R.string.cancel, null)
          .create();
    case 4:
      return builder.setMessage(R.string.flash_card_missing).setPositiveButton(R.string.label_buy_cd, new BuyLinkListener(this, 4))
          .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this, 4)).create();
    }
    // Unknown ids give no dialog.
    return null;
  }

  final StartSoundSource getWordAdapter()
  {
    return adapter;
  }

  final Dictionary getDictionary()
  {
    return dictionary;
  }

  /**
   * Moves the list to the word nearest to text; a text with * or ? lists the words that match it.
   */
  final void search(String text)
  {
    Dictionary current = launcher.getCurrentDictionary();
    // A pattern builds a new filtered dictionary on each call. If that fails, the old list stays.
    // No position message is sent for a pattern.
    if (WildcardFilter.isPattern(text))
    {
      try
      {
        dictionary = new Dictionary(new WildcardFilter(current.engine, text), current);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
      wordList.update();
      return;
    }
    // The list is rebuilt only when switching back from a filtered dictionary.
    if (dictionary != current)
    {
      dictionary = current;
      wordList.update();
    }
    wordList.search(text);
    // The new position reaches ClientState through code 9.
    Message message = handler.obtainMessage(9);
    message.getData().putInt("position", wordList.position);
    handler.sendMessage(message);
  }

  final void updateWordList()
  {
    search(views.getInputWidget().getEditText().getText().toString());
  }

  final void onInputChanged(String text)
  {
    ClientState.setInputText(text);
  }

  final void onInputEdited(String text)
  {
    Message message = handler.obtainMessage(4);
    message.getData().putString("word", text);
    handler.sendMessage(message);
  }

  /**
   * The base is open: the list shows the input's word.
   */
  final void onLoaded()
  {
    // Cleared first, since code 4 searches are dropped while busy.
    isBusy = false;
    setInput(this, ClientState.getInputText());
    updateWordList();
  }

  /**
   * Shows the direction of the current dictionary in the title.
   */
  final void onStateChanged()
  {
    Direction direction = launcher.getCurrentDictionary().getDirection();
    setTitle(Utils.getDirectionTitle(this, direction));
    views.speak.update();
  }

  /**
   * The current dictionary changed: the list shows it.
   */
  final void onListChanged()
  {
    dictionary = launcher.getCurrentDictionary();
    wordList.update();
    updateWordList();
    onStateChanged();
  }

  public final void play(ViewHolderList list, int position)
  {
    WordItem item = (WordItem) list.adapter.getItem(position);
    launcher.playSound(item.getLanguage(), item.getFallbackIndex());
  }

  static void setWordIndex(Start start, int position)
  {
    ClientState.setWordIndex(position);
  }

  static void setInput(Start start, String word)
  {
    start.views.getInputWidget().getEditText().setText(word);
    start.views.getInputWidget().focus();
  }

  static void searchWord(Start start, String word)
  {
    start.search(word);
  }

  /**
   * The dictionary of the chosen direction becomes the current one.
   */
  static void chooseDirection(Start start, String choice)
  {
    // The loop does not stop at a match, so among equal titles the last one wins. With no match
    // the current dictionary stays, and code 8 still refreshes the list.
    for (int i = 0; i < start.launcher.dictionaries.size(); i++)
      if (Utils.getDirectionTitle(start, start.launcher.dictionaries.get(i).getDirection()).equals(choice))
        start.launcher.dictionaries.setCurrentDictionary(start.launcher.dictionaries.get(i));
    start.handler.sendEmptyMessage(8);
  }

  static void showCurrentDictionary(Start start)
  {
    start.dictionary = start.launcher.getCurrentDictionary();
    start.runOnUiThread(new StartRunnable(start)); // on the main thread at once: onLoaded moves the list after
    start.onStateChanged();
  }

  /**
   * Opens the typed word (through its base form for an inflected one); for a pattern, the word the list shows.
   */
  static void openTypedWord(Start start)
  {
    String text = start.views.getInputWidget().getEditText().getText().toString();
    // Index -1 makes findWord look the text up. For a pattern, the bounds check means an empty
    // list opens nothing.
    if (!WildcardFilter.isPattern(text))
      Utils.openWord(start, start.dictionary.findWord(text, -1, true));
    else if (start.wordList.position < start.adapter.getCount())
      Utils.openWord(start, (WordItem) start.adapter.getItem(start.wordList.position));
  }


  public static SharedPreferences getPreferences(Context context)
  {
    // The one settings file: it holds the registration flag, and onPause saves to it.
    return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  public static ClientState loadSettings(Context context)
  {
    return new ClientState(getPreferences(context));
  }

  public static boolean isRegistered(Context context)
  {
    return RegistrationHandler.getInstance(context).isRegistered();
  }

  public static boolean isDemo(Context context)
  {
    return !isRegistered(context);
  }

  public static boolean isLicenseCheckEnabled(Context context)
  {
    return Utils.matchesStringResource(context, R.string.license_check);
  }

  /**
   * True for the build sold through the store.
   */
  public static boolean isMarketVersion(Context context)
  {
    return Utils.matchesStringResource(context, R.string.market_version);
  }

  /**
   * True when a store app can open store links.
   */
  public static boolean isMarketAvailable(Context context)
  {
    return new Intent(Intent.ACTION_VIEW, getMarketUri(context)).resolveActivity(context.getPackageManager()) != null;
  }

  public static Uri getMarketUri(Context context)
  {
    return Uri.parse("market://details?id=" + context.getPackageName());
  }

  /**
   * evrivo://package/type/index/id, e.g. the sound of entry 12 of language 1: evrivo://.../sound/12/1.
   */
  public static Uri buildUri(String type, int id, int index)
  {
    // The argument order is (type, id, index), but the path puts index before id.
    return new Uri.Builder().scheme("evrivo").authority("com.evrivo.langenscheidt.standard.german_czech")
        .appendPath(type).appendPath(String.valueOf(index)).appendPath(String.valueOf(id)).build();
  }

  /**
   * Entry index of dictionary dictId with its word as the fragment: evrivo://.../entry/index/dictId#word.
   */
  public static Uri buildUri(int dictId, int index, String word)
  {
    // dictId goes in as id, so it becomes the last segment, which translate parses.
    return buildUri("entry", dictId, index).buildUpon().fragment(word).build();
  }

  /**
   * The item's own entry.
   */
  public static Uri buildWordUri(WordItem item)
  {
    return buildUri(item.getDictId(), item.getDictIndex(), item.getWord());
  }

  /**
   * The builders the engine hands each article to: the page, a short styled text, and the error page for entries
   * the unregistered app may not open (always last). A copy verified by the store's licence counts as registered.
   */
  public static sldTranslatorListener[] createListeners(Context context, Translation translation, boolean verified)
  {
    RegistrationHandler handler = RegistrationHandler.getInstance(context);
    // This sets the flag on the shared singleton, so it holds for every user of the handler, the
    // service's builders too.
    handler.verified = verified;
    HtmlBuilder page = new HtmlBuilder(handler, context);
    WrongBuilder wrong = new WrongBuilder(handler, context);
    page.setProgress(translation);
    wrong.setProgress(translation);
    // The page builder is the one the translation keeps for its output.
    translation.builder = page;
    // The order matters: the error page's builder is always last.
    return new sldTranslatorListener[] { page, new SimpleSpannableBuilder(handler, context, SHORT_TRANSLATION_BLOCKS), wrong };
  }
}
