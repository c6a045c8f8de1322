/*
 * FontTextView whose text colour, not its background, follows the day/night mode through a
 * DayNightAttributeHolder built from its XML attributes. Every constructor chains to the
 * three-argument one, so the holder exists before the view is attached.
 */
package com.zentatra.examedu.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zentatra.examedu.base.DayNightAttributeHolder;
import com.zentatra.examedu.listener.IDayNightSwitcher;
import com.zentatra.examedu.view.FontTextView;

public class DNFontTextView extends FontTextView implements IDayNightSwitcher {

    private DayNightAttributeHolder mHolder;

    public DNFontTextView(Context context) {
        this(context, null);
    }

    public DNFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DNFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mHolder = new DayNightAttributeHolder(this);
        mHolder.initAttribute(attrs);
    }

    /**
     * Only the text colour is reset on a mode switch, the same call made on attach.
     */
    @Override
    public void resetDayNightMode() {
        mHolder.setTextViewTextColor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHolder.setTextViewTextColor();
    }
}
