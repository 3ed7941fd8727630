/*
 * List-based counterpart of ThemeActivity: it applies the same ThemeManager theme during creation,
 * so list screens match the others.
 */
package com.evrivo.ui;

import android.app.ListActivity;
import android.os.Bundle;

import com.evrivo.langenscheidt.standard.german_czech.ThemeManager;

public class ThemeListActivity extends ListActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same order as ThemeActivity: platform creation first, theme second.
        ThemeManager.applyTheme(this);
    }
}
