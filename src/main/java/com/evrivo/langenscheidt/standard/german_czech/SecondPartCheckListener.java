/*
 * Adjusts LoadBase's totalSize by secondPartSize[0] as the second-part box is ticked or unticked;
 * for example, ticking with a part size of 500 raises a total of 1000 to 1500. It then refreshes
 * the size text and reapplies the load mode. Changes are ignored while ignoreChecks is set.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.CompoundButton;

final class SecondPartCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LoadBase activity;

    SecondPartCheckListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
    {
        if (!activity.ignoreChecks)
        {
            activity.secondPartChecked = isChecked;
            activity.totalSize += ((activity.secondPartChecked) ? 1 : -1) * activity.secondPartSize[0];
            activity.updateSizeText();
            activity.setLoadMode(activity.loadMode);
        }
    }
}
