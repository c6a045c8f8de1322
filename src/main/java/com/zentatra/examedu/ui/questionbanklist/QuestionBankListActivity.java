/*
 * Shows every subject as a tab over a swipeable pager, with one question bank page per subject.
 * init sets up the pager with a QuestionBankPageAdapter and attaches a TabLayoutMediator.
 * doInitBaseHttp requests the subject list, and bindData stores an AllSubjectDataResponse's data
 * in mSubjectData and passes its list to the adapter. The adapter and the mediator share that
 * data: the adapter sets how many pages exist, and the mediator's callback reads mSubjectData to
 * name each tab.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.model.AllSubjectData;
import com.zentatra.examedu.model.AllSubjectDataResponse;
import com.zentatra.examedu.model.HomeConfigData;
import com.zentatra.examedu.view.FontTextView;

import java.util.List;

public class QuestionBankListActivity extends JFTBaseActivity {

    @BindView(R.id.iv_back_button)
    ImageView ivBackButton;
    @BindView(R.id.tv_cur_title)
    FontTextView tvTitle;
    @BindView(R.id.tab_container)
    TabLayout tabContainer;
    @BindView(R.id.vp2_content)
    ViewPager2 vp2Content;

    private QuestionBankPageAdapter mPageDataAdapter;
    private AllSubjectData mSubjectData;

    private TabLayoutMediator mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();

        mPageDataAdapter = new QuestionBankPageAdapter(this);
        vp2Content.setAdapter(mPageDataAdapter);
        // Keeps up to five pages on either side of the current one alive. On page 0, pages 1 to 5
        // keep their fragments, so returning to them does not create a new fragment and send a new
        // request.
        vp2Content.setOffscreenPageLimit(5);
        // The mediator runs this callback for each position whenever it builds tabs. The checks
        // leave a tab unnamed if the data is missing, the list is null or empty, or the list is
        // shorter than the pager.
        mediator = new TabLayoutMediator(tabContainer, vp2Content, (tab, position) -> {
            if (mSubjectData != null) {
                List<HomeConfigData.DataBean.SubjectsBean> tabList = mSubjectData.getList();

                if (tabList != null && tabList.size() > 0 && position < tabList.size()) {
                    tab.setText(tabList.get(position).getSubjectName());
                }
            }
        });
        // attach builds tabs from the adapter's current count, which is zero here. By default it
        // rebuilds them each time the adapter reports a data change.
        mediator.attach();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataManager.getAllSubjects(new BaseDefaultConfig(true, false, this));
    }

    @Override
    public void bindData(BaseBean response) {
        super.bindData(response);
        if (response instanceof AllSubjectDataResponse) {
            // mSubjectData must be set before updateData. The change notice from updateData makes
            // the mediator rebuild the tabs at once, and the tab callback reads this field for
            // their names.
            mSubjectData = ((AllSubjectDataResponse) response).getData();

            if (mSubjectData != null) {
                mPageDataAdapter.updateData(mSubjectData.getList());
            }
        }
    }

    /**
     * Removes any existing tabs, then adds one per subject labelled with its name. A null or empty
     * list leaves the current tabs untouched.
     */
    private void buildTabs(List<HomeConfigData.DataBean.SubjectsBean> subjectList) {
        populatePageContent(subjectList);
        if (subjectList != null && subjectList.size() > 0) {
            if (tabContainer.getTabCount() > 0) {
                tabContainer.removeAllTabs();
            }

            for (HomeConfigData.DataBean.SubjectsBean subjectsBean : subjectList) {
                TabLayout.Tab curTab = new TabLayout.Tab();
                tabContainer.addTab(curTab.setText(subjectsBean.getSubjectName()));
            }
        }
    }

    @OnClick(R.id.iv_back_button)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy unregisters the mediator's listeners on the pager, the
        // tab layout and the adapter.
        mediator.detach();
        super.onDestroy();
    }

    public static void launchActivity(Context mContext) {
        Intent intent = new Intent(mContext, QuestionBankListActivity.class);
        mContext.startActivity(intent);
    }

    private void populatePageContent(List<HomeConfigData.DataBean.SubjectsBean> subjectList) {
    }
}
