/*
 * Chooses how each ViewPager page gets its PagerAdapterHelper. When a single layout id is set,
 * pages are inflated from that layout or reused. When it is not, pages come from createView, or
 * from the returned view, and are always wrapped in a new holder.
 */
package com.base.basemodule.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager加载多布局适配器
 */
public abstract class ViewPagerAdapter<T> extends BaseViewPagerAdapter<T, PagerAdapterHelper> {


    public ViewPagerAdapter(Context context) {
        super(context);
    }

    public ViewPagerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public ViewPagerAdapter(Context context, List<T> data, int layoutResId) {
        super(context, data, layoutResId);
    }


    @Override
    protected PagerAdapterHelper getAdapterHelper(int pos, View convertView, ViewGroup container) {
        //使用单个布局
        if (layoutResId != 0) {
            return PagerAdapterHelper.get(context, convertView, container, layoutResId, pos);
        } else {
            //第一次显示，初始化view
            if (convertView == null) {
                return PagerAdapterHelper.get(context, createView(container, pos), container, pos, true);
            } else {
                //直接添加view
                return PagerAdapterHelper.get(context, convertView, container, pos, true);
            }
        }
    }
}
