package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;
import com.evrivo.lvl.LVLChecker;
import com.evrivo.sound.SoundData;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Opens the installed base and runs translations for the activity it works for.
 */
public class Launcher
{
  /**
   * LoadBase counts the first BASE_FILES.length entries of StreamingBase.FILES as the first part,
   * so this length sets where the parts split.
   */
  static final String[] BASE_FILES = { "de_cs.prc", "cs_de.prc", "de.morpho", "cs.morpho" };
  static final String[] SOUND_FILES = { "de_cs.snd", "cs_de.snd" };

  public final Context context;
  public Activity activity;
  public Bundle dictionaries;
  public sldTranslatorListener[] builders;
  public Translation translation;
  public TranslationProgress progress;
  public final Object translationLock = new Object();
  ITranslationTarget target;
  final Player player = new Player(this);
  final BaseUpdateListener listener = new BaseUpdateListener(this);
  private LauncherHandler handler;

  /**
   * Plays sounds one at a time; soundOutput holds the samples of the sound playing.
   */
  public static final class Player
  {
    final Launcher launcher;
    final ByteArrayOutputStream soundOutput = new ByteArrayOutputStream();

    Player(Launcher launcher)
    {
      this.launcher = launcher;
    }

    final void play(SoundData data)
    {
      // Reset and refill happen under the buffer's own lock; a new play replaces the samples
      // before its thread starts.
      synchronized (soundOutput)
      {
        soundOutput.reset();
        soundOutput.write(data.samples, 0, data.samples.length);
      }
      // Each sound gets a thread of its own, so the caller never waits for playback.
      new Thread(new PlaySoundRunnable(this, data)).start();
    }
  }

  Launcher(Context context)
  {
    this.context = context;
  }

  /**
   * True when the base's files are installed (with the sounds when asked); the dictionaries are then opened, anew when
   * reload is set.
   */
  public final boolean isBaseReady(boolean withSound, boolean reload)
  {
    File dir = Utils.getBaseDir(context);
    for (String name : BASE_FILES)
      if (!new File(dir, name).exists())
        return false;
    if (withSound)
      for (String name : SOUND_FILES)
        if (!new File(dir, name).exists())
          return false;
    // The builders are made once and reused; only the dictionaries are reopened on reload.
    if (dictionaries == null || reload)
    {
      if (builders == null)
      {
        // The license counts as verified only when the check is enabled and the checker confirms
        // it.
        boolean verified = Start.isLicenseCheckEnabled(context) && new LVLChecker(context).isLicensed();
        builders = Start.createListeners(context, translation = new Translation(context), verified);
        ((BaseBuilder) builders[builders.length - 1]).setProgress(new TranslationProgress(this));
      }
      StartThread thread = new StartThread(context, builders);
      thread.execute();
      dictionaries = thread.getBundle();
    }
    // False when StartThread gives no bundle, even though the files exist.
    return dictionaries != null;
  }

  /**
   * The handler of lookups from pages and lists; made on the main thread by the first screen that asks.
   */
  public final synchronized LauncherHandler getHandler()
  {
    if (handler == null)
      handler = new LauncherHandler(this);
    return handler;
  }

  public final BaseBuilder getBuilder()
  {
    return builders == null ? null : (BaseBuilder) builders[0];
  }

  public final Dictionary getCurrentDictionary()
  {
    return dictionaries.getCurrentDictionary();
  }

  /**
   * The item's dictionary; where the screens never opened the base (a service), the dictionary of the translation
   * running.
   */
  public final Dictionary getDictionary(WordItem item)
  {
    // Without opened dictionaries the item is ignored, and the running article's dictionary is
    // used.
    if (dictionaries == null)
      return ClientState.article.getDictionary();
    return item == null ? getCurrentDictionary() : dictionaries.findDictionary(item.getDictId());
  }

  /**
   * Builds the item's page on a worker thread; the page goes to the target when it is done.
   */
  public final void translate(WordItem item)
  {
    // The running translation is marked cancelled before the next one starts on its own thread.
    if (progress != null)
      progress.cancelled = true;
    ClientState.setCurrentWordItem(item);
    Dictionary dictionary = getDictionary(item);
    // The direction is kept as it was when no dictionary is found.
    if (dictionary != null)
      ClientState.setTranslationDirection(dictionary.getDirection());
    new Thread(new TranslationRunnable(this, item)).start();
  }

  /**
   * Translates the info article (section) index of the dictionary.
   */
  public final void showInfo(int dictId, int index)
  {
    WordItem item = new WordItem();
    item.setDictId(dictId);
    item.setDictIndex(index);
    item.markHasInfo();
    translate(item);
  }

  /**
   * Opens the item in the translation screen; it goes to the history first.
   */
  public final void showItem(WordItem item)
  {
    new History((byte) 0).add(item);
    Intent intent = new Intent(activity, TranslateActivity.class);
    // CLEAR_TOP closes the screens above an existing translation screen instead of stacking
    // another.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The result comes back to the activity under request code 200.
    activity.startActivityForResult(intent, 200);
  }

  public final void showWord(int dictId, int position, String link)
  {
    Dictionary dictionary = dictionaries.findDictionary(dictId);
    if (dictionary == null)
      return;
    WordItem item = dictionary.getWordItem(position);
    item.setLink(link);
    showItem(item);
  }

  /**
   * A word the base does not have is looked up outside the app.
   */
  public final void openExternal(WordItem item)
  {
    Utils.searchElsewhere(activity, item.getWord(), getDictionary(item).description);
  }

  /**
   * Plays the sound of entry index of the dictionary of the given language.
   */
  final void playSound(int language, int index)
  {
    Dictionary dictionary = getCurrentDictionary();
    // The reverse is used only when the language differs and a reverse exists; otherwise the
    // current dictionary plays, whatever its language.
    if (dictionary.getLanguage() != language && dictionary.hasReverse())
      dictionary = dictionary.getReverse();
    SoundData data = dictionary.getSound(index);
    if (data != null)
      player.play(data);
  }
}
