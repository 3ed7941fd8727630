package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

/**
 * The app's registration state: registered once the activation server has accepted a serial (stored as "registered"
 * by the serial check), or when the store's licence check has verified this copy.
 */
public class RegistrationHandler
{
  private static RegistrationHandler instance;
  private final Context context;
  /**
   * Set by Start.createListeners and never stored, so it lasts only while the process lives.
   */
  boolean verified;

  private RegistrationHandler(Context context)
  {
    // Holds the application context, so the singleton keeps no activity alive.
    this.context = context.getApplicationContext();
  }

  public static synchronized RegistrationHandler getInstance(Context context)
  {
    if (instance == null)
      instance = new RegistrationHandler(context);
    return instance;
  }

  public final boolean isRegistered()
  {
    return verified || Start.getPreferences(context).getBoolean("registered", false);
  }
}
