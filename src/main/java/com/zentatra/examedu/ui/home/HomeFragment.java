/*
 * Builds the home screen. It requests the home configuration, turns it into an ordered list of
 * typed sections (banner, subject navigation, question bank, suggested articles) and shows them in
 * one vertical RecyclerView whose adapter picks a row layout from each section's type. Each
 * section row creates its own nested adapter the first time it is bound and only swaps that
 * adapter's data on later binds. The "换一批" action requests new articles, and bindData replaces the
 * last row with them. The side drawer handles text size, favorites, feedback, legal pages and the
 * day/night switch, which fades out a snapshot of the old screen while every view and icon is
 * recolored.
 */
package com.zentatra.examedu.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.basemodule.baseadapter.RecyclerAdapter;
import com.base.basemodule.baseadapter.RecyclerAdapterHelper;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.measureutils.DensityUtil;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.base.JFTBaseFragment;
import com.zentatra.examedu.base.widget.DNDrawerLayout;
import com.zentatra.examedu.base.widget.DNFontTextView;
import com.zentatra.examedu.listener.IDayNightSwitcher;
import com.zentatra.examedu.manager.NightModeConfigManager;
import com.zentatra.examedu.model.HomeConfigData;
import com.zentatra.examedu.model.MultipleEntityData;
import com.zentatra.examedu.model.SuggestArticles;
import com.zentatra.examedu.ui.favorite.MyFavoritesActivity;
import com.zentatra.examedu.ui.problem.QuestionAnswerActivity;
import com.zentatra.examedu.ui.questionbanklist.QuestionBankListActivity;
import com.zentatra.examedu.ui.questionbanklist.QuestionBankPageActivity;
import com.zentatra.examedu.utils.DispatcherManager;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.utils.StatusBarUtil;
import com.zentatra.examedu.view.CommonDialogFragment;
import com.zentatra.examedu.view.DialogFactory;
import com.zentatra.examedu.view.GridMiddleItemDecoration;
import com.zentatra.examedu.view.RoundAngleImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the home section list and the drawer menu. mAdapter is created lazily by the
 * first home-config response and is reused after that.
 */
public class HomeFragment extends JFTBaseFragment {

    /**
     * Section view types stored in MultipleEntityData. Display order is set by convertData, not by
     * these numbers: banner, navigation, question bank, then popular picks last.
     */
    private static final int TYPE_BANNER = 0; //轮播图
    private static final int TYPE_SECONDARY_NAVIGATION = 1; //套题库
    private static final int TYPE_POPULAR_PICKS = 2; //热点精选
    private static final int TYPE_QUESTION_BANK = 3; //热门题库
    /**
     * Number of rows in the horizontal question-bank grid. It also decides which adapter positions
     * count as the first column when start margins are set.
     */
    private final int QUESTION_BANK_SPAN_COUNT = 2; //热门题库显示行数
    /**
     * Views injected by ButterKnife from the fragment_home ids. They are used directly in
     * initWidget and the click handlers.
     */
    @BindView(R.id.root_drawer)
    DNDrawerLayout rootDrawer;
    @BindView(R.id.rv_home_container)
    RecyclerView rvHomeContainer;
    @BindView(R.id.v_text_size_click_area)
    View vTextSizeClickArea;
    @BindView(R.id.iv_text_size)
    ImageView ivTextSize;
    @BindView(R.id.tv_text_size)
    DNFontTextView tvTextSize;
    @BindView(R.id.v_theme_mode_click_area)
    View vThemeModeClickArea;
    @BindView(R.id.iv_theme_mode)
    ImageView ivThemeMode;
    @BindView(R.id.tv_theme_mode)
    DNFontTextView tvThemeMode;
    @BindView(R.id.v_about_us_click_area)
    View vAboutUsClickArea;
    @BindView(R.id.iv_about_us)
    ImageView ivAboutUs;
    @BindView(R.id.tv_about_us)
    DNFontTextView tvAboutUs;
    @BindView(R.id.v_middle_line)
    View vMiddleLine;
    @BindView(R.id.v_my_favorites_click_area)
    View vMyFavoritesClickArea;
    @BindView(R.id.iv_my_favorites)
    ImageView ivMyFavorites;
    @BindView(R.id.tv_my_favorites)
    DNFontTextView tvMyFavorites;
    @BindView(R.id.v_feed_back_click_area)
    View vFeedBackClickArea;
    @BindView(R.id.iv_feed_back)
    ImageView ivFeedBack;
    @BindView(R.id.tv_feed_back)
    DNFontTextView tvFeedBack;
    @BindView(R.id.iv_draw_menu)
    RoundAngleImageView ivDrawMenu;
    @BindView(R.id.tv_app_name)
    DNFontTextView tvAppName;
    @BindView(R.id.fab_close)
    FloatingActionButton fabClose;
    @BindView(R.id.draw_menu)
    View drawMenu;

    /**
     * Stays null until the first HomeConfigData is bound, which is why the SuggestArticles branch
     * of bindData checks it before editing rows.
     */
    private RecyclerAdapter mAdapter;

    @Override
    public View createContentView() {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against a
        // container here.
        return getLayoutInflater().inflate(R.layout.fragment_home, null);
    }

    @Override
    public void initWidget(View... view) {
        super.initWidget(view);
        hideTitleBar(false);

        // The toggle is attached without a toolbar. It only listens to drawer events, and the app
        // name string is reused for both the open and close descriptions.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                rootDrawer,
                R.string.app_name,
                R.string.app_name
        );
        rootDrawer.addDrawerListener(drawerToggle);
        //设置RecyclerView对应的LayoutManager
        rvHomeContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Wires the drawer first, then tints the drawer icons and the status bar for the mode
        // currently saved, so the first frame already matches the theme.
        initDrawerLayout();
        refreshSVG();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();

        // Asks for the home configuration. A HomeConfigData result is handled in bindData, which
        // rebuilds all sections through updateHomeCategories.
        dataManager.homeIndex(new BaseDefaultConfig(false, true, this));
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();

    }

    /**
     * Sends results by type. A full config rebuilds every section, while a SuggestArticles batch
     * touches only the popular-picks row.
     */
    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);

        if (baseBean instanceof HomeConfigData) {
            updateHomeCategories((HomeConfigData) baseBean);
        } else if (baseBean instanceof SuggestArticles) {
            if (null != mAdapter) {
                // Edits the list returned by getAll in place and then calls notifyDataSetChanged.
                // A popular-picks row is therefore replaced only when it is the last entry.
                // Example: [banner, nav, bank, picks] drops picks and appends the new batch. With
                // [banner, nav, bank] the batch is simply appended.
                List<MultipleEntityData> dataList = mAdapter.getAll();
                MultipleEntityData entityData = dataList.get(dataList.size() - 1);
                if (entityData.getViewType() == TYPE_POPULAR_PICKS) {
                    dataList.remove(dataList.size() - 1);//移除热点精选
                }
                List<HomeConfigData.DataBean.SuggestArticlesBean> data = ((SuggestArticles) baseBean).data;
                // An empty or null batch leaves the row removed, so the section disappears until
                // the next full refresh.
                if (null != data && data.size() > 0) {
                    dataList.add(new MultipleEntityData(TYPE_POPULAR_PICKS, data));
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initDrawerLayout() {
        drawMenu.setOnTouchListener((v, event) -> {
            // 消费触摸事件，避免传递到菜单下层的视图
            return true;
        });
        vTextSizeClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogFragment fragment = DialogFactory.INSTANCE.createSizeChooseDialog(null);
                // Skips showing the size dialog when the fragment is detached or the host activity
                // is finishing, because there would be no live screen to show it on.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    fragment.show(getChildFragmentManager(), "size choose1");
                }
            }
        });
    }

    /**
     * 服务器配置化数据，针对不同的数据显示不同的布局
     */
    private void updateHomeCategories(HomeConfigData homeConfigData) {
        // The first call builds the sectioned adapter. Later calls keep that adapter and replace
        // its whole list, so existing nested RecyclerViews get rebound rather than recreated.
        List<MultipleEntityData> dataList = convertData(homeConfigData);
        //控制不同的RecyclerView的布局
        if (mAdapter == null) {
            mAdapter = new RecyclerAdapter<MultipleEntityData>(getActivity(),
                    dataList, new int[]
                    {R.layout.item_home_banner_module,
                            R.layout.item_home_secondary_navigation_module,
                            R.layout.item_home_common_module}) {

                @Override
                protected void convert(RecyclerAdapterHelper helper, MultipleEntityData item) {
                    // Sends each row to its section binder. The instanceof List check guards the
                    // unchecked casts, so a row whose data is not a list is left unbound.
                    int type = item.getViewType();
                    switch (type) {
                        case TYPE_BANNER:
                            if (item.getData() instanceof List) {
                                convertBanner(helper, (List<HomeConfigData.DataBean.BannersBean>) item.getData());
                            }
                            break;
                        case TYPE_SECONDARY_NAVIGATION:
                            if (item.getData() instanceof List) {
                                convertSecondaryNavigation(helper, (List<HomeConfigData.DataBean.SubjectsBean>) item.getData());
                            }
                            break;
                        case TYPE_POPULAR_PICKS:
                            if (item.getData() instanceof List) {
                                convertPopularPicks(helper, (List<HomeConfigData.DataBean.SuggestArticlesBean>) item.getData());
                            }
                            break;
                        case TYPE_QUESTION_BANK:
                            if (item.getData() instanceof List) {
                                convertQuestionBank(helper, (List<HomeConfigData.DataBean.QuestionBankBean>) item.getData());
                            }
                            break;
                    }

                }

                @Override
                public int getItemViewType(int position) {
                    return dataList.get(position).getViewType();
                }

                @Override
                public int getLayoutResId(int viewType) {
                    switch (viewType) {
                        case TYPE_BANNER:
                            return R.layout.item_home_banner_module;
                        case TYPE_SECONDARY_NAVIGATION:
                            return R.layout.item_home_secondary_navigation_module;
                        case TYPE_POPULAR_PICKS:
                            return R.layout.item_home_common_module;
                        case TYPE_QUESTION_BANK:
                            return R.layout.item_home_common_module;
                    }
                    return 0;
                }
            };
            rvHomeContainer.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(dataList);
        }
    }

    /**
     * Adds a section only when its list is non-null and non-empty, and returns an empty list when
     * getData() is null. Example: banners empty, three subjects, four question banks, no articles
     * gives [SECONDARY_NAVIGATION, QUESTION_BANK].
     */
    private List<MultipleEntityData> convertData(HomeConfigData homeConfigData) {
        List<MultipleEntityData> dataList = new ArrayList<>();
        if (null != homeConfigData.getData()) {
            if (homeConfigData.getData().getBanners() != null && homeConfigData.getData().getBanners().size() > 0) {
                dataList.add(new MultipleEntityData(TYPE_BANNER, homeConfigData.getData().getBanners()));
            }
            if (homeConfigData.getData().getSubjects() != null && homeConfigData.getData().getSubjects().size() > 0) {
                dataList.add(new MultipleEntityData(TYPE_SECONDARY_NAVIGATION, homeConfigData.getData().getSubjects()));
            }
            if (homeConfigData.getData().getQuestionBank() != null && homeConfigData.getData().getQuestionBank().size() > 0) {
                dataList.add(new MultipleEntityData(TYPE_QUESTION_BANK, homeConfigData.getData().getQuestionBank()));
            }
            if (homeConfigData.getData().getSuggestArticles() != null && homeConfigData.getData().getSuggestArticles().size() > 0) {
                dataList.add(new MultipleEntityData(TYPE_POPULAR_PICKS, homeConfigData.getData().getSuggestArticles()));
            }
        }
        return dataList;
    }

    /**
     * banner数据
     */
    private void convertBanner(RecyclerAdapterHelper helper, List<HomeConfigData.DataBean.BannersBean> homeList) {
        ((Banner) helper.getView(R.id.banner_image)).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getActivity()))
                .setAdapter(new BannerImageAdapter<HomeConfigData.DataBean.BannersBean>(homeList) {
                    // Called by the banner for each page and loads that page's image URL into the
                    // holder's ImageView. The banner gets a new indicator and adapter every time
                    // its row is bound, and it is tied to this fragment's lifecycle.
                    @Override
                    public void onBindView(BannerImageHolder holder,
                                           HomeConfigData.DataBean.BannersBean data,
                                           int position,
                                           int size) {
                        setBitmapToImageView(holder.imageView, data.getImgUrl(), 0);
                    }
                });
    }

    /**
     * 套卷库
     */
    private void convertSecondaryNavigation(RecyclerAdapterHelper helper, List<HomeConfigData.DataBean.SubjectsBean> list) {
        // Creates the subject adapter only on the first bind of this row. Later binds call
        // replaceAll on the existing adapter, so listeners and settings made here are not
        // repeated.
        RecyclerView recyclerView = helper.getView(R.id.rv_secondary_navigation);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setAdapter(new RecyclerAdapter<HomeConfigData.DataBean.SubjectsBean>(getActivity(),
                        list, new int[]{R.layout.item_secondary_navigation}) {

                    @Override
                    protected void convert(RecyclerAdapterHelper helper, HomeConfigData.DataBean.SubjectsBean item) {
                        helper.setText(R.id.tv_name, item.getSubjectName());
                        // Concatenating with the empty literal always yields a non-null String, so
                        // length() below cannot throw.
                        String categorySimpleName = "" + item.getCategorySimpleName();
                        TextView tvSimple = helper.getView(R.id.tv_simple);
                        // A two-character label is drawn at 17sp and any other length at 13sp. For
                        // example, a 2-character label gets 17sp and a 4-character one gets 13sp,
                        // which keeps longer labels inside the same badge.
                        if (categorySimpleName.length() == 2) {
                            tvSimple.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        } else {
                            tvSimple.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        }
                        tvSimple.setText(categorySimpleName);

                        helper.setText(R.id.tv_func, item.getCategoryFunc());
                        helper.getItemView().setOnClickListener(v -> {
                            // Calls the base click handling before opening the subject's
                            // question-bank page with its id as a string and its name.
                            HomeFragment.super.onViewClick(v);
                            QuestionBankPageActivity.launchActivity(getActivity(), String.valueOf(item.getId()), item.getSubjectName());
                        });
                    }
                });
                // Turns off nested scrolling so the inner list does not scroll on its own and the
                // outer home list carries the scroll.
                recyclerView.setNestedScrollingEnabled(false);
            } else {
                ((RecyclerAdapter) adapter).replaceAll(list);
            }
        }
    }

    /**
     * 热点精选
     */
    private void convertPopularPicks(RecyclerAdapterHelper helper, List<HomeConfigData.DataBean.SuggestArticlesBean> list) {
        // Fills the shared common module as the "编辑精选" list. The nested adapter is created once
        // and refreshed with replaceAll after that.
        RecyclerView recyclerView = helper.getView(R.id.rv_module_container);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setAdapter(new RecyclerAdapter<HomeConfigData.DataBean.SuggestArticlesBean>(getActivity(),
                        list, new int[]{R.layout.item_popular_picks}) {

                    @Override
                    protected void convert(RecyclerAdapterHelper helper, HomeConfigData.DataBean.SuggestArticlesBean item) {
                        // Articles with an empty icon URL show the bundled default cover instead
                        // of attempting a load.
                        if (TextUtils.isEmpty(item.getArticleIcon())) {
                            helper.setImageResource(R.id.iv_cover, R.drawable.icon_course_default_bg);
                        } else {
                            setBitmapToImageView(helper.getView(R.id.iv_cover), item.getArticleIcon(), 0);
                        }
                        helper.setText(R.id.tv_picks_title, item.getArticleTitle());
                        helper.setText(R.id.tv_picks_content, item.getArticleDesc());
                    }
                });
                // Vertical list of articles, with nested scrolling off so the outer list carries
                // the scroll.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setNestedScrollingEnabled(false);
            } else {
                ((RecyclerAdapter) adapter).replaceAll(list);
            }
        }
        // The header texts and refresh icon are written on every bind because this layout is
        // shared with the question-bank section, which sets its own title.
        helper.setText(R.id.tv_title, "编辑精选");
        helper.setText(R.id.tv_more, "不感兴趣，换一批");
        helper.setImageResource(R.id.iv_more, R.drawable.icon_refresh);
        // The "换一批" request passes the fragment in its config. The new batch reaches the
        // SuggestArticles branch of bindData, which swaps this row.
        helper.setOnClickListener(R.id.v_more_click_area, v -> {
            //换一批
            dataManager.nextArticles(new BaseDefaultConfig(false, false, this));
        });
    }

    /**
     * 热门题库
     */
    private void convertQuestionBank(RecyclerAdapterHelper helper, List<HomeConfigData.DataBean.QuestionBankBean> list) {
        // Fills the shared common module as a horizontally scrolling grid with
        // QUESTION_BANK_SPAN_COUNT rows. Tapping a cell opens that bank's answer screen.
        RecyclerView recyclerView = helper.getView(R.id.rv_module_container);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setAdapter(new RecyclerAdapter<HomeConfigData.DataBean.QuestionBankBean>(getActivity(),
                        list, new int[]{R.layout.item_popular_question_bank}) {

                    @Override
                    protected void convert(RecyclerAdapterHelper helper, HomeConfigData.DataBean.QuestionBankBean item) {
                        helper.setText(R.id.tv_bank_name, item.getCategoryName());
                        helper.setText(R.id.tv_des, item.getCategoryDesc());
                        helper.setText(R.id.tv_bank_title, item.getCategoryParentName());
                        // Margin and click setup are skipped while detached, because dip2px and
                        // launching both need the activity.
                        if (null != getActivity()) {
                            ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                // A horizontal grid fills column by column, so positions below the
                                // span count sit in the first column. Example with 2 rows:
                                // positions 0 and 1 get a 16dp start margin, and position 2 starts
                                // the second column with 0. The else branch resets recycled views
                                // that earlier held a first-column item.
                                if (helper.getAdapterPosition() < QUESTION_BANK_SPAN_COUNT) {
                                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(DensityUtil.dip2px(getActivity(), 16));
                                } else {
                                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(0);
                                }
                            }

                            helper.getItemView().setOnClickListener(v -> {
                                HomeFragment.super.onViewClick(v);
                                QuestionAnswerActivity.launchActivity(getActivity(), String.valueOf(item.getId()), item.getCategoryName(), false);
                            });
                        }
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), QUESTION_BANK_SPAN_COUNT, RecyclerView.HORIZONTAL, false));
                // Removes any decoration already at index 0 before adding the grid spacing, so the
                // same RecyclerView never ends up with two spacing decorations.
                if (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                if (getActivity() != null) {
                    // Spacing between cells is 13dp vertically and 15dp horizontally, converted to
                    // pixels for the current screen density.
                    int verticalSpacing = DensityUtil.dip2px(getActivity(), 13);
                    int horizontalSpacing = DensityUtil.dip2px(getActivity(), 15);
                    recyclerView.addItemDecoration(new GridMiddleItemDecoration(verticalSpacing, horizontalSpacing));
                }
                recyclerView.setNestedScrollingEnabled(false);
            } else {
                ((RecyclerAdapter) adapter).replaceAll(list);
            }
        }
        // "热门题库" header. Its more-area opens the full question-bank list after the base click
        // handling runs.
        helper.setText(R.id.tv_title, "热门题库");
        helper.setOnClickListener(R.id.v_more_click_area, v -> {
            //查看更多
            super.onViewClick(v);
            QuestionBankListActivity.launchActivity(getActivity());
        });
    }

    /**
     * Handles drawer and legal-page clicks bound by ButterKnife. The text-size entry is not listed
     * here because initDrawerLayout wires it.
     */
    @OnClick({R.id.tv_privacy, R.id.tv_agreement, R.id.iv_draw_menu, R.id.v_my_favorites_click_area, R.id.v_theme_mode_click_area, R.id.v_feed_back_click_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_draw_menu:
                if (rootDrawer.isDrawerOpen(Gravity.START)) {
                    rootDrawer.closeDrawer(Gravity.START);
                } else {
                    rootDrawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.v_my_favorites_click_area:
                rootDrawer.closeDrawer(Gravity.START);
                // Closes the drawer and opens favorites 250 ms later on the main thread, so the
                // close starts before the new screen appears.
                DispatcherManager.get().postToMainThread(() -> MyFavoritesActivity.launchActivity(getActivity()), 250);
                break;
            case R.id.tv_privacy:
                // Legal pages open through the router's web screen, passing the URL string
                // resource and a title.
                ARouter.getInstance()
                        .build("/ui/other/WebActivity")
                        .withString("loadUrl", getResources().getString(R.string.privacy_url))
                        .withString("title", "隐私政策")
                        .navigation();
                break;
            case R.id.tv_agreement:
                ARouter.getInstance()
                        .build("/ui/other/WebActivity")
                        .withString("loadUrl", getResources().getString(R.string.agreement_url))
                        .withString("title", "用户协议")
                        .navigation();
                break;
            case R.id.v_feed_back_click_area:
                ARouter.getInstance()
                        .build("/ui/other/FeedbackActivity")
                        .navigation();
                break;
            case R.id.v_theme_mode_click_area:
                // Flips the saved mode first, so the label and the refresh steps below read the
                // new state. The label names the mode a tap switches to: night mode shows "日间".
                NightModeConfigManager.Companion.getInstance().changeDayNightMode();
                if (NightModeConfigManager.Companion.getInstance().isNightMode()) {
                    tvThemeMode.setText("日间");
                } else {
                    tvThemeMode.setText("夜间");
                }
                // The fade overlay must capture the old look before views are reset, and icons are
                // recolored after that.
                refreshUI4ChangeDayNightMode();
                refreshSVG();
                break;
        }
    }

    /**
     * Icons become white in night mode and color_242b3a in day mode. The feedback line inverts the
     * test but gives the same mapping. The cast requires the host to be a JFTBaseActivity.
     */
    private void refreshSVG() {
        boolean isNightMode = NightModeConfigManager.Companion.getInstance().isNightMode();
        // 更换icon的颜色, n表示night, d表示day缩写
        JFTUtils.changeSVGColor(getActivity(), ivTextSize, R.drawable.icon_text_size, isNightMode ? R.color.color_white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(getActivity(), ivThemeMode, R.drawable.icon_day_night_theme, isNightMode ? R.color.color_white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(getActivity(), ivAboutUs, R.drawable.ic_icon_about_us, isNightMode ? R.color.color_white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(getActivity(), ivMyFavorites, R.drawable.icon_my_favorites, isNightMode ? R.color.color_white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(getActivity(), ivFeedBack, R.drawable.icon_feed_back, !isNightMode ? R.color.color_242b3a : R.color.color_white);

        //根据当前模式更改状态栏的颜色和字体颜色
        JFTBaseActivity mActivity = (JFTBaseActivity) getActivity();
        // Status-bar text style follows isNightMode, and the background comes from a color
        // resource set on the host activity.
        StatusBarUtil.setStatusBar(mActivity, false, isNightMode);
        mActivity.setStatusBarColor(R.color.color_d_white_n_1a1a1a);
    }


    /**
     * Order matters: changeDayNightAnimation snapshots the screen before refreshViews changes any
     * colors.
     */
    private void refreshUI4ChangeDayNightMode() {
        changeDayNightAnimation();
        refreshViews();
    }

    /**
     * Walks the whole window, starting from its decor view, so views outside this fragment are
     * updated too.
     */
    private void refreshViews() {
        Activity activity = getActivity();
        if (activity != null) {
            resetDayNightMode(activity.getWindow().getDecorView());
        }
    }

    /**
     * Depth-first walk. A view that implements IDayNightSwitcher resets itself, and a ViewGroup
     * has its children visited whether or not it resets itself.
     */
    private void resetDayNightMode(View view) {
        if (view instanceof IDayNightSwitcher) {
            ((IDayNightSwitcher) view).resetDayNightMode();
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                resetDayNightMode(((ViewGroup) view).getChildAt(index));
            }
        }
    }

    /**
     * Puts a full-window view showing a bitmap of the current screen on top of the decor, then
     * fades its alpha from 1 to 0 over 500 ms and removes it at the end. The views underneath
     * switch theme at once, so the user sees a cross-fade. With no bitmap, or a decor that is not
     * a ViewGroup, the switch happens with no animation.
     */
    private void changeDayNightAnimation() {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        Bitmap cacheBitmap = getRootCacheBitmap(decorView);
        if (decorView instanceof ViewGroup && cacheBitmap != null) {
            View view = new View(activity);
            view.setBackground(new BitmapDrawable(getResources(), cacheBitmap));
            ((ViewGroup) decorView).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            objectAnimator.setDuration(500).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ViewGroup) decorView).removeView(view);
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Returns a copy of the view's drawing cache, or null when the view is null or no cache was
     * built. The copy is required because disabling the cache afterwards destroys the original
     * bitmap.
     */
    private Bitmap getRootCacheBitmap(View v) {
        Bitmap cacheBitmap = null;
        if (v != null) {
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap drawingCache = v.getDrawingCache();
            if (drawingCache != null) {
                cacheBitmap = Bitmap.createBitmap(drawingCache);
                v.setDrawingCacheEnabled(false);
            }
        }
        return cacheBitmap;
    }


}
