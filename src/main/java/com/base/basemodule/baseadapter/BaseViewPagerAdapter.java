package com.base.basemodule.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of items. With a layout id every page inflates it; with none
 * createView builds each page. A page's view is kept by position and reused when it comes back.
 */
public abstract class BaseViewPagerAdapter<T, H extends BaseAdapterHelper> extends PagerAdapter {
    protected final Context context;
    protected int layoutResId;
    protected final ArrayList<T> data;
    private final SparseArray<View> pageViews = new SparseArray<>();

    public BaseViewPagerAdapter(Context context) {
        this(context, null, 0);
    }

    public BaseViewPagerAdapter(Context context, int layoutResId) {
        this(context, null, layoutResId);
    }

    public BaseViewPagerAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data instanceof ArrayList ? (ArrayList<T>) data : data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup container);

    /**
     * Builds the page at position when no layout id was given.
     */
    protected View createView(ViewGroup container, int position) {
        return LayoutInflater.from(context).inflate(layoutResId, container, false);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        H helper = getAdapterHelper(position, pageViews.get(position), container);
        convert(helper, get(position));
        pageViews.put(position, helper.getItemView());
        return helper.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebound after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * @return the item, or null when position is out of range
     */
    public T get(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }
}
