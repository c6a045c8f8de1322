/*
 * Plain View whose background follows the day/night mode through a DayNightAttributeHolder built
 * from its XML attributes. Each constructor chains to the three-argument one, which creates the
 * holder.
 */
package com.zentatra.examedu.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zentatra.examedu.base.DayNightAttributeHolder;
import com.zentatra.examedu.listener.IDayNightSwitcher;

public class DNView extends View implements IDayNightSwitcher {

    private DayNightAttributeHolder mHolder;

    public DNView(Context context) {
        this(context, null);
    }

    public DNView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHolder = new DayNightAttributeHolder(this);
        mHolder.initAttribute(attrs);
    }

    /**
     * The same background call runs on a mode switch and when the view is attached.
     */
    @Override
    public void resetDayNightMode() {
        mHolder.setViewBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHolder.setViewBackground();
    }
}
