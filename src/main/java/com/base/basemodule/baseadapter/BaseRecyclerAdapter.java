package com.base.basemodule.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. An ArrayList handed in is kept by reference, so
 * changes made to it show after a notify. Item layouts come from getLayoutResId(viewType).
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final LayoutInflater layoutInflater;
    protected final int[] layoutResIds;
    protected final ArrayList<T> data;

    public BaseRecyclerAdapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public BaseRecyclerAdapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.layoutResIds = layoutResIds;
        this.data = data instanceof ArrayList ? (ArrayList<T>) data : data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(RecyclerView.ViewHolder viewHolder);

    /**
     * The layout of a view type: the type-th layout handed in, else the first.
     */
    public int getLayoutResId(int viewType) {
        return viewType >= 0 && viewType < layoutResIds.length ? layoutResIds[viewType] : layoutResIds[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(layoutInflater.inflate(getLayoutResId(viewType), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(getAdapterHelper(holder), get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSize() {
        return data.size();
    }

    /**
     * @return the item, or null when position is out of range
     */
    public T get(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public ArrayList<T> getAll() {
        return data;
    }

    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) data.addAll(items);
        }
        notifyDataSetChanged();
    }
}
