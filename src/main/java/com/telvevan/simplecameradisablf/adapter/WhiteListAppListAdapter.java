/*
 * Shows whitelist app entries in a RecyclerView, one row per element of the list passed in. Each
 * row holder is built with the adapter's stored context and IASCommon callback. Binding hands the
 * entry at that position to the holder's setData.
 */
package com.telvevan.simplecameradisablf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.adapter.viewholder.WhiteListAppVH;
import com.telvevan.simplecameradisablf.interfaces.IASCommon;
import com.telvevan.simplecameradisablf.model.WhiteListAppBean;

import java.util.List;

public class WhiteListAppListAdapter extends RecyclerView.Adapter<WhiteListAppVH> {

    private Context context;
    /**
     * Stored by reference, so changes the caller makes to this list become the rows' data once the
     * adapter is told to refresh.
     */
    private List<WhiteListAppBean> list;
    private IASCommon iasCommon;

    public WhiteListAppListAdapter(Context context, List<WhiteListAppBean> items,
                                   IASCommon iasCommon) {
        list = items;
        this.context = context;
        this.iasCommon = iasCommon;
    }

    @Override
    public WhiteListAppVH onCreateViewHolder(ViewGroup itemView, int viewType) {

        // The layout is inflated with the parent's context, while the holder gets the stored
        // context, which it uses for the package manager, shortcuts and database.
        View itemLayoutView = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.inflate_white_list_app, itemView, false);
        return new WhiteListAppVH(context, itemLayoutView, iasCommon);
    }

    @Override
    public void onBindViewHolder(WhiteListAppVH holder, final int pos) {
        WhiteListAppBean itemVal = list.get(pos);
        // A recycled holder is refilled here, replacing the entry it kept from its previous
        // position.
        holder.setData(itemVal, pos);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return list.size();
    }
}
