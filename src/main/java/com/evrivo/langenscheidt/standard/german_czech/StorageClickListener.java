/*
 * Advances LoadBase through its steps. Step 2 shows the options. Step 3 shows the disk selection
 * text and moves to step 4. Step 4 checks external storage before going further, and any other
 * step is ignored.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Environment;
import android.view.View;

final class StorageClickListener implements View.OnClickListener
{
    final LoadBase activity;

    StorageClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (activity.step)
        {
            case 2:
                activity.prepareStep();
                activity.showOptions();
                break;

            case 3:
                activity.prepareStep();
                activity.messageView.setText(activity.getString(R.string.accept_disk_selection_text));
                activity.step = 4;
                break;

            case 4:
                // Unmounted storage shows dialog 3. Mounted but unready storage shows dialog 4,
                // which ResetDialogClickListener turns back into step 1. Only storage that is
                // mounted and ready runs action 4.
                boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (mounted)
                {
                    if (activity.isStorageReady())
                        activity.runAction(4);
                    else
                        activity.showDialog(4);
                }
                else
                {
                    activity.showDialog(3);
                }
                break;
        }
    }
}
