package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.WrongBuilder;
import com.paragon.Iservice.IRemoteService;

import java.util.HashMap;

/**
 * The bound service for other apps: binding with the action IRemoteService gives the callback registry, any other
 * binding IEvrivoService (pages, word ids and sounds of the base).
 */
public class RemoteEvriVoService extends Service
{
  /**
   * Static so ServiceMessageHandler can reach it; it is set in onCreate from the start thread's
   * bundle.
   */
  static Bundle dictionaries;
  /**
   * Pages built so far: entry URI -> { html, plain text }.
   */
  static final HashMap cache = new HashMap();
  /**
   * The builder that made the last entry's page: the page builder, or the error page's for entries outside the demo;
   * null when the base lacks the entry.
   */
  BaseBuilder builder;
  ServiceMessageHandler handler;
  /**
   * Clients registered through the IRemoteService binding; each is told when a lookup finishes.
   */
  final RemoteCallbackList callbacks = new RemoteCallbackList();
  /**
   * The entry that message 1 translates on the service thread.
   */
  Uri pendingUri;

  static Dictionary findDictionary(int dictId)
  {
    return dictionaries.findDictionary(dictId);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    HandlerThread thread = new HandlerThread("remote evrivo thread");
    thread.start();
    handler = new ServiceMessageHandler(this, thread.getLooper());
    RegistrationHandler registration = RegistrationHandler.getInstance(this);
    BaseBuilder[] builders = { new ServiceHtmlBuilder(this, registration, this), new WrongBuilder(registration, this) };
    for (BaseBuilder b : builders)
      b.setProgress(new BuilderProgressReceiver(this));
    StartThread start = new StartThread(this, builders);
    start.execute();
    dictionaries = start.getBundle();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    callbacks.kill();
    // Stops the service thread, which drops any messages still queued.
    handler.getLooper().quit();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    if (IRemoteService.class.getName().equals(intent.getAction()))
      return new RemoteServiceStub(this);
    return new EvrivoServiceStub(this);
  }

  /**
   * Builds and caches the page of the entry evrivo://package/type/index/dictId#word; index -1 looks the word up.
   */
  final void translate(Uri entryUri)
  {
    Dictionary dictionary = findDictionary(Integer.parseInt(entryUri.getLastPathSegment()));
    WordItem item = dictionary.findWord(entryUri.getFragment(), Integer.parseInt(entryUri.getPathSegments().get(1)), true);
    // as EvrivoService hands pages out: no title, and the plain text too
    item.markNotReusable();
    item.setStarred(true);
    ClientState.setCurrentWordItem(item);
    // Reset so an entry that no builder handles leaves null. The getOutput call then throws, is
    // caught, and nothing is cached.
    builder = null;
    try
    {
      dictionary.translate(item.getDictIndex());
      cache.put(entryUri, new CharSequence[] { builder.getOutput(), builder.getAltOutput() });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
