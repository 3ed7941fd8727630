/*
 * Forwards every click to LoadBase.onUpdateClick, whichever view fired it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener
{
    final LoadBase activity;

    UpdateClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onUpdateClick();
    }
}
