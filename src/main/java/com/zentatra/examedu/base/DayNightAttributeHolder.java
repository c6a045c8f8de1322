/*
 * Reads three resource ids from a view's XML attributes (background, text color and image source)
 * and can reapply each of them to that view later. initAttribute must run before the setters;
 * otherwise the ids are still 0. Each setter wraps its call in a catch-all, so an id that cannot
 * be resolved, such as the -1 stored for a missing attribute, only prints a stack trace instead of
 * crashing.
 */
package com.zentatra.examedu.base;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zentatra.examedu.R;

public class DayNightAttributeHolder {
    private View paramsView;
    private int backgroundResourceId;
    private int textColorResourceId;
    private int imageSrcResourceId;

    public DayNightAttributeHolder(View view) {
        paramsView = view;
    }

    public void initAttribute(AttributeSet attrs) {
        // Without a view, a context or attributes, nothing is read and all three ids keep their
        // default of 0.
        if (paramsView == null || paramsView.getContext() == null || attrs == null) {
            return;
        }
        TypedArray typedArray = paramsView.getContext().obtainStyledAttributes(attrs, R.styleable.IDayNightSwitcher);
        // A missing attribute gives -1.
        backgroundResourceId = typedArray.getResourceId(R.styleable.IDayNightSwitcher_dn_background, -1);
        textColorResourceId = typedArray.getResourceId(R.styleable.IDayNightSwitcher_dn_textColor, -1);
        imageSrcResourceId = typedArray.getResourceId(R.styleable.IDayNightSwitcher_dn_src, -1);
        // The TypedArray is recycled right after the three reads, so it must not be touched after
        // this line.
        typedArray.recycle();
    }

    public void setViewBackground() {
        try {
            // An unresolvable id makes ContextCompat.getDrawable throw, and the catch below leaves
            // the current background unchanged.
            paramsView.setBackground(ContextCompat.getDrawable(paramsView.getContext(), backgroundResourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextViewTextColor() {
        try {
            // Only TextView and its subclasses get a color; any other view is left alone.
            if (paramsView instanceof TextView) {
                ((TextView) paramsView).setTextColor(ContextCompat.getColor(paramsView.getContext(), textColorResourceId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageViewResource() {
        try {
            // Only AppCompatImageView instances are updated; a plain ImageView is skipped by this
            // check.
            if (paramsView instanceof AppCompatImageView) {
                ((AppCompatImageView) paramsView).setImageResource(imageSrcResourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
