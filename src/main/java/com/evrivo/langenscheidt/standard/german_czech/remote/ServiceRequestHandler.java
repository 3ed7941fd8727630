/*
 * Executes EvrivoService requests on its background looper. Each message is decoded from its data
 * bundle, a dictionary is chosen, and the engine is queried. The result is broadcast under the
 * reply action derived from the request action. Failures are not broadcast directly: they are
 * queued back to this handler as ERROR messages, which then broadcast the error code. Requests
 * switch the shared service.dictionary, which ServiceTranslation also reads, and usedDefault is
 * reset for every message so a fallback never carries over.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.langenscheidt.standard.german_czech.ClientState;
import com.evrivo.langenscheidt.standard.german_czech.Dictionary;
import com.evrivo.langenscheidt.standard.german_czech.Direction;
import com.evrivo.langenscheidt.standard.german_czech.Language;
import com.evrivo.langenscheidt.standard.german_czech.WordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ServiceRequestHandler extends Handler {
    /**
     * Values of message.what. An ERROR message carries its error code in arg1 and the reply action
     * in obj.
     */
    static final int INITIALIZE = 1;
    static final int GET_ARTICLE = 2;
    static final int ERROR = 3;
    static final int GET_ARTICLE_NAME = 4;
    static final int FIND_ARTICLES = 5;

    /**
     * Set when the requested dictionary could not be resolved. In that case word lookup searches
     * all dictionaries, and the dictionary is then re-chosen from the word that was found.
     */
    boolean usedDefault;
    /**
     * Records an engine exception within the current request, so the error reply is sent after the
     * try block.
     */
    boolean failed;

    final EvrivoService service;

    public ServiceRequestHandler(EvrivoService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * A dictId other than -1 takes precedence over dir. Otherwise dir must be exactly two codes
     * joined by "-"; for example, "a-b-c" splits into three parts and is ignored. Any unresolved
     * case falls back to the default dictionary.
     */
    private Dictionary resolveDictionary(int dictId, String dir) {
        Dictionary dictionary = null;

        if (dictId != -1) {
            dictionary = service.startResult.findDictionary(dictId);
        }
        else if (dir != null) {
            String[] dirs = dir.split("-");

            if (dirs.length == 2) {
                int sourceLanguageId = Language.fromCode(dirs[0]).getId();
                int destinationLanguageId = Language.fromCode(dirs[1]).getId();
                dictionary = service.startResult.getByDirection(new Direction(sourceLanguageId, destinationLanguageId));
            }
        }

        if (dictionary == null) {
            dictionary = service.startResult.getDefault();
            usedDefault = true;
        }

        return dictionary;
    }

    /**
     * After a fallback, the word is searched in all dictionaries, because the requested one was
     * not found; otherwise only the current dictionary is searched.
     */
    private WordItem findWord(String word, int wordId) {
        WordItem item;

        if (usedDefault) {
            item = service.dictionary.findWordInAll(word, wordId, true);
        } else {
            item = service.dictionary.findWord(word, wordId, true);
        }

        return item;
    }

    /**
     * Copies the engine's metadata for one dictionary into a DictionaryInfo, with its text fields
     * taken in the given interface language.
     */
    private static DictionaryInfo buildDictionaryInfo(Dictionary dictionary, int languageId) {
        DictionaryInfo dictInfo = new DictionaryInfo();
        IDictionaryInfo info = dictionary.getInfo();

        dictInfo.action = "com.evrivo.langenscheidt.standard.german_czech";
        dictInfo.author = info.getText(languageId, 9);
        dictInfo.dictId = info.getDictID();
        dictInfo.dictName = info.getText(languageId, 2);
        dictInfo.dir = dictionary.getDirection().getCode();
        dictInfo.countArticles = info.getNumberOfWords();
        dictInfo.shortName = info.getText(languageId, 3);
        dictInfo.version = dictionary.getVersion();
        dictInfo.webUrl = info.getText(languageId, 10);

        return dictInfo;
    }

    // error codes: 1 - invalid request, 2 - article not found or not readable
    private void sendError(String action, int errorCode) {
        // Errors are queued rather than broadcast at once, so the error reply goes out from the
        // ERROR case after the current message ends. Code 3 comes from EvrivoService when
        // initialization fails, and code 4 marks a reply that carries suggestions.
        sendMessage(Message.obtain(this, ERROR, errorCode, 0, action));
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        // Request messages built by buildRequest always carry these keys. INITIALIZE and ERROR
        // messages do not, and the values read here go unused for them.
        int dictId = message.getData().getInt("dictId");
        String dir = message.getData().getString("dir");
        int wordId = message.getData().getInt("wordId");
        String word = message.getData().getString("word");
        // ERROR messages have no "action" in their data, so this is null for them; they take their
        // action from obj instead.
        String broadcastAction = EvrivoService.toBroadcastAction(message.getData().getString("action"));
        usedDefault = false;

        switch (message.what) {
        case INITIALIZE: {
            String language = (String) message.obj;
            // With no language given, dictionary texts are reported in "en".
            if (language == null) {
                language = "en";
            }

            int languageId = Language.fromIsoCode(language).getId();
            // Info requests always describe the default dictionary as ".1" and, when it has one,
            // its reverse as ".2".
            service.dictionary = service.startResult.getDefault();
            HashMap dictionaries = new HashMap(2);
            dictionaries.put("com.evrivo.langenscheidt.standard.german_czech.1", buildDictionaryInfo(service.dictionary, languageId));

            if (service.dictionary.hasReverse()) {
                dictionaries.put("com.evrivo.langenscheidt.standard.german_czech.2", buildDictionaryInfo(service.dictionary.getReverse(), languageId));
            }

            Intent intent = new Intent(broadcastAction);
            // Receivers read the names array and then fetch each bundle extra by name.
            intent.putExtra("names", (String[]) dictionaries.keySet().toArray(new String[dictionaries.keySet().size()]));

            for (Object obj : dictionaries.keySet()) {
                String name = (String) obj;
                DictionaryInfo info = (DictionaryInfo) dictionaries.get(name);
                Bundle bundle = new Bundle();
                bundle.putString("action", info.action);
                bundle.putInt("dictId", info.dictId);
                bundle.putString("dictName", info.dictName);
                bundle.putString("shortName", info.shortName);
                bundle.putString("author", info.author);
                bundle.putString("webUrl", info.webUrl);
                bundle.putString("version", info.version);
                bundle.putInt("countArticles", info.countArticles);
                bundle.putString("dir", info.dir);
                intent.putExtra(name, bundle);
            }

            service.sendBroadcast(intent);

            break;
        }

        case GET_ARTICLE: {
            String contentType = message.getData().getString("type");
            // A request needs content type text/plain or text/html, plus a word or an id. For
            // example, "text/html" with a null word and wordId -1 is rejected with code 1.
            boolean validContentType = (contentType != null && (contentType.equals("text/plain") ||
                                               contentType.equals("text/html"))) && (word != null || wordId != -1);

            if (!validContentType) {
                sendError(broadcastAction, 1);
                break;
            }

            service.dictionary = resolveDictionary(dictId, dir);

            // An id must lie in 0 to wordCount-1 unless it is -1, meaning no id. With 100 words,
            // 99 passes, 100 fails with code 1, and -1 passes.
            if (!(wordId < service.dictionary.getWordCount() && wordId >= 0) && wordId != -1) {
                sendError(broadcastAction, 1);
                break;
            }

            if (word != null) {
                word = word.trim();
            }

            WordItem wordItem = findWord(word, wordId);
            if (wordItem == null) {
                sendError(broadcastAction, 2);
                break;
            }

            // After a fallback, the dictionary that actually holds the found word is used for the
            // article calls below.
            if (usedDefault) {
                service.dictionary = service.startResult.findDictionary(wordItem.getDictId());
            }

            failed = false;

            // An item with no dictionary index and no morphology state counts as having no exact
            // match. The reply then holds up to 10 suggestions under error "4", or code 2 if the
            // engine fails.
            if (wordItem.getDictIndex() == -1 && wordItem.getMorphoState() == null) {
                try {
                    Dictionary suggested = service.dictionary.getSuggestions(wordItem.getWord(), 10);
                    int wordCount = suggested.getWordCount();
                    ArrayList suggestions = new ArrayList(wordCount);

                    for (int i = 0; i < wordCount; i++) {
                        suggestions.add(suggested.getWord(i));
                    }

                    Intent intent = new Intent(broadcastAction);
                    // 4: no exact match, suggestions are sent instead
                    intent.putExtra("error", Integer.toString(4));
                    intent.putStringArrayListExtra("data", suggestions);
                    service.sendBroadcast(intent);
                } catch (sldExceptionResource e) {
                    failed = true;
                } catch (sldExceptionInternal e) {
                    failed = true;
                }

                if (failed) {
                    sendError(broadcastAction, 2);
                }

                break;
            }

            // The item is set as the current word before translating. The article text is read
            // from ClientState.article after each translate call.
            wordItem.markNotReusable();
            wordItem.setStarred(true);
            ClientState.setCurrentWordItem(wordItem);
            ArrayList articles = service.dictionary.getArticleIds(wordItem);
            ArrayList data = new ArrayList(articles.size());
            // Unmatched items are rendered through the service translation instead of dictionary
            // articles.
            boolean isWebArticle = wordItem.isUnmatched();

            if (!isWebArticle) {
                for (Iterator iterator = articles.iterator(); iterator.hasNext();) {
                    int wordIndex = ((Integer) iterator.next()).intValue();

                    try {
                        service.dictionary.translate(wordIndex);
                    } catch (sldExceptionResource e) {
                        failed = true;
                    } catch (sldExceptionInternal e) {
                        failed = true;
                    }

                    if (failed) {
                        sendError(broadcastAction, 2);

                        // The first failing article ends the request; texts already collected are
                        // not sent.
                        return;
                    }

                    // Each article is sent as plain text or HTML, following the requested content
                    // type.
                    data.add(contentType.equals("text/plain") ? ClientState.article.getPlainText().toString() : ClientState.article.getHtml().toString());
                }
            } else {
                data.add(service.translation.translate(wordItem));
            }

            Intent intent = new Intent(broadcastAction);
            intent.putStringArrayListExtra("data", data);
            service.sendBroadcast(intent);

            break;
        }

        case FIND_ARTICLES: {
            // The dictionary is resolved before the word check, so a request without a word still
            // switches service.dictionary.
            service.dictionary = resolveDictionary(dictId, dir);

            if (word == null) {
                sendError(broadcastAction, 1);
            } else {
                word = word.trim();
                // Passing -1 searches by the word alone.
                WordItem item = findWord(word, -1);

                if (item == null) {
                    sendError(broadcastAction, 2);
                } else {
                    if (usedDefault) {
                        service.dictionary = service.startResult.findDictionary(item.getDictId());
                    }

                    ArrayList foundArticles = service.dictionary.getArticleIds(item);
                    Intent intent = new Intent(broadcastAction);
                    // The reply holds the article ids of the found word, not their texts.
                    intent.putIntegerArrayListExtra("data", foundArticles);
                    service.sendBroadcast(intent);
                }
            }

            break;
        }

        case GET_ARTICLE_NAME: {
            failed = false;
            service.dictionary = resolveDictionary(dictId, dir);

            // Unlike GET_ARTICLE, this request needs a real id: -1 is rejected with code 1.
            if (!(wordId < service.dictionary.getWordCount() && wordId >= 0)) {
                sendError(broadcastAction, 1);
                break;
            }

            String name = null;
            try {
                name = service.dictionary.getWord(wordId);
            } catch (sldExceptionResource e) {
                failed = true;
            } catch (sldExceptionInternal e) {
                failed = true;
            }

            if (failed) {
                sendError(broadcastAction, 2);
                break;
            }

            Intent intent = new Intent(broadcastAction);
            intent.putExtra("data", name);
            service.sendBroadcast(intent);

            break;
        }

        case ERROR: {
            // Broadcasts the queued error code under the reply action stored in obj, with the code
            // sent as a string.
            String action = (String) message.obj;
            int errorCode = message.arg1;
            Intent newIntent = new Intent(action);
            newIntent.putExtra("error", Integer.toString(errorCode));
            service.sendBroadcast(newIntent);

            break;
        }
        }
    }
}
