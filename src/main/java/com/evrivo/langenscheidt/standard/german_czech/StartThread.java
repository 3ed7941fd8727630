/*
 * Opens each existing .prc file of the installed base as a dictionary, with its optional sound
 * file and its language's morphology. It then links each dictionary to its reverse direction and
 * makes the saved one current. execute must run before getBundle, which stays null until then or
 * when no dictionary opened.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

import com.evrivo.engine.sldDictionary;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.wrappers.morphology.JNIMorphoData;

import java.io.File;

/**
 * Opens the dictionaries of the installed base with the given builders as their listeners.
 */
public class StartThread
{
  private final Context context;
  private final sldTranslatorListener[] listeners;
  private Bundle bundle;

  public StartThread(Context context, sldTranslatorListener[] listeners)
  {
    this.context = context;
    this.listeners = listeners;
  }

  public final void execute()
  {
    Bundle result = new Bundle();
    // Read once, so every engine opened in this run gets the same registration state.
    boolean registered = RegistrationHandler.getInstance(context).isRegistered();
    for (String name : Launcher.BASE_FILES)
    {
      File file = new File(Utils.getBaseDir(context), name);
      if (!name.endsWith(".prc") || !file.exists())
        continue;
      // A file that fails to open is skipped, and the remaining files are still tried.
      try
      {
        sldDictionary engine = new sldDictionary();
        engine.open(file.getPath(), listeners);
        // The sound file sits beside the dictionary, with the same path ending in .snd; without it
        // the dictionary opens silent.
        File sound = new File(file.getPath().replace(".prc", ".snd"));
        if (sound.exists())
          engine.openSound(sound.getPath());
        engine.setRegistered(registered);
        Dictionary dictionary = new Dictionary(engine);
        dictionary.infoVisible = Start.getPreferences(context).getBoolean("info", true);
        dictionary.prefetcher = new DictionaryPreloader(dictionary, -1);
        JNIMorphoData morphology = new JNIMorphoData();
        morphology.open(file.getParent(), Language.fromId(dictionary.getLanguage()).getCode() + ".morpho", listeners, null);
        dictionary.morphology = morphology;
        result.add(dictionary);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // With nothing opened, bundle stays null.
    if (result.size() == 0)
      return;
    for (int i = 0; i < result.size(); i++)
    {
      Dictionary dictionary = result.get(i);
      Direction direction = dictionary.getDirection();
      // The reverse is the dictionary in this bundle whose source and target languages are this
      // one's swapped.
      dictionary.reverse = result.getByDirection(new Direction(direction.getTargetLanguage(), direction.getSourceLanguage()));
    }
    // The dictionary saved in the client state becomes current only if it opened in this run.
    Dictionary saved = ClientState.isInitialized() ? result.findDictionary(ClientState.getInstance().dictionaryId) : null;
    if (saved != null)
      result.setCurrentDictionary(saved);
    bundle = result;
  }

  public final Bundle getBundle()
  {
    return bundle;
  }
}
