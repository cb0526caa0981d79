/*
 * Displays one whitelist entry and toggles it. setData shows the entry's name and marks the
 * selection view from its isSel flag. It also loads the app's icon by package name, falling back
 * to the default activity icon when the package is not found. A tap on the selection view flips
 * its state, then creates or deletes a shortcut for the app and writes the new flag, 1 or 0, back
 * through DatabaseUtil. setData must run before any tap, because the tap handler works on the
 * entry it stored.
 */
package com.telvevan.simplecameradisablf.adapter.viewholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.model.WhiteListAppBean;
import com.telvevan.simplecameradisablf.utils.AppUtils;
import com.telvevan.simplecameradisablf.utils.DatabaseUtil;

public class WhiteListAppVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    private Context context;
    @BindView(R.id.iv_app_logo)
    ImageView ivAppLogo;
    @BindView(R.id.iv_selection)
    View ivSelection;
    private PackageManager pm;
    private IASCommon iasCommon;
    /**
     * Entry last given to setData; onSelection changes its flag in place before saving it.
     */
    private WhiteListAppBean itemVal;

    public WhiteListAppVH(Context context, View itemLayoutView, IASCommon iasCommon) {
        super(itemLayoutView);
        this.context = context;
        ButterKnife.bind(this, itemLayoutView);
        this.iasCommon = iasCommon;
        // Fetched once per holder and reused for every entry the holder shows.
        pm = context.getPackageManager();
    }

    public void setData(WhiteListAppBean val, int pos) {
        itemVal = val;
        tvName.setText(val.getName());
        // Any nonzero flag counts as selected; the raw flag is also kept as the view's tag.
        ivSelection.setSelected(val.getIsSel() != 0);
        ivSelection.setTag(val.getIsSel());
        // If the package is not installed, the default icon is shown.
        try {
            ivAppLogo.setImageDrawable(pm.getApplicationIcon(val.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            ivAppLogo.setImageDrawable(pm.getDefaultActivityIcon());
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_selection)
    public void onSelection(View v) {
        // The view's own selected state decides the branch, not the stored flag: an entry shown
        // with isSel 0 becomes selected here and is saved with 1.
        ivSelection.setSelected(!ivSelection.isSelected());
        if (ivSelection.isSelected()) {
            AppUtils.getInstance().createShortCut(context, itemVal.getPackageName(), itemVal.getName());
            itemVal.setIsSel(1);
            DatabaseUtil.getInstance(context).updateWhiteListApp(itemVal);
        } else {
            // The unselected branch mirrors the selected one, removing the shortcut and saving 0.
            AppUtils.getInstance().deleteShortCut(context, itemVal.getPackageName(), itemVal.getName());
            itemVal.setIsSel(0);
            DatabaseUtil.getInstance(context).updateWhiteListApp(itemVal);
        }
    }
}
