package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Context;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;
import com.evrivo.lvl.LVLChecker;

import java.io.File;

/**
 * Opens the installed base and runs translations for the activity it works for.
 */
public class Launcher
{
  static final String[] BASE_FILES = { "de_cs.prc", "cs_de.prc", "de.morpho", "cs.morpho" };
  static final String[] SOUND_FILES = { "de_cs.snd", "cs_de.snd" };

  public final Context context;
  public Activity activity;
  public Bundle dictionaries;
  public sldTranslatorListener[] builders;
  public Launcher$TranslationProgress progress;
  public final Object translationLock = new Object();
  ITranslationTarget target;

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
    if (dictionaries == null || reload)
    {
      if (builders == null)
      {
        boolean verified = Start.isLicenseCheckEnabled(context) && new LVLChecker(context).isLicensed();
        builders = Start.createListeners(context, new Translation(context), verified);
        ((BaseBuilder) builders[builders.length - 1]).setProgress(new Launcher$TranslationProgress(this));
      }
      StartThread thread = new StartThread(context, builders);
      thread.execute();
      dictionaries = thread.getBundle();
    }
    return dictionaries != null;
  }

  public final BaseBuilder getBuilder()
  {
    return builders == null ? null : (BaseBuilder) builders[0];
  }

  public final Dictionary getCurrentDictionary()
  {
    return dictionaries.getCurrentDictionary();
  }

  public final Dictionary getDictionary(WordItem item)
  {
    return item == null ? getCurrentDictionary() : dictionaries.findDictionary(item.getDictId());
  }

  /**
   * Builds the item's page on a worker thread; the page goes to the target when it is done.
   */
  public final void translate(WordItem item)
  {
    if (progress != null)
      progress.cancelled = true;
    ClientState.setCurrentWordItem(item);
    Dictionary dictionary = getDictionary(item);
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
}
