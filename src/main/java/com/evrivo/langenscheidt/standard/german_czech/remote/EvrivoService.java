/*
 * Started service that answers dictionary requests from other apps and replies by broadcast.
 * onCreate starts a dedicated HandlerThread with a ServiceRequestHandler on its looper, then
 * starts the dictionary engine through initialize. onStart turns each incoming intent into a
 * request message and queues it, so all engine work runs in order on that one thread. Replies use
 * the broadcast action that toBroadcastAction derives from the request action. The fields
 * dictionary, translation and startResult are shared with the handler, which reads startResult and
 * swaps dictionary per request.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.Bundle;
import com.evrivo.langenscheidt.standard.german_czech.ClientState;
import com.evrivo.langenscheidt.standard.german_czech.Dictionary;
import com.evrivo.langenscheidt.standard.german_czech.PhoneticRenderer;
import com.evrivo.langenscheidt.standard.german_czech.Start;
import com.evrivo.langenscheidt.standard.german_czech.StartThread;
import com.evrivo.langenscheidt.standard.german_czech.Translation;
import com.evrivo.lvl.LVLChecker;

public class EvrivoService extends Service {

    /**
     * Handler bound to the background looper; every request and error reply is queued through it.
     */
    private ServiceRequestHandler handler;
    private sldTranslatorListener[] listeners;

    /**
     * Dictionary used by the current request; the request handler reassigns it, and
     * ServiceTranslation reads it.
     */
    public Dictionary dictionary;
    Translation translation;
    /**
     * Outcome of the engine start; null means the start failed, and onStart retries initialization
     * while it stays null.
     */
    Bundle startResult;

    /**
     * Picks the reply action by the suffix of the request action; null or an unknown suffix gives
     * null. For example, an action ending in "GET_ARTICLE_NAME" does not end in "GET_ARTICLE", so
     * it maps only to RECEIVE_ARTICLE_NAME.
     */
    static String toBroadcastAction(String action) {
        String result = null;

        if (action != null) {
            if (action.endsWith("GET_INFO")) {
                result = "com.paragon.evrivo.action.RECEIVE_INFO";
            } else if (action.endsWith("GET_ALL_INFO")) {
                result = "com.paragon.evrivo.action.RECEIVE_ALL_INFO";
            } else if (action.endsWith("GET_ARTICLE")) {
                result = "com.paragon.evrivo.action.RECEIVE_ARTICLE";
            } else if (action.endsWith("GET_ARTICLE_NAME")) {
                result = "com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME";
            } else if (action.endsWith("FIND_ARTICLES")) {
                result = "com.paragon.evrivo.action.RECEIVE_FIND_ARTICLES";
            }
        }

        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; clients reach the service only through started intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Requests are handled on this thread so engine calls stay off the main thread and run one
        // at a time.
        HandlerThread thread = new HandlerThread("evrivo thread");
        thread.start();

        handler = new ServiceRequestHandler(this, thread.getLooper());

        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the looper ends the background thread, and any requests still queued are not
        // processed.
        handler.getLooper().quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Initialization is retried only when the earlier start left no result. If it fails again,
        // the request gets error code 3 under its reply action. No reply is sent when the action
        // has no reply mapping.
        if (startResult == null && !initialize()) {
            String broadcastAction = toBroadcastAction(intent.getAction());

            if (broadcastAction != null) {
                Message.obtain(handler, ServiceRequestHandler.ERROR, 3, 0, broadcastAction).sendToTarget();
            }
        } else {
            String action = intent.getAction();

            // Accepted actions are the package name plus a ServiceAction name. GET_INFO and
            // GET_ALL_INFO both become an INITIALIZE request and differ only in their reply
            // action.
            if (action.equals("com.evrivo.langenscheidt.standard.german_czech." + ServiceAction.GET_INFO) ||
                action.equals("com.evrivo.langenscheidt.standard.german_czech." + ServiceAction.GET_ALL_INFO)) {
                // A missing language is passed on as null; the handler then uses "en".
                String language = intent.getStringExtra("language");
                handler.sendMessage(buildInitializeRequest(language, action));
            } else if (action.equals("com.evrivo.langenscheidt.standard.german_czech." + ServiceAction.GET_ARTICLE)) {
                handler.sendMessage(buildRequest(intent, ServiceRequestHandler.GET_ARTICLE, action));
            } else if (action.equals("com.evrivo.langenscheidt.standard.german_czech." + ServiceAction.GET_ARTICLE_NAME)) {
                handler.sendMessage(buildRequest(intent, ServiceRequestHandler.GET_ARTICLE_NAME, action));
            } else if (action.equals("com.evrivo.langenscheidt.standard.german_czech." + ServiceAction.FIND_ARTICLES)) {
                handler.sendMessage(buildRequest(intent, ServiceRequestHandler.FIND_ARTICLES, action));
            }
        }
    }

    /**
     * Builds the translation and the engine listeners, sets up the process-wide client state once,
     * runs the start thread and keeps its bundle. It returns false when no bundle was produced.
     */
    private boolean initialize() {
        boolean result = true;

        translation = new ServiceTranslation(this, this);
        // verified is true only when license checking is enabled and the checker reports the app
        // as licensed.
        boolean verified = Start.isLicenseCheckEnabled(this) && new LVLChecker(this).isLicensed();
        listeners = Start.createListeners(this, translation, verified);

        // Client settings, screen width and phonetic rendering are set up only on the first
        // initialization in the process.
        if (!ClientState.isInitialized()) {
            ClientState.init(Start.loadSettings(this));

            Display screen = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            ClientState.setScreenWidth(screen.getWidth());
            PhoneticRenderer.init(this);
        }

        StartThread startThread = new StartThread(this, listeners);
        startThread.execute();
        startResult = startThread.getBundle();

        if (startResult == null) {
            result = false;
        }

        return result;
    }

    /**
     * The INITIALIZE request carries the language in obj and the original action in its data
     * bundle, so the reply action can be derived later.
     */
    private static Message buildInitializeRequest(String language, String action) {
        Message message = new Message();
        message.what = ServiceRequestHandler.INITIALIZE;
        message.obj = language;
        message.getData().putString("action", action);

        return message;
    }

    /**
     * Copies the request extras into the message data under the handler's keys: contentType
     * becomes "type" and articleId becomes "wordId". Missing ids become -1, which the handler
     * reads as "not given".
     */
    private static Message buildRequest(Intent intent, int what, String action) {
        String word = intent.getStringExtra("word");
        String contentType = intent.getStringExtra("contentType");
        int wordId = intent.getIntExtra("articleId", -1);
        int dictId = intent.getIntExtra("dictId", -1);
        String dir = intent.getStringExtra("dir");

        Message message = new Message();
        message.what = what;

        android.os.Bundle data = message.getData();
        data.putString("word", word);
        data.putString("type", contentType);
        data.putInt("wordId", wordId);
        data.putInt("dictId", dictId);
        data.putString("dir", dir);
        data.putString("action", action);

        return message;

    }
}
