/*
 * Holds one ViewPager page's view with its position, and stores the holder on that view under a
 * tag so that later calls reuse it. Both static get methods add the page view to the container.
 * For a new page, the constructors inflate or wrap the view and tag it. For a returned view, the
 * tag lookup fetches the stored holder and only its position is updated.
 */
package com.base.basemodule.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.basemodule.R;

/**
 * ViewPager的ViewHolder类
 */
public final class PagerAdapterHelper extends BaseAdapterHelper<PagerAdapterHelper> {

    protected View convertView;
    protected int position = -1;

    private PagerAdapterHelper(Context context, ViewGroup container, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflating with attachToRoot false leaves the single explicit addView below to attach the
        // view.
        convertView = LayoutInflater.from(context).inflate(layoutId, container, false);
        convertView.setTag(R.id.tag_adapter_helper, this);
        container.addView(convertView);
    }

    private PagerAdapterHelper(Context context, ViewGroup container, View view, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = view;
        convertView.setTag(R.id.tag_adapter_helper, this);
        container.addView(convertView);
    }


    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new PagerAdapterHelper(context, parent, layoutId, position);
        }
        // Expects a view tagged by one of these constructors; an untagged view yields a null
        // holder here.
        PagerAdapterHelper holder = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
        holder.position = position;
        // Android's addView rejects a child that still has a parent, so the view must already be
        // detached from its previous container.
        parent.addView(convertView);
        return holder;
    }


    /**
     * With initViewHolder true, a new holder is always created and replaces any existing tag, even
     * on an already-tagged view.
     */
    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int position, boolean initViewHolder) {
        //第一次加载布局初始化
        if (initViewHolder) {
            return new PagerAdapterHelper(context, parent, convertView, position);
        }
        //重复展示view时
        PagerAdapterHelper holder = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
        holder.position = position;
        parent.addView(convertView);
        return holder;
    }


    @Override
    public View getItemView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
