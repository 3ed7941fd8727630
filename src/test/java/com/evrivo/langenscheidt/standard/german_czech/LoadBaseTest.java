/*
 * Drives Start and LoadBase under Robolectric against a local FileServer that serves stubs/bases,
 * whose URL setUp writes to preferences as "base.url" before each test. The tests cover a first
 * download followed by a lookup, a download failing against a stopped server, an installed base
 * whose serial is rechecked at 89 and 91 days, and an outdated base being replaced. The click and
 * dialog helpers press a view or dialog button and then idle through StartTest, so queued work
 * finishes before the next assertion.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrivo.server.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Start-up checks and the base's download from the file server stand-in (Robolectric's network: mobile data).
 */
@RunWith(RobolectricTestRunner.class)
public class LoadBaseTest
{
  /**
   * One day in milliseconds, used to age the lastActivation preference.
   */
  private static final long DAY = 86400000L;
  private final FileServer server;
  private final SharedPreferences preferences = Start.getPreferences(RuntimeEnvironment.getApplication());
  private Start start;

  public LoadBaseTest() throws Exception
  {
    // The port is passed as 0 and the URL is read back with getUrl, so no fixed port is needed.
    server = new FileServer(0, new File("stubs/bases"));
  }

  @Before
  public void setUp()
  {
    // commit writes synchronously, so the URL is in place before Start reads it.
    preferences.edit().putString("base.url", server.getUrl()).commit();
  }

  @After
  public void tearDown()
  {
    // JUnit builds a new instance, and so a new server, for each test; each one is stopped here.
    server.stop();
  }

  private static void click(Activity activity, int id)
  {
    activity.findViewById(id).performClick();
    StartTest.idle();
  }

  private static AlertDialog dialog(int button)
  {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(button).performClick();
    StartTest.idle();
    return dialog;
  }

  /**
   * Start sends the user to LoadBase.
   */
  private LoadBase loadBase() throws Exception
  {
    start = Robolectric.buildActivity(Start.class).setup().get();
    // Start launches LoadBase asynchronously, so this waits until a started-for-result activity
    // has been recorded.
    assertTrue(StartTest.until(() -> shadowOf(start).peekNextStartedActivityForResult() != null));
    ShadowActivity.IntentForResult next = shadowOf(start).getNextStartedActivityForResult();
    // Request code 1 is the one later passed back through onActivityResult.
    assertEquals(1, next.requestCode);
    assertSame(next.intent, shadowOf(start).getNextStartedActivity());
    return Robolectric.buildActivity(LoadBase.class, next.intent).setup().get();
  }

  /**
   * A first start; the dictionary without its sounds is chosen, up to the download's confirmation.
   */
  private LoadBase chooseDictionary() throws Exception
  {
    LoadBase load = loadBase();
    long size = 0;
    for (File file : new File("stubs/bases").listFiles())
      size += file.length();
    // The sizes arrive asynchronously; once known, the total must equal the summed sizes of the
    // stub files.
    assertTrue(StartTest.until(() -> load.totalSize > 0));
    assertEquals(size, load.totalSize);
    click(load, R.id.load_start);
    click(load, R.id.load_next);
    // After load_start and one Next, Next stays disabled until an option is picked.
    assertFalse(load.nextButton.isEnabled());
    click(load, R.id.load_option1);
    click(load, R.id.load_second);
    // With option1 and load_second picked, the first part's size equals the whole total.
    assertEquals(load.firstPartSize[0], load.totalSize);
    click(load, R.id.load_next);
    click(load, R.id.load_next);
    dialog(DialogInterface.BUTTON_POSITIVE); // 3: no memory card
    // Mounting external storage lets the next Next pass where the previous one brought up the
    // dialog.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    click(load, R.id.load_next);
    return load;
  }

  @Test
  public void firstStartDownloadsTheBaseThenStartTranslates() throws Exception
  {
    LoadBase load = chooseDictionary();
    dialog(DialogInterface.BUTTON_POSITIVE);
    // Robolectric reports mobile data, so a further dialog follows; its view is a CheckBox, ticked
    // before OK.
    AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
    ((CheckBox) shadowOf(mobile).getView()).setChecked(true);
    dialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(StartTest.until(load::isFinishing));
    assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
    // A secondary progress of 100 and a status ending in " of " plus the total show the download
    // ran to the end.
    assertEquals(100, load.streaming.progressBar.getSecondaryProgress());
    assertTrue(load.streaming.statusView.getText().toString().endsWith(" of " + load.streaming.totalText));
    String[] files = Utils.getBaseDir(load).list();
    // list() gives no fixed order, so the names are sorted before comparison.
    Arrays.sort(files);
    assertEquals("[cs.morpho, cs_de.prc, de.morpho, de_cs.prc]", Arrays.toString(files));

    // Passing RESULT_OK with request code 1 lets Start go on as if LoadBase had returned to it.
    start.onActivityResult(1, Activity.RESULT_OK, null);
    assertTrue(StartTest.until(() -> !start.isBusy));
    EditText input = start.views.getInputWidget().getEditText();
    input.requestFocus();
    input.setText("Haus");
    StartTest.idle();
    // Enter is sent as a down and an up event, then the idle lets Start launch TranslateActivity.
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    StartTest.idle();
    TranslateActivity article = Robolectric.buildActivity(TranslateActivity.class,
        shadowOf(start).getNextStartedActivity()).setup().get();
    assertTrue(StartTest.page(article).contains("dům"));
  }

  @Test
  public void stoppedServerFailsAfterThreeTries() throws Exception
  {
    // With load.accepted already set, a single OK starts the download, where the first test needed
    // a second dialog.
    preferences.edit().putBoolean("load.accepted", true).commit();
    LoadBase load = chooseDictionary();
    server.stop();
    long time = System.currentTimeMillis();
    dialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(StartTest.until(() -> load.errorText != null));
    // The failure is reported only after at least six seconds of attempts.
    assertTrue(System.currentTimeMillis() - time >= 6000);
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(load.errorText));
    // A failed download leaves no files in the base directory.
    assertEquals(0, Utils.getBaseDir(load).list().length);
    dialog(DialogInterface.BUTTON_POSITIVE);
    click(load, R.id.load_return);
    assertEquals(1, load.step);
    assertTrue(load.mainLayout.isShown());

    LoadBase again = Robolectric.buildActivity(LoadBase.class).setup().get();
    // SERIAL_EXECUTOR runs tasks one after another, so the countdown runs only after the tasks
    // queued before it.
    CountDownLatch asked = new CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(asked::countDown); // runs once the sizes have been asked for
    asked.await();
    StartTest.idle();
    // With the server stopped, the sizes stay at 0.
    assertEquals(0, again.totalSize);
  }

  private Start started() throws Exception
  {
    Start start = Robolectric.buildActivity(Start.class).setup().get();
    // Waits for Start to settle; no started activity means it used the installed base instead of
    // sending the user to LoadBase.
    assertTrue(StartTest.until(() -> !start.isBusy));
    assertNull(shadowOf(start).getNextStartedActivity());
    return start;
  }

  @Test
  public void installedBaseIsOpenedAndAnOldSerialIsRecheckedAndRefused() throws Exception
  {
    Launcher launcher = InstalledBase.launcher();
    Bundle opened = launcher.dictionaries;
    preferences.edit().putString("sn", "12345-67890-12345").putBoolean("registered", true)
        .putLong("lastActivation", System.currentTimeMillis() - 89 * DAY).commit();
    started();
    // At 89 days the dictionaries are not reopened: the same object is still held.
    assertSame(opened, launcher.dictionaries);
    // At 91 days the serial is checked again and refused: Start is in demo mode, the dictionaries
    // are reopened, the serial is erased and locked entries show the Registration link.
    preferences.edit().putLong("lastActivation", System.currentTimeMillis() - 91 * DAY).commit();
    Start refused = started();
    assertTrue(Start.isDemo(refused));
    assertNotSame(opened, launcher.dictionaries);
    assertNull(preferences.getString("sn", null));
    assertTrue(StartTest.page(StartTest.open(refused, "Tisch")).contains("http://Registration/"));
  }

  @Test
  public void olderBaseIsReplacedWhole() throws Exception
  {
    Launcher launcher = InstalledBase.launcher();
    File file = new File(Utils.getBaseDir(launcher.context), "de_cs.prc");
    byte[] data = Files.readAllBytes(file.toPath());
    int entry = 78;
    // From offset 78 every tenth position is tested for the 4-byte tag HEAD; ByteBuffer reads the
    // int six bytes after it big-endian, and the byte 20 past that offset is zeroed.
    while (!new String(data, entry, 4).equals("HEAD"))
      entry += 10;
    data[ByteBuffer.wrap(data).getInt(entry + 6) + 20] = 0; // the base's version: 0
    Files.write(file.toPath(), data);
    LoadBase load = loadBase();
    // The outdated base leaves the launcher with no dictionaries, and the start button reads as
    // the update text.
    assertNull(launcher.dictionaries);
    assertEquals(load.getString(R.string.update), ((Button) load.findViewById(R.id.load_start)).getText().toString());
    click(load, R.id.load_start);
    // After the update starts, six files are present and the wizard is at step 2.
    assertEquals(6, Utils.getBaseDir(load).list().length);
    assertEquals(2, load.step);
    // the dictionary without its sounds replaces the old one; the old sounds go
    preferences.edit().putBoolean("load.accepted", true).commit();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    click(load, R.id.load_next);
    click(load, R.id.load_option1);
    click(load, R.id.load_second);
    click(load, R.id.load_next);
    click(load, R.id.load_next);
    dialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(StartTest.until(load::isFinishing));
    // Once the download finishes, four files remain and de_cs.prc matches the shipped file byte
    // for byte.
    assertEquals(4, Utils.getBaseDir(load).list().length);
    assertArrayEquals(Files.readAllBytes(new File("stubs/bases/de_cs.prc").toPath()),
        Files.readAllBytes(file.toPath()));
  }
}
