/*
 * Declares a language's morphology as callers use it: open data by path and name with translator
 * listeners and an sldPRC, get a word's base forms, close, and report info.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.morphology.WordForm;

/**
 * A language's morphology: the base forms of an inflected word.
 */
public interface IMorphologyCore
{
  void open(String path, String name, sldTranslatorListener translatorListeners[], sldPRC prc) throws sldExceptionResource;

  void close();

  WordForm[] getBaseForms(String word);

  IDictionaryInfo getDictionaryInfo();
}
