/*
 * Feeds a ViewPager fragments from a list by position, with the page count taken from the list
 * size.
 */
package com.zentatra.examedu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentatra.examedu.base.JFTBaseFragment;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the list must stay indexable for every position below getCount.
     */
    List<JFTBaseFragment> mJFTBaseFragments;

    public MyPagerAdapter(FragmentManager fm, List<JFTBaseFragment> JFTBaseFragments) {
        super(fm);
        mJFTBaseFragments=JFTBaseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mJFTBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        return mJFTBaseFragments.size();
    }
    public void setJFTBaseFragments(List<JFTBaseFragment> JFTBaseFragments){
        mJFTBaseFragments=JFTBaseFragments;
        // Tells the pager to re-read getCount after the list is swapped.
        notifyDataSetChanged();
    }
}
