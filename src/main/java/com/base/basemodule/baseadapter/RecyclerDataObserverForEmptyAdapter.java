/*
 * Makes a recycler adapter show one placeholder row when it has no data. Each override checks
 * getSize() first. At zero items, the count becomes 1, the type becomes VIEW_TYPE_EMPTY, a bare
 * holder is inflated from getEmptyLayoutId() and binding goes to convertEmptyLayout. Otherwise
 * every call defers to the base adapter.
 */
package com.base.basemodule.baseadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Recycler观察者模式，带空布局
 */
public abstract class RecyclerDataObserverForEmptyAdapter<T> extends RecyclerAdapter<T> {

    public static final int VIEW_TYPE_EMPTY = 10086;


    public RecyclerDataObserverForEmptyAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public RecyclerDataObserverForEmptyAdapter(Context context, List<T> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }


    @Override
    public int getItemCount() {
        //数据为0时候 显示emptyView
        if (getSize() == 0) {
            // For example, an empty list reports count 1, so position 0 is created and bound as
            // the empty layout.
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getSize() == 0){
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (getSize() == 0){
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the inflated view.
            return new RecyclerView.ViewHolder(layoutInflater.inflate(getEmptyLayoutId(), parent, false)) {};
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getSize() == 0){
            // Position is 0 here, since the count is 1 while empty; whatever get(0) returns is
            // handed over as the item.
            convertEmptyLayout(getAdapterHelper(holder),get(position));
        }else{
            super.onBindViewHolder(holder, position);
        }
    }

    public abstract void convertEmptyLayout(RecyclerAdapterHelper helper, T item);

    public abstract int getEmptyLayoutId();


}
