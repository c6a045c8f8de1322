/*
 * Gives the list, recycler and pager helpers one cached lookup of child views by id, plus setters
 * that return the concrete helper type so calls can be chained; a subclass supplies the item view
 * and must create the views map before any lookup.
 */
package com.base.basemodule.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shared part of the adapter helpers: finds and caches the item's child views and sets them.
 */
@SuppressWarnings("unchecked")
public abstract class BaseAdapterHelper<H extends BaseAdapterHelper<H>> {
    protected SparseArray<View> views;

    public abstract View getItemView();

    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = getItemView().findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    public H setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return (H) this;
    }

    public H setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return (H) this;
    }

    public H setVisible(int viewId, boolean visible) {
        // Uses GONE, not INVISIBLE, so a hidden view also frees its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return (H) this;
    }

    public H setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return (H) this;
    }
}
