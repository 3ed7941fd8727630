package com.evrivo.langenscheidt.standard.german_czech;

import java.util.ArrayList;

/**
 * A view of one of the app's shared history lists; type 0 is the list of opened words.
 */
public class History
{
  public interface ChangeListener
  {
    void onHistoryChanged();
  }

  static final int MAX_SIZE = 50;
  /**
   * Only type 0 has a list; any other type throws ArrayIndexOutOfBoundsException.
   */
  private static final ArrayList[] lists = { new ArrayList() };
  private static final ArrayList listeners = new ArrayList();

  private final ArrayList items;

  public History(byte type)
  {
    items = lists[type];
  }

  /**
   * Appends the item unless it is already the newest one; the oldest item goes when the list is full.
   */
  public final void add(WordItem item)
  {
    synchronized (items)
    {
      // Only the newest item is compared: A, B, A is kept whole, while A, A keeps one A.
      if (!items.isEmpty() && items.get(items.size() - 1).equals(item))
        return;
      // A copy is stored, so later changes to the caller's item do not alter the history.
      items.add(new WordItem(item));
      // Adding a 51st item removes the oldest, keeping 50.
      if (items.size() > MAX_SIZE)
        items.remove(0);
    }
    // Listeners are called on the adding thread, outside the lock, and not at all when the item
    // equals the newest.
    for (Object listener : listeners)
      ((ChangeListener) listener).onHistoryChanged();
  }

  public final WordItem get(int position)
  {
    return (WordItem) items.get(position);
  }

  public final int size()
  {
    return items.size();
  }

  public final WordItem current()
  {
    return items.isEmpty() ? null : (WordItem) items.get(items.size() - 1);
  }

  public static void addListener(ChangeListener listener)
  {
    listeners.add(listener);
  }

  public static void removeListener(ChangeListener listener)
  {
    listeners.remove(listener);
  }
}
