/*
 * Lists the two supported language codes, each shown by its own native name, in a single-choice
 * list. The row matching the current configuration starts out checked. A tap saves the code
 * through LocaleHelper, sends the local app_language_update broadcast and finishes the screen. The
 * back icon only finishes it.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.utils.LocaleHelper;

import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the languages the app has strings for. A pick is saved, the main screen restarts in it and
 * this screen closes.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * The order here fixes the list positions: row i is LANGUAGES[i], and the click handler relies
     * on this when it indexes the array by position.
     */
    private static final String[] LANGUAGES = {"en", "pt"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.txt_language);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String[] names = new String[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            Locale locale = new Locale(LANGUAGES[i]);
            // Each language name is written in its own language, so "pt" shows as "português"
            // whatever locale is current.
            names[i] = locale.getDisplayLanguage(locale);
        }
        ListView lvLanguage = (ListView) findViewById(R.id.lv_language);
        lvLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // This must run before setItemChecked below, which has no effect while a list has no
        // choice mode.
        lvLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only the language part is matched, so a regional locale such as pt_BR still checks the
        // "pt" row.
        lvLanguage.setItemChecked(Arrays.asList(LANGUAGES).indexOf(getResources().getConfiguration().locale.getLanguage()), true);
        lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocaleHelper.setLocale(LanguageActivity.this, LANGUAGES[position]);
                // The broadcast is sent only after the new locale is saved, so receivers in this
                // process that rebuild screens read the new value.
                LocalBroadcastManager.getInstance(LanguageActivity.this).sendBroadcast(new Intent("app_language_update"));
                finish();
            }
        });
    }
}
