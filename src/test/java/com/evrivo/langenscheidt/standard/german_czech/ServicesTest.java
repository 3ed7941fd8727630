/*
 * Exercises the app's services as other apps call them, once the stub bases are installed:
 * EvrivoService through request intents answered by broadcasts, ManagerService through the service
 * intent it starts, and RemoteEvriVoService through its AIDL binders. The checks cover dictionary
 * info, HTML and plain article text, search, article names, error codes, the demo lock, lookups
 * reported to a callback and sound export to WAV.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evrivo.langenscheidt.standard.german_czech.remote.EvrivoService;
import com.evrivo.langenscheidt.standard.german_czech.remote.ManagerService;
import com.paragon.Iservice.IEvrivoService;
import com.paragon.Iservice.IRemoteService;
import com.paragon.Iservice.IRemoteServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The services as other apps use them, on the installed base (German-Czech 4721, Czech-German 4722).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
  /**
   * Prefix shared by the request actions and some extra keys.
   */
  private static final String P = "com.evrivo.langenscheidt.standard.german_czech.";

  /**
   * Created on the first answer call and reused after that, so later requests reach the same
   * service.
   */
  private ServiceController<EvrivoService> started;

  /**
   * Starts EvrivoService with the request (created once, as in one app process) and returns the last broadcast once
   * it has answered.
   */
  private Intent answer(Intent request)
  {
    if (started == null)
      started = Robolectric.buildService(EvrivoService.class, request).create();
    EvrivoService service = started.withIntent(request).startCommand(0, 1).get();
    // The service handles requests on the looper of its private handler field, which is idled
    // first; idling the main looper then delivers the broadcasts.
    shadowOf(ReflectionHelpers.<Handler>getField(service, "handler").getLooper()).idle();
    shadowOf(Looper.getMainLooper()).idle();
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // Only the newest broadcast is returned; earlier answers stay in the list.
    return sent.get(sent.size() - 1);
  }

  private static Intent article(String word, String type)
  {
    return new Intent(P + "GET_ARTICLE").putExtra("word", word).putExtra("contentType", type);
  }

  @Test
  public void evrivoServiceAnswersRequests() throws Exception
  {
    InstalledBase.install();
    Intent info = answer(new Intent(P + "GET_ALL_INFO"));
    assertEquals("com.paragon.evrivo.action.RECEIVE_ALL_INFO", info.getAction());
    // The bundle under P + "2" describes the second, reverse direction.
    android.os.Bundle reverse = info.getBundleExtra(P + "2");
    assertEquals(2, info.getStringArrayExtra("names").length);
    assertEquals("cs-de", reverse.getString("dir"));
    assertEquals(4722, reverse.getInt("dictId"));
    assertEquals("Czech-German Dictionary", reverse.getString("dictName"));

    String html = answer(article("Haus", "text/html")).getStringArrayListExtra("data").get(0);
    assertTrue(html, html.contains(">dům</span>"));
    SmallScreensTest.widget(); // the widget's builders, made after the service's, leave the service its own
    String plain = answer(article("Haus", "text/plain")).getStringArrayListExtra("data").get(0);
    // The plain form has the headword and translation and no markup.
    assertTrue(plain, plain.contains("Haus dům;") && !plain.contains("<"));

    Intent found = answer(new Intent(P + "FIND_ARTICLES").putExtra("word", "Hund"));
    // The first id found for "Hund" is then resolved back to its name in the de-cs direction.
    int id = found.getIntegerArrayListExtra("data").get(0);
    Intent name = answer(new Intent(P + "GET_ARTICLE_NAME").putExtra("articleId", id).putExtra("dir", "de-cs"));
    assertEquals("com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME", name.getAction());
    assertEquals("Hund", name.getStringExtra("data"));
  }

  @Test
  public void evrivoServiceAnswersErrors() throws Exception
  {
    Intent request = article("Hunt", "text/html");
    // Before install the answer is error "3"; afterwards the misspelt word gives "4" with
    // suggestions, an unsupported content type gives "1", and Tisch gets the locked page.
    assertEquals("3", answer(request).getStringExtra("error"));
    InstalledBase.install();
    Intent misspelt = answer(request);
    assertEquals("4", misspelt.getStringExtra("error"));
    assertTrue(misspelt.getStringArrayListExtra("data").contains("Hund"));
    assertEquals("1", answer(article("Hund", "text/rtf")).getStringExtra("error"));
    String locked = answer(article("Tisch", "text/html")).getStringArrayListExtra("data").get(0);
    assertTrue(locked, locked.contains("http://Registration/") && !locked.contains("stůl"));
  }

  @Test
  public void managerGathersTheDictionariesInfo() throws Exception
  {
    InstalledBase.install();
    RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("com.paragon.all_evrivo.action.MAIN"), null);
    shadowOf(Looper.getMainLooper()).idle();
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // The manager extra is the package name, P without its trailing dot.
    assertEquals(P.substring(0, P.length() - 1), sent.get(sent.size() - 1).getStringExtra("manager"));

    // Robolectric refuses the implicit service intents that Android allows an app of targetSdk 8: take them here.
    List<Intent> serviceIntents = new ArrayList<>();
    // startService is overridden to capture the intent instead of starting anything; the first
    // captured one is then sent to EvrivoService.
    ServiceController.of(new ManagerService()
    {
      @Override
      public ComponentName startService(Intent intent)
      {
        serviceIntents.add(intent);
        return null;
      }
    }, null).create().startCommand(0, 1);
    Intent services = answer(serviceIntents.get(0));
    assertEquals("com.paragon.evrivo.action.RECEIVE_SERVICES", services.getAction());
    assertEquals(2, services.getStringArrayExtra("names").length);
    assertEquals(4721, services.getBundleExtra(P + "1").getInt("dictId"));
  }

  /**
   * Kept so tests can reach the service's handler and cache directory.
   */
  private RemoteEvriVoService remote;

  /**
   * Binds RemoteEvriVoService as IEvrivoService.
   */
  private IEvrivoService bind() throws Exception
  {
    InstalledBase.install();
    remote = Robolectric.buildService(RemoteEvriVoService.class).create().get();
    // The bind intent is named after the interface, and the returned binder is wrapped as
    // IEvrivoService.
    return IEvrivoService.Stub.asInterface(remote.onBind(new Intent(IEvrivoService.class.getName())));
  }

  @Test
  public void remoteServiceAnswersBoundApps() throws Exception
  {
    IEvrivoService service = bind();
    assertEquals(4721, service.getCurrentDictionaryId());
    assertEquals(4722, service.getActiveDictionaryId());
    // The URI with -1 as id names only the word; the id returned is used to build the exact entry
    // URI.
    int haus = service.getWordId(Start.buildUri(4721, -1, "Haus"));
    Uri entry = Start.buildUri(4721, haus, "Haus");
    assertTrue(service.getHtml(entry, true).contains(">dům</span>"));
    String plain = service.getHtml(entry, false);
    assertTrue(plain, plain.contains("dům") && !plain.contains("<"));

    String[] finished = new String[1];
    // A second binder, for IRemoteService, registers the callback that receives lookup results.
    IRemoteService.Stub.asInterface(remote.onBind(new Intent(IRemoteService.class.getName())))
        .registerCallback(new IRemoteServiceCallback.Stub()
        {
          public void onLookupFinished(String result, boolean failed)
          {
            finished[0] = result;
          }
        });
    Uri hund = Start.buildUri(4721, -1, "Hund");
    service.requestLookup(hund);
    // The lookup runs on the service's handler, so its looper is idled before the callback's
    // result is read.
    shadowOf(remote.handler.getLooper()).idle();
    assertEquals("dd", finished[0]);
    assertTrue(service.getHtml(hund, true).contains(">pes</span>"));

    assertEquals(8000, service.getSoundFrequency(haus, 4721));
    File file = new File(remote.getCacheDir(), "haus.wav");
    assertTrue(service.loadSoundFile(file.getPath(), haus, 4721));
    byte[] wav = Files.readAllBytes(file.toPath());
    assertEquals("RIFF", new String(wav, 0, 4));
    // The file is a 44-byte WAV header followed by the sound's samples array.
    assertEquals(44 + RemoteEvriVoService.findDictionary(4721).getSound(haus).samples.length, wav.length);
  }

  @Test
  public void remoteServiceKeepsTheDemoAndRefusesWhatIsMissing() throws Exception
  {
    IEvrivoService service = bind();
    assertFalse(service.isRegistered());
    // While unregistered, Tisch gives the Registration link instead of its translation.
    String page = service.getHtml(Start.buildUri(4721, -1, "Tisch"), true);
    assertTrue(page, page.contains("http://Registration/") && !page.contains("stůl"));
    // the next page comes from the page builder again
    assertTrue(service.getHtml(Start.buildUri(4721, -1, "Katze"), true).contains(">kočka</span>"));
    // An unknown word gives no page and id -1.
    assertNull(service.getHtml(Start.buildUri(4721, -1, "Hunt"), true));
    assertEquals(-1, service.getWordId(Start.buildUri(4721, -1, "Hunt")));
    // entry 0, Apfel, has no sound
    assertFalse(service.loadSoundFile(new File(remote.getCacheDir(), "x.wav").getPath(), 0, 4721));
  }
}
