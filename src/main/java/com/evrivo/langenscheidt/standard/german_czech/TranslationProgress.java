/*
 * Relays one translation's lifecycle to whatever target the launcher holds at that moment. onBegin
 * asks the target's progress handler to show progress. onEnd, or onError through it, posts the
 * page of the builder attached last to the main looper. A cancelled run posts nothing.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Looper;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;

/**
 * Progress of one translation: shows the target's progress dialog and hands it the page of the builder attached
 * last, on the main thread.
 */
public class TranslationProgress implements ITranslationProgress
{
  final Launcher launcher;
  BaseBuilder builder;
  boolean cancelled;
  boolean failed;

  public TranslationProgress(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final boolean isCancelled()
  {
    return cancelled;
  }

  @Override
  public final void setBuilder(BaseBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public final void onProgress(int progress)
  {
  }

  public final void onError()
  {
    failed = true;
    onEnd();
  }

  @Override
  public final void onBegin()
  {
    // The target is read once into a local, so the null check and the use see the same value even
    // if the launcher's field is cleared meanwhile.
    ITranslationTarget target = launcher.target;
    if (target != null)
      target.getProgressHandler().sendEmptyMessage(0);
  }

  @Override
  public final void onEnd()
  {
    ITranslationTarget target = launcher.target;
    // Null goes out instead of a page when onError ran or no builder was ever attached.
    if (target != null && !cancelled)
      new Handler(Looper.getMainLooper()).post(new PageRunnable(target, failed || builder == null ? null : builder.getOutput()));
  }
}
