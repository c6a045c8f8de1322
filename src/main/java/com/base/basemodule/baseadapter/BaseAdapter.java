package com.base.basemodule.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; each row is bound through a helper kept on its view. An
 * ArrayList handed in is kept by reference. With several layouts, getItemViewType picks the index.
 */
public abstract class BaseAdapter<T, H extends BaseAdapterHelper> extends android.widget.BaseAdapter {
    protected final Context context;
    protected final int[] layoutResIds;
    protected final ArrayList<T> data;

    public BaseAdapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public BaseAdapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        this.layoutResIds = layoutResIds;
        this.data = data instanceof ArrayList ? (ArrayList<T>) data : data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View cacheView, ViewGroup parent, int layoutId);

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * @return the item, or null when position is out of range
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, layoutResIds.length);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent, layoutResIds[getItemViewType(position)]);
        convert(helper, getItem(position));
        return helper.getItemView();
    }
}
