package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;

/**
 * Receives the progress of a translation from the builder that makes the page.
 */
public interface ITranslationProgress
{
  boolean isCancelled();

  void onBegin();

  void onEnd();

  void onProgress(int progress);

  void setBuilder(BaseBuilder builder);

  /**
   * Defaults map onto the abstract methods: attach to setBuilder, reset to onProgress(0), finish
   * to onEnd.
   */
  default void attach(BaseBuilder builder)
  {
    setBuilder(builder);
  }

  default void reset()
  {
    onProgress(0);
  }

  /**
   * count is ignored by default; only onBegin is called.
   */
  default void start(int count)
  {
    onBegin();
  }

  default void finish()
  {
    onEnd();
  }
}
