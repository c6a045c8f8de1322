/*
 * Image view whose background and image resource both follow the day/night mode through a
 * DayNightAttributeHolder built from its XML attributes. Every constructor chains to the
 * three-argument one, which creates the holder.
 */
package com.zentatra.examedu.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentatra.examedu.base.DayNightAttributeHolder;
import com.zentatra.examedu.listener.IDayNightSwitcher;

public class DNImageView extends AppCompatImageView implements IDayNightSwitcher {

    private DayNightAttributeHolder mHolder;

    public DNImageView(Context context) {
        this(context, null);
    }

    public DNImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHolder = new DayNightAttributeHolder(this);
        mHolder.initAttribute(attrs);
    }

    /**
     * The background is applied before the image resource, both on a mode switch and when the view
     * is attached.
     */
    @Override
    public void resetDayNightMode() {
        mHolder.setViewBackground();
        mHolder.setImageViewResource();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHolder.setViewBackground();
        mHolder.setImageViewResource();
    }
}
