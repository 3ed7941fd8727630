/*
 * Counterpart of Option1CheckListener for load mode 2. Checking enables the next button and
 * selects mode 2; unchecking leaves everything as it is.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.widget.CompoundButton;

final class Option2CheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LoadBase activity;

    Option2CheckListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (isChecked)
        {
            activity.nextButton.setEnabled(true);
            activity.setLoadMode(2);
        }
    }
}
