package com.evrivo.langenscheidt.standard.german_czech.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.evrivo.langenscheidt.standard.german_czech.Dictionary;
import com.evrivo.langenscheidt.standard.german_czech.EvriVoApplication;
import com.evrivo.langenscheidt.standard.german_czech.History;
import com.evrivo.langenscheidt.standard.german_czech.Launcher;
import com.evrivo.langenscheidt.standard.german_czech.TranslateActivity;
import com.evrivo.langenscheidt.standard.german_czech.WordItem;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.SimpleSpannableBuilder;

import java.util.Random;

/**
 * A home-screen widget: a word of the installed base picked at random on each update, with its short styled
 * translation (the engine's second builder, a SimpleSpannableBuilder); a tap opens the word's article. Its message
 * layout shows while no base is installed.
 */
public abstract class WidgetWord extends AppWidgetProvider
{
  /**
   * The action of the widget's taps.
   */
  private final String name;

  /**
   * name is the action stamped on every tap intent; onReceive tells the widget's own taps from
   * framework broadcasts by comparing against it.
   */
  protected WidgetWord(String name)
  {
    this.name = name;
  }

  protected abstract int getLayout(Context context);

  protected abstract int getLayoutMessage(Context context);

  private static Launcher getLauncher(Context context)
  {
    return ((EvriVoApplication) context.getApplicationContext()).getLauncher();
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] ids)
  {
    Launcher launcher = getLauncher(context);
    // While no base is ready, every widget of this provider gets the message layout and no word is
    // picked.
    if (!launcher.isBaseReady(false, false))
    {
      manager.updateAppWidget(ids, new RemoteViews(context.getPackageName(), getLayoutMessage(context)));
      return;
    }
    Dictionary dictionary = launcher.getCurrentDictionary();
    // nextInt needs a positive bound, so this requires the dictionary to hold at least one word;
    // the index is in [0, word count).
    WordItem item = dictionary.getWordItem(new Random().nextInt(dictionary.getWordCount()));
    SimpleSpannableBuilder builder = (SimpleSpannableBuilder) launcher.builders[1];
    CharSequence text;
    // The lock makes sure the spannable read before and after belongs to this translate call and
    // not to another caller's.
    synchronized (launcher.translationLock)
    {
      // This is compared by identity: the builder still holding the same object means it received
      // nothing for this word.
      CharSequence before = builder.getSpannable();
      launcher.translation.translate(item);
      // An entry locked in the demo reaches only the last builder: this one keeps the text of the article before.
      text = builder.getSpannable() == before ? "" : builder.getSpannable();
    }
    RemoteViews views = new RemoteViews(context.getPackageName(), getLayout(context));
    views.setTextViewText(R.id.word, item.getWord());
    views.setTextViewText(R.id.translation, text);
    // The extras let onReceive find the same word again by dictionary id and index.
    Intent tap = new Intent(context, getClass()).setAction(name).putExtra("dictId", item.getDictId())
        .putExtra("wordId", item.getDictIndex());
    // With request code 0 and FLAG_UPDATE_CURRENT, all widgets of this class share one
    // PendingIntent, so each update replaces its extras with the latest word.
    views.setOnClickPendingIntent(R.id.widget, PendingIntent.getBroadcast(context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT));
    manager.updateAppWidget(ids, views);
  }

  /**
   * A tap puts the word into the history and opens the translation screen, which shows the history's newest word.
   */
  @Override
  public void onReceive(Context context, Intent intent)
  {
    Launcher launcher = getLauncher(context);
    // Framework broadcasts such as updates and deletions go on to AppWidgetProvider's own
    // dispatch.
    if (!name.equals(intent.getAction()))
      super.onReceive(context, intent);
    else if (launcher.isBaseReady(false, false))
    {
      // The history entry must come before the activity starts, because the screen opens on the
      // newest history word.
      new History((byte) 0).add(launcher.dictionaries.findDictionary(intent.getIntExtra("dictId", -1))
          .getWordItem(intent.getIntExtra("wordId", -1)));
      // NEW_TASK is required when starting an activity from a receiver context.
      context.startActivity(new Intent(context, TranslateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }
}
