/*
 * ConstraintLayout whose background follows the day/night mode through a DayNightAttributeHolder
 * built from its XML attributes. All constructors chain to the three-argument one, so every
 * instance gets its holder during construction, and the background is applied again on attach.
 */
package com.zentatra.examedu.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentatra.examedu.base.DayNightAttributeHolder;
import com.zentatra.examedu.listener.IDayNightSwitcher;

public class DNConstraintLayout extends ConstraintLayout implements IDayNightSwitcher {

    private DayNightAttributeHolder mHolder;

    public DNConstraintLayout(Context context) {
        this(context, null);
    }

    public DNConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHolder = new DayNightAttributeHolder(this);
        mHolder.initAttribute(attrs);
    }

    /**
     * Called on a mode switch; it repaints the background the same way attaching to a window does.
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
