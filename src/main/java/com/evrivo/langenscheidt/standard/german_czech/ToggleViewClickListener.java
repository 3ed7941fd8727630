/*
 * Leaves the details view by hiding detailsLayout, showing mainLayout and setting step to 1, a
 * step that neither StateClickListener nor StorageClickListener handles.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener
{
    final LoadBase activity;

    ToggleViewClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.detailsLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.step = 1;
    }
}
