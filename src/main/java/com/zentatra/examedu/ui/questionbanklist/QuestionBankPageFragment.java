/*
 * Shows one subject's question bank categories in a two-column grid, and each card opens the
 * answer screen for its category. newInstance puts the subject id in the arguments, and
 * initIntentAndMemData reads it. doInitBaseHttp uses the id to request the categories, and
 * bindData passes the returned list to the adapter built in initWidget. The adapter draws each
 * item through convertPageData and names an empty-page layout.
 */
package com.zentatra.examedu.ui.questionbanklist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.basemodule.baseadapter.RecyclerAdapterHelper;
import com.base.basemodule.baseadapter.RecyclerDataObserverForEmptyAdapter;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.measureutils.DensityUtil;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseFragment;
import com.zentatra.examedu.model.HomeConfigData;
import com.zentatra.examedu.model.TabSubjectCategoriesData;
import com.zentatra.examedu.model.TabSubjectCategoriesResponse;
import com.zentatra.examedu.ui.problem.QuestionAnswerActivity;
import com.zentatra.examedu.view.GridMiddleItemDecoration;

public class QuestionBankPageFragment extends JFTBaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private RecyclerDataObserverForEmptyAdapter<HomeConfigData.DataBean.QuestionBankBean> mAdapter;
    private String subjectId;

    @Override
    public View createContentView() {
        // Inflating with a null parent means the XML root's layout params are not applied when the
        // view is created.
        return getLayoutInflater().inflate(R.layout.fragment_question_bank_page, null);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        if (getArguments() != null) {
            // The key matches the one in newInstance. Without arguments or without the key,
            // subjectId stays null and no request is made.
            subjectId = getArguments().getString("subject_id", null);
        }
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
        hideTitleBar(false);
        mAdapter = new RecyclerDataObserverForEmptyAdapter<HomeConfigData.DataBean.QuestionBankBean>(getActivity(), new int[]{R.layout.item_popular_question_bank}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {
                convertPageData(helper, item);
            }

            @Override
            public void convertEmptyLayout(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {

            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.layout_empty_page;
            }
        };
        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvContent.setAdapter(mAdapter);
        // The gap conversion needs the activity as context, so the decoration is skipped while the
        // fragment has no activity.
        if (getActivity() != null) {
            // The same 20 dp value in pixels is used for both gaps, about 60 px on a screen with
            // density 3.
            int gapValue = DensityUtil.dip2px(getActivity(), 20);
            rvContent.addItemDecoration(new GridMiddleItemDecoration(gapValue, gapValue));
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // A null or empty id skips the request, so the grid gets no items.
        if (!TextUtils.isEmpty(subjectId)) {
            dataManager.subjectCategories(subjectId, new BaseDefaultConfig(false, false, this));
        }

    }

    @Override
    public void bindData(BaseBean response) {
        super.bindData(response);
        if (response instanceof TabSubjectCategoriesResponse) {
            TabSubjectCategoriesData categoriesData = ((TabSubjectCategoriesResponse) response).getData();
            // Guards against a response with no data and against a response that arrives before
            // initWidget has built the adapter.
            if (categoriesData != null && mAdapter != null) {
                mAdapter.addAll(categoriesData.getList());
            }
        }
    }

    private void convertPageData(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean questionBankBean) {
        if (questionBankBean != null) {
            helper.setText(R.id.tv_bank_name, questionBankBean.getCategoryName());
            // The name view and the title view both show the category name.
            helper.setText(R.id.tv_bank_title, questionBankBean.getCategoryName());
            helper.setText(R.id.tv_des, questionBankBean.getCategoryDesc());
            // A click opens the answer screen with the category's id as a string and its name.
            helper.getItemView().setOnClickListener(v -> QuestionAnswerActivity.launchActivity(getActivity(), String.valueOf(questionBankBean.getId()), questionBankBean.getCategoryName(), false));
        }
    }

    /**
     * Creating the fragment through this method puts the subject id in the arguments bundle, which
     * the system keeps when it recreates the fragment.
     */
    public static QuestionBankPageFragment newInstance(String subjectId) {
        QuestionBankPageFragment questionBankPageFragment = new QuestionBankPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        questionBankPageFragment.setArguments(bundle);
        return questionBankPageFragment;
    }
}
