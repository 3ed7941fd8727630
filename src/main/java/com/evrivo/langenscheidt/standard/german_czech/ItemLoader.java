package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Reads the entries a list asked for and refreshes the list when new ones came in.
 */
final class ItemLoader
{
  final BaseActivity activity;

  ItemLoader(BaseActivity activity)
  {
    this.activity = activity;
  }

  final void load(int dictId, int position, ViewHolderList list)
  {
    Dictionary dictionary = activity.launcher.dictionaries.findDictionary(dictId);
    // A dictionary without a prefetcher loads nothing and posts no refresh.
    if (dictionary == null || dictionary.prefetcher == null)
      return;
    // refresh is true only when more than zero entries were read. The runnable is posted to the
    // launcher's handler either way.
    boolean refresh = new DictionaryPreloader(dictionary, position).load() > 0;
    activity.launcher.getHandler().post(new ListRefreshRunnable(activity.launcher, refresh, list));
  }
}
