package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.CompoundButton;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LoadBase activity;

    ToggleCheckListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean bool)
    {
        if (!activity.ignoreChecks)
        {
            activity.firstPartChecked = bool;
            activity.totalSize += ((activity.firstPartChecked) ? 1 : -1) * activity.firstPartSize[0];
            activity.updateSizeText();
            activity.setLoadMode(activity.loadMode);
        }
    }

}
