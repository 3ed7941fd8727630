/*
 * Forwards a long press on the backspace widget to the widget's longClickListener when one is set.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class BackSpaceLongClickListener implements View.OnLongClickListener {
            final WidgetBtnBackSpace space;

            BackSpaceLongClickListener(WidgetBtnBackSpace space) {
                this.space = space;
            }

            @Override
            public final boolean onLongClick(View view) {
                boolean handled;
                // With no listener set the method returns false, so the long press is reported as
                // not consumed.
                if(this.space.longClickListener != null) {
                    handled = this.space.longClickListener.onLongClick(view);
                } else {
                    handled = false;
                }

                return handled;
            }
}
