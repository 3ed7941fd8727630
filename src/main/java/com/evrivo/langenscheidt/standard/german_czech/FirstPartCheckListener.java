/*
 * Keeps LoadBase's running download total in step with the first-part check box. Ticking adds
 * firstPartSize[0] and unticking subtracts it; the size text is then refreshed and the current
 * load mode reapplied. Changes made while ignoreChecks is set leave the total untouched.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.CompoundButton;

final class FirstPartCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LoadBase activity;

    FirstPartCheckListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
    {
        if (!activity.ignoreChecks)
        {
            activity.firstPartChecked = isChecked;
            activity.totalSize += ((activity.firstPartChecked) ? 1 : -1) * activity.firstPartSize[0];
            activity.updateSizeText();
            activity.setLoadMode(activity.loadMode);
        }
    }

}
