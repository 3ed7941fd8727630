package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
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
            if (wordId >= 0 && wordId < start.getDictionary().getWordCount())
            {
                Activity activity = start;
                int dictId = start.getDictionary().dictId;
                Intent intent = new Intent(activity, TranslateActivity.class);
                intent.putExtra("type", 102);
                intent.putExtra("dictId", dictId);
                intent.putExtra("wordId", wordId);
                intent.setFlags(67108864);
                activity.startActivityForResult(intent, 201);
            }
        }
        dialogInterface.dismiss();
    }
}
