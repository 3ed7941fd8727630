package com.evrivo.langenscheidt.standard.german_czech.remote;

/**
 * What GET_INFO and GET_ALL_INFO tell of one dictionary.
 */
final class DictionaryInfo
{
  /**
   * Filled by buildDictionaryInfo and copied field by field into a Bundle.
   */
  String action;
  String author;
  int dictId;
  String dictName;
  String dir;
  int countArticles;
  String shortName;
  String version;
  String webUrl;
}
