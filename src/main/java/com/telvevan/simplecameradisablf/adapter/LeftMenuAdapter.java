/*
 * Supplies a list adapter whose single row is the whole left menu: one inflated layout holding six
 * clickable entries and six labels. Each entry gets a fixed keyword as its tag and shares one
 * click listener. That listener forwards the pair "left_menu" and the keyword to the IASCommon
 * callback given at construction, so the caller decides what each entry does. The holder of the
 * last row built is kept in a field, so resetResourcesLocale can rewrite the labels after a
 * language change without rebuilding the row. Until getView has run once, resetResourcesLocale
 * does nothing.
 */
package com.telvevan.simplecameradisablf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;

public class LeftMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holder from the most recent getView call; null until then, and read by resetResourcesLocale.
     */
    private ViewHolder viewHolder;
    private IASCommon iasCommon;

    public LeftMenuAdapter(final Context context, final IASCommon iasCommon) {
        this.context = context;
        this.iasCommon = iasCommon;
    }

    /**
     * One listener serves all six entries; the tag set in getView tells the callback which entry
     * was tapped.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            iasCommon.onResponse("left_menu", v.getTag().toString());
        }
    };


    @Override
    public int getCount() {
        // Exactly one row, which is the complete menu.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // There is no backing data, so rows are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The first call inflates the menu and stores its holder as the view's tag; a recycled
        // view reuses that holder and skips the lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflate_menu, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags and the listener are set again on every call, recycled views included; these
        // strings are the exact keywords the callback receives, so renaming one changes what the
        // callback must match.
        viewHolder.rlLmAbout.setTag("about");
        viewHolder.rlLmAbout.setOnClickListener(mClickListener);
        viewHolder.rlLmSettings.setTag("settings");
        viewHolder.rlLmSettings.setOnClickListener(mClickListener);
        viewHolder.rlLmShare.setTag("share");
        viewHolder.rlLmShare.setOnClickListener(mClickListener);
        viewHolder.rlLmLanguage.setTag("language");
        viewHolder.rlLmLanguage.setOnClickListener(mClickListener);
        viewHolder.rlLmPassword.setTag("password");
        viewHolder.rlLmPassword.setOnClickListener(mClickListener);
        viewHolder.rlLmWhitelist.setTag("whitelist");
        viewHolder.rlLmWhitelist.setOnClickListener(mClickListener);
        return convertView;
    }

    /**
     * Reloads the six labels from string resources so they pick up the current locale; only the
     * row built last is affected.
     */
    public void resetResourcesLocale() {
        if (viewHolder != null) {
            viewHolder.tvAbout.setText(R.string.txt_about);
            viewHolder.tvChangeLang.setText(R.string.txt_language);
            viewHolder.tvForgotPassword.setText(R.string.txt_password);
            viewHolder.tvSettings.setText(R.string.action_settings);
            viewHolder.tvWhitelist.setText(R.string.txt_whitelist);
            viewHolder.tvShare.setText(R.string.txt_share);
        }
    }

    /**
     * Its fields are assigned directly by the binding class when the constructor runs, so they
     * must stay visible to that class.
     */
    static class ViewHolder {

        @BindView(R.id.rl_lm_about)
        public View rlLmAbout;
        @BindView(R.id.rl_lm_setting)
        public View rlLmSettings;
        @BindView(R.id.rl_lm_share)
        public View rlLmShare;
        @BindView(R.id.rl_lm_language)
        public View rlLmLanguage;
        @BindView(R.id.rl_lm_password)
        public View rlLmPassword;
        @BindView(R.id.rl_lm_whitelist)
        public View rlLmWhitelist;
        @BindView(R.id.tv_settings)
        public TextView tvSettings;
        @BindView(R.id.tv_whitelist)
        public TextView tvWhitelist;
        @BindView(R.id.tv_forgot_password)
        public TextView tvForgotPassword;
        @BindView(R.id.tv_change_lang)
        public TextView tvChangeLang;
        @BindView(R.id.tv_share)
        public TextView tvShare;
        @BindView(R.id.tv_about)
        public TextView tvAbout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
