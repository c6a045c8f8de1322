/*
 * Supplies ViewPager2 with one QuestionBankPageFragment per subject, tied to the activity's
 * fragment manager and lifecycle. updateData replaces the list and reports a full change, so the
 * pager and an attached tab mediator rebuild.
 */
package com.zentatra.examedu.ui.questionbanklist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zentatra.examedu.model.HomeConfigData;

import java.util.List;

public class QuestionBankPageAdapter extends FragmentStateAdapter {

    private List<HomeConfigData.DataBean.SubjectsBean> dataList;

    public QuestionBankPageAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity, null);
    }

    public QuestionBankPageAdapter(FragmentActivity fragmentActivity, List<HomeConfigData.DataBean.SubjectsBean> dataList) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        this.dataList = dataList;
    }


    @Override
    public Fragment createFragment(int position) {
        // getItemCount is 0 while the list is null, so the pager asks for no page then. Each page
        // gets its subject's id converted to a string.
        return dataList == null ? null : QuestionBankPageFragment.newInstance(String.valueOf(dataList.get(position).getId()));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void updateData(List<HomeConfigData.DataBean.SubjectsBean> dataList) {
        // The list is kept by reference, not copied.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
