package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.CompoundButton;

final class ToggleCheckListener2 implements CompoundButton.OnCheckedChangeListener
{
    final LoadBase activity;

    ToggleCheckListener2(LoadBase activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean bool)
    {
        if (!activity.ignoreChecks)
        {
            activity.secondPartChecked = bool;
            activity.totalSize += ((activity.secondPartChecked) ? 1 : -1) * activity.secondPartSize[0];
            activity.updateSizeText();
            activity.setLoadMode(activity.loadMode);
        }
    }
}
