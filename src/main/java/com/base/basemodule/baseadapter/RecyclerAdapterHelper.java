/*
 * Ties one helper to each RecyclerView item view through a view tag, so the child-view cache built
 * by the base helper survives when the holder is rebound to other items.
 */
package com.base.basemodule.baseadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.basemodule.R;

/**
 * Helper for one RecyclerView.ViewHolder, kept on its item view so a recycled holder reuses it.
 */
public final class RecyclerAdapterHelper extends BaseAdapterHelper<RecyclerAdapterHelper> {
    private final RecyclerView.ViewHolder viewHolder;

    private RecyclerAdapterHelper(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.views = new SparseArray<View>();
        // Storing itself under tag_adapter_helper is what lets get find this helper again on the
        // next bind instead of building a new one.
        viewHolder.itemView.setTag(R.id.tag_adapter_helper, this);
    }

    static RecyclerAdapterHelper get(RecyclerView.ViewHolder viewHolder) {
        Object helper = viewHolder.itemView.getTag(R.id.tag_adapter_helper);
        return helper instanceof RecyclerAdapterHelper ? (RecyclerAdapterHelper) helper : new RecyclerAdapterHelper(viewHolder);
    }

    @Override
    public View getItemView() {
        return viewHolder.itemView;
    }

    public int getAdapterPosition() {
        // Can be RecyclerView.NO_POSITION, for example after the holder's item was removed.
        return viewHolder.getAdapterPosition();
    }

    public int getItemViewType() {
        return viewHolder.getItemViewType();
    }
}
