/*
 * Base activity that applies the ThemeManager theme to every screen built on it.
 */
package com.evrivo.ui;

import android.app.Activity;
import android.os.Bundle;

import com.evrivo.langenscheidt.standard.german_czech.ThemeManager;

public class ThemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the activity exists.
        ThemeManager.applyTheme(this);
    }
}
