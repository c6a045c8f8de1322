package com.base.basemodule.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.basemodule.R;

/**
 * Helper for the cacheView. Each <code>getView()</code> you want to use leverage
 * this helper to add all cacheView's.
 *
 */
public final class AdapterHelper extends BaseAdapterHelper<AdapterHelper> {
    public int position = -1;
    private final Context context;
    /**
     * create a reference to the parent view
     */
    private final ViewGroup parent;
    private final int layoutId;
    public View convertView;

    private AdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.parent = parent;
        this.layoutId = layoutId;
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflating against parent without attaching keeps the root's layout params; the list
        // attaches the view itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // A keyed tag leaves the plain view tag free and lets get() find this helper again from
        // the view.
        convertView.setTag(R.id.tag_adapter_helper, this);
    }

    /**
     * This method is the only entry point to get a AdapterHelper object.
     * <p/>
     * This will either instantiate a new AdapterHelper object or reuse a
     * previously instantiated one (stored in cacheView) automatically.
     *
     * @param context   used to inflate the layout
     * @param cacheView If the cacheView is not null, its stored helper is reused. If null,
     *                  inflates with {@link LayoutInflater LayoutInflater}
     * @param parent    If the {@code cacheView} is null, is used to inflate the
     *                  layoutResId with the proper layout params
     * @param layoutId  Is used to inflate if {@code cacheView} is null
     * @param position  position of the item
     * @return the AdapterHelper object
     */
    static AdapterHelper get(Context context, View cacheView, ViewGroup parent,
                             int layoutId, int position) {
        if (cacheView == null) {
            return new AdapterHelper(context, parent, layoutId, position);
        }
        // cacheView must come from this class. On reuse layoutId is ignored, so the cached view
        // keeps the layout it was inflated with.
        AdapterHelper existingHelper = (AdapterHelper) cacheView
                .getTag(R.id.tag_adapter_helper);
        //关于重用
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * Retrieve the overall cacheView managed by this AdapterHelper.
     *
     * @return getItemView
     */
    @Override
    public View getItemView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
