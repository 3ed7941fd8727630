/*
 * Forwards every click to LoadBase.onActionClick, whichever view fired it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
    final LoadBase activity;

    ActionClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onActionClick();
    }
}
