/*
 * Shows the user's favorites as two swipeable pages, a question-bank grid and an article list,
 * with the tab titles kept in step with the pager. The outer pager adapter reports two pages and
 * sends each one to its builder by position. Each builder creates its inner list once and
 * afterwards only refreshes it. doInitBaseHttp passes the cached collected ids to
 * dataManager.collectExams, and bindData stores the returned list and re-binds page 0 so the grid
 * picks it up.
 */
package com.zentatra.examedu.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.baseadapter.RecyclerAdapter;
import com.base.basemodule.baseadapter.RecyclerAdapterHelper;
import com.base.basemodule.baseadapter.RecyclerDataObserverForEmptyAdapter;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.measureutils.DensityUtil;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.model.HomeConfigData;
import com.zentatra.examedu.model.TabSubjectCategoriesData;
import com.zentatra.examedu.model.TabSubjectCategoriesResponse;
import com.zentatra.examedu.ui.problem.QuestionAnswerActivity;
import com.zentatra.examedu.utils.UserHelper;
import com.zentatra.examedu.view.FontTextView;
import com.zentatra.examedu.view.GridMiddleItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class MyFavoritesActivity extends JFTBaseActivity {
    @BindView(R.id.iv_back_button)
    ImageView ivBackButton;
    @BindView(R.id.tv_page_title)
    FontTextView tvPageTitle;
    @BindView(R.id.tab_page_title)
    TabLayout tabPageTitle;
    @BindView(R.id.vp2_content)
    ViewPager2 vp2Content;
    @BindView(R.id.v_title_bar_bg)
    View vTitleBarBg;


    /**
     * Tab titles in page order: index 0 is the question-bank page and index 1 the article page,
     * matching the view-type dispatch in convert and the mediator's lookup by position.
     */
    private String[] titleStrs = new String[]{"题库", "文章"};
    private RecyclerAdapter<String> mPageAdapter;
    /**
     * Kept in a field so onDestroy can detach it from the tab layout and pager.
     */
    private TabLayoutMediator mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... view) {
        super.initWidget(view);
        tvPageTitle.setText("我的收藏");
        // Both pages inflate this one layout; what fills it depends on the view type.
        mPageAdapter = new RecyclerAdapter<String>(this, new int[]{R.layout.fragment_question_bank_page}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, String item) {
                // The view type equals the position (see getItemViewType), so position 1 builds
                // the article page and position 0 the question-bank page.
                if (helper.getItemViewType() == 1) {
                    convertArticlePage(helper);
                } else {
                    convertQuestionPage(helper);
                }
            }

            @Override
            public int getItemCount() {
                // Fixed at two whatever the added list holds, one page per title.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
        // The items only mirror the titles; convert never reads the string itself.
        mPageAdapter.addAll(Arrays.asList(titleStrs));
        vp2Content.setAdapter(mPageAdapter);

        // Tab labels are looked up in titleStrs by the same position the pager uses.
        mediator = new TabLayoutMediator(tabPageTitle, vp2Content, (tab, position) -> tab.setText(titleStrs[position]));
        mediator.attach();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        try {
            // Any failure here is caught below and no request is made, for example a
            // NullPointerException when the cached user info is null.
            Set<String> ids = UserHelper.getInstance().getUserCacheQuestionInfo().collectedIds.keySet();
            // Copies only the keys of collectedIds into a list for collectExams; their values are
            // not sent.
            List<String> list = new ArrayList<>(ids.size());
            list.addAll(ids);
            dataManager.collectExams(list, new BaseDefaultConfig(true, false, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // Only this response type is handled, and its list replaces questionBankList.
        if (baseBean instanceof TabSubjectCategoriesResponse) {
            TabSubjectCategoriesData data = ((TabSubjectCategoriesResponse) baseBean).getData();
            if (data != null) {
                questionBankList = data.getList();
                // Rebinding page 0 runs convertQuestionPage again, whose existing-adapter branch
                // hands over the new list; null data leaves the old list and page untouched.
                mPageAdapter.notifyItemChanged(0);
            }
        } else if (baseBean instanceof Object) {

        }
    }

    private List<HomeConfigData.DataBean.QuestionBankBean> questionBankList;

    /**
     * The inner adapter and layout manager are set up once per RecyclerView; later rebinds hand
     * the existing adapter the current list.
     */
    private void convertQuestionPage(RecyclerAdapterHelper helper) {
        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A RecyclerView that already holds an adapter was built on an earlier bind, so the else
        // branch only replaces its data.
        if (adapter == null) {
            // On the first bind questionBankList may still be null, because bindData sets it only
            // after a response arrives.
            final RecyclerView.Adapter finalAdapter = new RecyclerDataObserverForEmptyAdapter<HomeConfigData.DataBean.QuestionBankBean>(this, questionBankList, new int[]{R.layout.item_popular_question_bank}) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {
                    convertQuestionPageItem(helper, item);
                }

                @Override
                public void convertEmptyLayout(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {

                }

                @Override
                public int getEmptyLayoutId() {
                    return R.layout.layout_empty_page;
                }
            };
            // Two columns; rows whose view type is VIEW_TYPE_EMPTY span the full row, all others take one
            // column.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = finalAdapter.getItemViewType(position);
                    if (itemViewType == RecyclerDataObserverForEmptyAdapter.VIEW_TYPE_EMPTY) {
                        return manager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(finalAdapter);
            // 20 dp is converted to pixels for both gaps. The decoration is added only in this
            // first-time branch, so rebinds don't stack extra spacing.
            int dip = DensityUtil.dip2px(this, 20);
            recyclerView.addItemDecoration(new GridMiddleItemDecoration(dip, dip));
        } else {
            ((RecyclerAdapter) adapter).replaceAll(questionBankList);
        }
    }

    private void convertQuestionPageItem(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {
        // A null item is left unbound, so its recycled view keeps whatever it last showed.
        if (item != null) {
            helper.setText(R.id.tv_bank_name, item.getCategoryName());
            helper.setText(R.id.tv_bank_title, item.getCategoryParentName());
            helper.setText(R.id.tv_des, item.getCategoryDesc());
            helper.getItemView().setOnClickListener((v) -> {
                // Passes the bank's id as a string together with its category name.
                QuestionAnswerActivity.launchActivity(this, String.valueOf(item.getId()), item.getCategoryName(),true);
            });
        }
    }

    private void convertArticlePage(RecyclerAdapterHelper helper) {
        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            // Created with no data and with empty convert and convertEmptyLayout, so the article
            // list binds nothing of its own.
            final RecyclerView.Adapter emptyAdapter = new RecyclerDataObserverForEmptyAdapter<Object>(this, null, new int[]{R.layout.item_popular_picks}) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, Object item) {

                }

                @Override
                public void convertEmptyLayout(RecyclerAdapterHelper helper, Object item) {

                }

                @Override
                public int getEmptyLayoutId() {
                    return R.layout.layout_empty_page;
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(emptyAdapter);
        } else {
            // The existing adapter is only told to redraw; no new data reaches it.
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_back_button)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the mediator removes its listeners from the tab
        // layout and pager.
        mediator.detach();
        super.onDestroy();
    }

    /**
     * Starts this screen without extras; its data is loaded after creation.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MyFavoritesActivity.class));
    }
}
