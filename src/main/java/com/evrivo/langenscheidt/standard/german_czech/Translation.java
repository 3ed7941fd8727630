package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;

/**
 * The article last built (by the page builder, or the error page's for an entry the demo does not open), and
 * translation of a single item outside the screens. As the builders' progress it learns which one built the page, and
 * is then ClientState.article.
 */
public class Translation implements ITranslationProgress
{
  protected final Context context;
  HtmlBuilder builder;

  public Translation(Context context)
  {
    this.context = context;
  }

  protected Dictionary getDictionary()
  {
    return ((EvriVoApplication) context.getApplicationContext()).getLauncher().getCurrentDictionary();
  }

  /**
   * The page of the item: its morphology page when it matched no entry, else its entry's translation; null when the
   * entry cannot be read.
   */
  public String translate(WordItem item)
  {
    // Recorded before the build, so the state names this item even when reading fails.
    ClientState.setCurrentWordItem(item);
    try
    {
      // An unmatched word needs the builder, so setBuilder must have run first. For an entry, the
      // page is read from the builder's output afterwards and not from translate's return value.
      if (item.isUnmatched())
        builder.buildPage(item);
      else
        getDictionary().translate(item.getDictIndex());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    return builder.getOutput();
  }

  public final CharSequence getHtml()
  {
    return builder.getOutput();
  }

  public final CharSequence getPlainText()
  {
    return builder.getAltOutput();
  }

  /**
   * There is no dialog outside the screens, so this is never cancelled, and the progress callbacks
   * below do nothing.
   */
  public final boolean isCancelled()
  {
    return false;
  }

  public final void onBegin()
  {
  }

  public final void onEnd()
  {
  }

  public final void onProgress(int progress)
  {
  }

  public final void setBuilder(BaseBuilder builder)
  {
    // Only an HtmlBuilder may be attached; any other builder throws ClassCastException. Each
    // attach also makes this object ClientState.article.
    this.builder = (HtmlBuilder) builder;
    ClientState.article = this;
  }
}
