package com.evrivo.langenscheidt.standard.german_czech;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrivo.ui.ThemeActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The wizard that downloads the base: 1 the offer, 2 its two parts and their sizes, 3 the parts to load and the
 * connection (option 1: any, option 2: Wi-Fi only), 4 the memory card; then the download with its progress.
 * Dialogs: 0 confirms the download, 2 shows its failure, 3 no memory card, 4 no room on it.
 */
public class LoadBase extends ThemeActivity
{
  /**
   * The screen created last. Mobile.onLoadDialogClosed resumes the download through it.
   */
  static LoadBase instance;

  final Handler handler = new LoadBaseMessageHandler();
  int step;
  int loadMode;
  TextView messageView;
  String secondStepText;
  View nextButton;
  View mainLayout;
  View detailsLayout;
  boolean firstPartChecked;
  boolean secondPartChecked;
  /**
   * Slot 0 holds the part's size in bytes; 0 until SizeTask reports it.
   */
  final long[] firstPartSize = new long[1];
  final long[] secondPartSize = new long[1];
  long totalSize;
  /**
   * True only while showFirstStep resets the boxes and the modes.
   */
  boolean ignoreChecks;
  String errorText;
  StreamingBase streaming;
  /**
   * The indexes in StreamingBase.FILES of the part not chosen for the download.
   */
  final ArrayList skip = new ArrayList();
  private boolean update;
  private View optionsLayout;
  private View startButton;
  private View buttonsLayout;
  private CheckBox firstPartBox;
  private CheckBox secondPartBox;
  private RadioGroup modes;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.load_base);
    mainLayout = findViewById(R.id.load_main);
    detailsLayout = findViewById(R.id.load_details);
    messageView = (TextView) findViewById(R.id.load_message);
    optionsLayout = findViewById(R.id.load_options);
    buttonsLayout = findViewById(R.id.load_buttons);
    nextButton = findViewById(R.id.load_next);
    nextButton.setOnClickListener(new StorageClickListener(this));
    findViewById(R.id.load_back).setOnClickListener(new StateClickListener(this));
    findViewById(R.id.load_return).setOnClickListener(new ToggleViewClickListener(this));
    firstPartBox = (CheckBox) findViewById(R.id.load_first);
    firstPartBox.setOnCheckedChangeListener(new FirstPartCheckListener(this));
    secondPartBox = (CheckBox) findViewById(R.id.load_second);
    secondPartBox.setOnCheckedChangeListener(new SecondPartCheckListener(this));
    modes = (RadioGroup) findViewById(R.id.load_modes);
    ((CompoundButton) findViewById(R.id.load_option1)).setOnCheckedChangeListener(new Option1CheckListener(this));
    ((CompoundButton) findViewById(R.id.load_option2)).setOnCheckedChangeListener(new Option2CheckListener(this));
    update = new UpdateBase(this).isUpdateNeeded();
    startButton = findViewById(R.id.load_start);
    ((Button) startButton).setText(update ? R.string.update : R.string.download);
    // An update only changes the button's text and listener; both lead into step 2.
    startButton.setOnClickListener(update ? new UpdateClickListener(this) : new ActionClickListener(this));
    streaming = new StreamingBase(this, detailsLayout);
    showFirstStep();
    // Set after showFirstStep, which does not change step itself.
    step = 1;
    // Started last: showSizes, called when the sizes arrive, needs the views found above.
    new SizeTask(this).execute();
  }

  /**
   * The sizes of the two parts are known (0 until the file server has told them).
   */
  final void showSizes()
  {
    secondStepText = getString(R.string.second_step_text, Formatter.formatFileSize(this, firstPartSize[0]),
        Formatter.formatFileSize(this, secondPartSize[0]));
    if (step == 2)
      messageView.setText(secondStepText);
    // For example, first part 30 MB checked and second 10 MB unchecked give a totalSize of 30 MB.
    totalSize = (firstPartChecked ? firstPartSize[0] : 0) + (secondPartChecked ? secondPartSize[0] : 0);
    updateSizeText();
  }

  final void updateSizeText()
  {
    ((TextView) findViewById(R.id.load_size)).setText(getString(R.string.load_size,
        Formatter.formatFileSize(this, totalSize)));
  }

  /**
   * Step 1, the choices made anew: both parts, no connection chosen.
   */
  final void showFirstStep()
  {
    optionsLayout.setVisibility(View.GONE);
    buttonsLayout.setVisibility(View.GONE);
    startButton.setVisibility(View.VISIBLE);
    messageView.setText(update ? R.string.update_text : R.string.first_step_text);
    // ignoreChecks surrounds the resets below, and the flags are then set directly.
    ignoreChecks = true;
    firstPartBox.setChecked(true);
    secondPartBox.setChecked(true);
    modes.clearCheck();
    ignoreChecks = false;
    firstPartChecked = secondPartChecked = true;
    // Mode 0 keeps Next disabled in step 3 until a connection is chosen.
    loadMode = 0;
    showSizes();
  }

  /**
   * The frame of steps 2 to 4: back and next.
   */
  final void prepareStep()
  {
    optionsLayout.setVisibility(View.GONE);
    startButton.setVisibility(View.GONE);
    buttonsLayout.setVisibility(View.VISIBLE);
    nextButton.setEnabled(true);
  }

  /**
   * Step 3: the parts and the connection.
   */
  final void showOptions()
  {
    messageView.setText(R.string.options_text);
    optionsLayout.setVisibility(View.VISIBLE);
    setLoadMode(loadMode);
    step = 3;
  }

  /**
   * Next is open once a connection is chosen and a part is to be loaded.
   */
  final void setLoadMode(int mode)
  {
    loadMode = mode;
    // For example, mode 2 with both parts unchecked keeps Next disabled.
    nextButton.setEnabled(mode != 0 && (firstPartChecked || secondPartChecked));
  }

  final void onActionClick()
  {
    prepareStep();
    messageView.setText(secondStepText);
    step = 2;
  }

  /**
   * The outdated base stays until the download replaces it.
   */
  final void onUpdateClick()
  {
    onActionClick();
  }

  /**
   * The base's folder is there, with room for the chosen parts.
   */
  final boolean isStorageReady()
  {
    File dir = Utils.getBaseDir(this);
    // mkdirs runs only when the folder is missing. The usable space is compared with totalSize in
    // bytes.
    return (dir.isDirectory() || dir.mkdirs()) && dir.getUsableSpace() >= totalSize;
  }

  /**
   * 4: the choices are made, the download is offered; 3: the base is downloaded.
   */
  final void runAction(int action)
  {
    // Every other action goes to the handler as the message code.
    if (action == 4)
      showDialog(0);
    else
      handler.sendEmptyMessage(action);
  }

  /**
   * The download is confirmed: it starts, over mobile data only once that is accepted.
   */
  final void onDialogConfirmed()
  {
    // Option 1 may use mobile data. When the notice is shown, this returns and
    // Mobile.onLoadDialogClosed calls back in.
    if (loadMode == 1 && !Mobile.isLoadAccepted(this))
      return;
    mainLayout.setVisibility(View.GONE);
    detailsLayout.setVisibility(View.VISIBLE);
    setRunning(true);
    skip.clear();
    // With four base files, indexes 0 to 3 follow the first box and 4 onward the second.
    // Unchecking the second skips 4 onward.
    for (int i = 0; i < StreamingBase.FILES.length; i++)
      if (!(i < Launcher.BASE_FILES.length ? firstPartChecked : secondPartChecked))
        skip.add(i);
    streaming.start(skip, totalSize, loadMode);
  }

  /**
   * The download stopped: back leads to step 1.
   */
  final void hideProgress()
  {
    setRunning(false);
    showFirstStep();
  }

  private void setRunning(boolean running)
  {
    findViewById(R.id.load_cancel).setEnabled(running);
    findViewById(R.id.load_return).setEnabled(!running);
  }

  /**
   * After an update, the old files that the download did not replace go: no old file stays beside the new ones.
   */
  final void finishLoading()
  {
    // Runs only after an update; a first download deletes nothing.
    for (int i = 0; update && i < skip.size(); i++)
      new File(Utils.getBaseDir(this), StreamingBase.FILES[(Integer) skip.get(i)]).delete();
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    switch (id)
    {
      case 0:
        // onCreateDialog runs once per id until the dialog is removed, so the size shown is the
        // one at first display.
        return builder.setMessage(getString(R.string.load_confirm, Formatter.formatFileSize(this, totalSize)))
            .setPositiveButton(android.R.string.ok, new ApplyDismissClickListener(this))
            .setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(this)).create();
      case 2:
        return builder.setTitle(R.string.load_failed).setMessage(errorText)
            .setPositiveButton(android.R.string.ok, new RemoveDialogsClickListener(this)).create();
      case 3:
        return builder.setMessage(R.string.no_storage)
            .setPositiveButton(android.R.string.ok, new DismissDialog3ClickListener(this)).create();
      case 4:
        return builder.setMessage(R.string.storage_full)
            .setPositiveButton(android.R.string.ok, new ResetDialogClickListener(this)).create();
    }
    // Ids other than 0, 2, 3 and 4 have no dialog.
    return null;
  }
}
