/*
 * Binds the generic recycler adapter base to RecyclerAdapterHelper. Data and one or more layout
 * ids pass straight to the base, and each view holder's helper is resolved through
 * RecyclerAdapterHelper.get.
 */
package com.base.basemodule.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用Adapter
 */
public abstract class RecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerAdapterHelper> {

    public RecyclerAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public RecyclerAdapter(Context context, List<T> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }

    @Override
    protected RecyclerAdapterHelper getAdapterHelper(RecyclerView.ViewHolder viewHolder) {
        return RecyclerAdapterHelper.get(viewHolder);
    }
}
