/*
 * LinearLayout whose background follows the day/night mode through a DayNightAttributeHolder built
 * from its XML attributes. The shorter constructors chain down to the three-argument one, so each
 * instance creates its holder.
 */
package com.zentatra.examedu.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zentatra.examedu.base.DayNightAttributeHolder;
import com.zentatra.examedu.listener.IDayNightSwitcher;

public class DNLinearLayout extends LinearLayout implements IDayNightSwitcher {

    private DayNightAttributeHolder mHolder;

    public DNLinearLayout(Context context) {
        this(context, null);
    }

    public DNLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHolder = new DayNightAttributeHolder(this);
        mHolder.initAttribute(attrs);
    }

    /**
     * It repaints the background for the current mode, matching the call made on attach.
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
