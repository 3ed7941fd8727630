/*
 * Makes the small variant of WidgetWord by passing the name "small" to its constructor and
 * supplying the small layout resources.
 */
package com.evrivo.langenscheidt.standard.german_czech.widget;

import android.content.Context;

public class WidgetWordSmall extends WidgetWord {

    public static final String WIDGET_NAME = "small";

    public WidgetWordSmall() {
        super(WIDGET_NAME);
    }

    /**
     * Both layout overrides ignore the context and always return fixed resource ids.
     */
    @Override
    protected int getLayoutMessage(Context context) {
        return R.layout.widget_small_message;
    }

    @Override
    protected int getLayout(Context context) {
        return R.layout.widget_small;
    }

}
