package com.evrivo.langenscheidt.standard.german_czech;

/**
 * What the translation screen does for the links of the demo's error page.
 */
interface TranslateCallback
{
  void onRegistration();
}
