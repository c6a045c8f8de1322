/*
 * Records which page and fragment the pager last made primary, so callers can read them later.
 * Each setPrimaryItem call from the pager updates both fields before the getters read them.
 */
package com.base.basemodule.baseadapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * 高级FragmentAdapter
 * 新增功能，获取当前显示的ViewPager位置以及fragment对象
 */
public abstract class FragmentStatePagerAdapterAdvanced extends FragmentStatePagerAdapter {

    /**
     * Stays -1 until the pager first calls setPrimaryItem.
     */
    protected int currentPosition = -1;
    protected Fragment currentFragment;

    public FragmentStatePagerAdapterAdvanced(FragmentManager fm) {
        super(fm);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
        // A non-fragment object updates the position but keeps the previous fragment.
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

}
