/*
 * Stores a language code in the default shared preferences and builds a context whose resources
 * use that language. onAttach reads the saved code and falls back to the given default when none
 * is stored. setLocale saves the new code first. Both then go through updateResources, which also
 * changes the JVM default locale. Callers must use the returned context, because on newer
 * platforms the passed-in one is left unchanged.
 */
package com.telvevan.simplecameradisablf.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language chosen on the language screen and gives contexts whose resources use it.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context, String defaultLanguage) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
        return updateResources(context, language);
    }

    public static Context setLocale(Context context, String language) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an onAttach right after already sees the new code.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy is changed, so the context's own configuration object is not altered before the
        // new context is made.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // From API 17 a separate context carries the locale; older versions change the given
        // context's resources in place and return that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(configuration);
        }
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }
}
