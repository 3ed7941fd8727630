package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.Application;

/**
 * Holds the one launcher of the app process.
 */
public class EvriVoApplication extends Application
{
  private Launcher launcher;

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Settings reach ClientState when the process starts, before any activity runs.
    ClientState.init(Start.loadSettings(this));
  }

  public final synchronized Launcher getLauncher()
  {
    // Created lazily under the lock, so all threads share one launcher.
    if (launcher == null)
      launcher = new Launcher(this);
    return launcher;
  }

  /**
   * The launcher, now working for the given activity.
   */
  public final Launcher getLauncher(Activity activity)
  {
    Launcher result = getLauncher();
    // Replaces whatever activity an earlier caller set on the shared launcher.
    result.activity = activity;
    return result;
  }
}
