/*
 * Handles a pick in a Start list dialog. Item 0 opens AboutActivity. Any item n above 0 opens
 * TranslateActivity for word n-1 of the current dictionary, with request code 201. The dialog is
 * dismissed in every case.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;
import android.content.Intent;

final class StartDialogClickListener implements DialogInterface.OnClickListener
{
    final Start start;

    StartDialogClickListener(Start start)
    {
        this.start = start;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if (which == 0)
        {
            start.startActivity(new Intent(start, AboutActivity.class));
        }
        else
        {
            int wordId = which - 1;
            // For example, item 5 means word 4, which is opened only if the dictionary has at
            // least 5 words; otherwise nothing is opened.
            if (wordId >= 0 && wordId < start.getDictionary().getWordCount())
            {
                int dictId = start.getDictionary().dictId;
                Intent intent = new Intent(start, TranslateActivity.class);
                intent.putExtra("type", 102);
                intent.putExtra("dictId", dictId);
                intent.putExtra("wordId", wordId);
                // CLEAR_TOP brings an existing TranslateActivity in the task to the front by
                // finishing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                start.startActivityForResult(intent, 201);
            }
        }
        dialogInterface.dismiss();
    }
}
