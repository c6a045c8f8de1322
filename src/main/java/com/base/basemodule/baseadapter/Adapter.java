package com.base.basemodule.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Skeleton of an adapter that uses an {@link AdapterHelper} cached on the item view.
 */
public abstract class Adapter<T> extends BaseAdapter<T, AdapterHelper> {
    public Adapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int... layoutResIds) {
        super(context, data, layoutResIds);
    }


    @Override
    protected AdapterHelper getAdapterHelper(int position, View cacheView, ViewGroup parent, int layoutId) {
        // A non-null cacheView returns the helper already stored on it; only a null one inflates
        // layoutId for a new row.
        return AdapterHelper.get(context, cacheView, parent, layoutId, position);
    }
}
