/*
 * Copies every file from stubs/bases into the app's base directory, overwriting copies left by
 * earlier tests, and returns the Robolectric application. launcher() then requires the launcher to
 * report the base ready, so callers can open dictionaries at once.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Places the shipped bases from stubs/bases where the app finds its installed base.
 */
final class InstalledBase
{
  static EvriVoApplication install() throws IOException
  {
    EvriVoApplication application = (EvriVoApplication) RuntimeEnvironment.getApplication();
    File dir = Utils.getBaseDir(application);
    // The directory may not exist yet in a fresh test environment, and copying into it would fail.
    dir.mkdirs();
    for (File file : new File("stubs/bases").listFiles())
      Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    return application;
  }

  static Launcher launcher() throws IOException
  {
    Launcher launcher = install().getLauncher();
    assertTrue(launcher.isBaseReady(true, false));
    return launcher;
  }
}
