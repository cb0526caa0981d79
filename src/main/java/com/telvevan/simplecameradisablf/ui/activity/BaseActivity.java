/*
 * Wraps each activity's base context twice before it is attached: LocaleHelper.onAttach applies
 * the saved language, with "en" passed in, and Calligraphy's wrapper then applies the default font
 * to the views that context inflates.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.telvevan.simplecameradisablf.utils.LocaleHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every screen follows the chosen language and gets the app's default font.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is built first and the font wrapper goes around it, so every subclass
        // gets both effects without overriding this.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleHelper.onAttach(newBase, "en")));
    }
}
