/*
 * Moves LoadBase between steps. From step 2 it shows the first step and sets step 1. From step 3
 * it shows the second-step text and sets step 2. From step 4 it shows the options without changing
 * the step. Any other step is ignored.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class StateClickListener implements View.OnClickListener
{
    final LoadBase activity;

    StateClickListener(LoadBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (activity.step)
        {
            case 2:
                activity.showFirstStep();
                activity.step = 1;
                break;

            case 3:
                activity.prepareStep();
                activity.messageView.setText(activity.secondStepText);
                activity.step = 2;
                break;

            case 4:
                activity.prepareStep();
                activity.showOptions();
                break;
        }
    }
}
