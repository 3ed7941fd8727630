package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrivo.ui.ThemeActivity;

import java.util.HashMap;

/**
 * A themed screen with word lists whose entries are read as the lists ask for them.
 */
public class BaseActivity extends ThemeActivity
{
  /**
   * Keyed by the Message object itself, so two requests for the same position keep separate
   * entries.
   */
  final HashMap pendingLists = new HashMap();
  final ItemLoader itemLoader = new ItemLoader(this);
  Handler itemHandler;
  Launcher launcher;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Set up in onCreate; requestItem works only after it.
    itemHandler = new BaseActivityHandler(this);
    launcher = ((EvriVoApplication) getApplication()).getLauncher(this);
  }

  /**
   * Asks for the entry at position to be read; the list refreshes when it is.
   */
  final void requestItem(int dictId, int position, ViewHolderList list)
  {
    Message message = itemHandler.obtainMessage(0);
    message.getData().putInt("dictId", dictId);
    message.getData().putInt("position", position);
    // Stored before sending, so the entry exists when the handler runs.
    pendingLists.put(message, list);
    itemHandler.sendMessage(message);
  }
}
