/*
 * Shows exam questions for one category in a ViewPager2, one question per page with its options,
 * answer and explanation, plus a tab strip of question numbers kept in step by a
 * TabLayoutMediator. Questions arrive through dataManager into bindData: a request made with
 * cursor 0 replaces the list, while any other cursor appends to it. Outside collect mode,
 * onPageSelected asks for the next batch once eight or fewer pages remain from the current one; in
 * collect mode the request sends the cached collected ids instead of a cursor. Favorite,
 * not-interested and last-viewed state go through userHelper, keyed by category id and question
 * id. A topic popup filters questions, a number-grid popup jumps to a page, and text-size events
 * from EventBus restyle every view.
 */
package com.zentatra.examedu.ui.problem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.baseadapter.RecyclerAdapter;
import com.base.basemodule.baseadapter.RecyclerAdapterHelper;
import com.base.basemodule.module.BaseBean;
import com.base.basemodule.utils.DataCacheManager;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.event.DataMsgEvent;
import com.zentatra.examedu.event.EventType;
import com.zentatra.examedu.loadingdrawable.DensityUtil;
import com.zentatra.examedu.manager.NightModeConfigManager;
import com.zentatra.examedu.model.QuestionData;
import com.zentatra.examedu.model.QuestionTopicBean;
import com.zentatra.examedu.utils.DispatcherManager;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.utils.TextFontUtils;
import com.zentatra.examedu.utils.UserHelper;
import com.zentatra.examedu.view.CommonDialogFragment;
import com.zentatra.examedu.view.DialogFactory;
import com.zentatra.examedu.view.FontTextView;
import com.zentatra.examedu.view.RounderCornerBackgroundSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题解答页面
 */

public class QuestionAnswerActivity extends JFTBaseActivity {
    /**
     * These views are bound by ButterKnife.bind in onCreate, so they are null until that call has
     * run.
     */
    @BindView(R.id.iv_back_button)
    ImageView ivBackButton;
    @BindView(R.id.tv_cur_title)
    FontTextView tvCurTitle;
    @BindView(R.id.v_title_bar_bg)
    View vTitleBarBg;
    @BindView(R.id.tv_not_interested)
    FontTextView tvNotInterested;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_change_type)
    ImageView ivChangeType;
    @BindView(R.id.iv_change_text_size)
    ImageView ivChangeTextSize;
    @BindView(R.id.iv_sequence)
    ImageView ivSequence;
    @BindView(R.id.tv_problem_cur_index)
    FontTextView tvProblemCurIndex;
    @BindView(R.id.tv_problem_total_count)
    FontTextView tvProblemTotalCount;
    @BindView(R.id.tab_question_index)
    TabLayout tabQuestionIndex;
    @BindView(R.id.vp2_question_container)
    ViewPager2 vp2QuestionContainer;
    @BindView(R.id.v_bottom_area)
    View vBottomArea;


    /**
     * Holds every loaded question, in order. The pager, the tab mediator, the number grid and the
     * prefetch check all read their counts and positions from this list.
     */
    private RecyclerAdapter<QuestionData.Data.QuestionBean> mQuestionPageAdapter;
    /**
     * Both values are read from the launch intent and are null if it was started without extras.
     * categoryId keys every dataManager request and every userHelper lookup.
     */
    private String categoryId = "", categoryName = "";
    /**
     * The current text-size key, passed to updateTextSize on each text view. It is replaced only
     * when a size event carries a different key.
     */
    private String mCurTextSizeType;
    private PopupWindow mNumPopupWindow;
    private TabLayoutMediator mediator;
    private ForegroundColorSpan topicTypeTextColorSpan;
    private AbsoluteSizeSpan topicTypeTextSizeSpan;
    private RounderCornerBackgroundSpan topicTypeBgColorSpan;
    /**
     * Stops a second prefetch from starting while one is pending. requestNextQuestions sets it,
     * and bindData clears it on any QuestionData reply, even one with no questions.
     */
    private boolean isRequesting = false;
    private List<QuestionTopicBean.TopicItem> topicItems;
    private PopupWindow mPopupWindow;
    /**
     * Cursor of the latest question request. bindData checks it: 0 replaces the page list, any
     * other value appends the reply.
     */
    private long lastId = 0;
    /**
     * Starts at 20 and is overwritten by the reply's total. The number grid uses it as its item
     * count only when the pager has no adapter.
     */
    private long totalNum = 20;
    private boolean isCollectPage = false;
    /**
     * Set only when the page opens in collect mode, from the cached collected ids for this
     * category. It is sent with every collect-mode request.
     */
    private List<String> collectedIds;
    /**
     * Stays empty until a topic is picked in the topic popup. From then on, both request kinds
     * send it.
     */
    private String topicTypeId = "";

    /**
     * Binds views before registering with EventBus, so onEvent can touch the bound text views once
     * events arrive. The registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        super.init();
        // If no value is cached under this key, the size falls back to "text_size_normal".
        // Otherwise the size comes from TextFontUtils, not from the cached string itself.
        String examTextSizeType = DataCacheManager.getInstance()
                .getString("exam_text_size_type_special");
        mCurTextSizeType = (examTextSizeType == null) ?
                "text_size_normal" : TextFontUtils.get().getSetSizeType();
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
        // One shared background span marks the topic-type label on every question title. Its sizes
        // are passed through DensityUtil.dip2px so they follow screen density.
        topicTypeBgColorSpan = new RounderCornerBackgroundSpan(getResources().getColor(R.color.color_be9e6f)
                , DensityUtil.dip2px(this, 1), Color.WHITE
                , (int) DensityUtil.dip2px(this, 8)
                , (int) DensityUtil.dip2px(this, 2)
                , (int) DensityUtil.dip2px(this, 8)
                , (int) DensityUtil.dip2px(this, 2));
        topicTypeTextColorSpan = new ForegroundColorSpan(Color.WHITE);
        // The second argument true makes the size 12 dip, not 12 px.
        topicTypeTextSizeSpan = new AbsoluteSizeSpan(12, true);
        // Each page is inflated from page_question_answer and filled by convertQuestionPage.
        // Binding it can also load a banner ad and, for pages past position 5, a full-page ad.
        mQuestionPageAdapter = new RecyclerAdapter<QuestionData.Data.QuestionBean>(this
                , new int[]{R.layout.page_question_answer}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, QuestionData.Data.QuestionBean bean) {
                if (bean != null) {
                    convertQuestionPage(helper, bean);
                    // nextInt(10) yields 0 to 9, and the test v <= 4 passes for 0 to 4. So a bind
                    // loads the banner ad for five of the ten possible values.
                    float v = new Random().nextInt(10);
                    if (v <= 4) {
                        loadExpressAd(helper.getView(R.id.banner_container)
                                , getResources().getString(R.string.ad_banner_answer),
                                600, 300);
                    }
                    if (helper.getAdapterPosition() > 5) {
                        // Only adapter positions above 5 reach this check. showAd runs when
                        // outOfTime, called with key "pageAd" and 180000 (3*60*1000), returns
                        // true.
                        if (JFTUtils.outOfTime("pageAd", 3*60*1000)) {
                            showAd();
                        }
                    }
                }
            }
        };

        vp2QuestionContainer.setAdapter(mQuestionPageAdapter);

        vp2QuestionContainer.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Only "n/" is written here. The total after the slash lives in
                        // tvProblemTotalCount, which bindData sets. Example: page index 4 of 20
                        // loaded shows "5/" next to "20".
                        tvProblemCurIndex.setText((position + 1) + "/");
                        // Runs before the bean lookup, so a prefetch can start as soon as a page
                        // near the end is selected.
                        requestNextQuestions(position);
                        QuestionData.Data.QuestionBean questionBean = mQuestionPageAdapter
                                .get(position);
                        // The favorite icon and the not-interested styling are read from
                        // userHelper on every page change. So they always match the question now
                        // on screen, not the one before it.
                        boolean isCollected = userHelper.isCollected(categoryId, questionBean.getId() + "");
                        ivFavorite.setImageResource(isCollected ? R.drawable.icon_has_favorited
                                : R.drawable.icon_favorite);
                        boolean isUninterested = userHelper.isUninterested(categoryId, questionBean.getId() + "");
                        tvNotInterested.setBackgroundResource(isUninterested ? R.drawable.shape_stroke_1dp_corner_15dp_bg_2
                                : R.drawable.shape_stroke_1dp_corner_15dp_bg);
                        tvNotInterested.setTextColor(getResources().getColor(isUninterested ? R.color.color_white : R.color.color_242b3a));
                        //设置最后看的那道题
                        userHelper.setLastId(categoryId, questionBean.getId());
                    }
                }
        );

        // Each tab gets a custom view numbered position + 1 and sized with the current text-size
        // key. The mediator builds one tab per adapter item.
        mediator = new TabLayoutMediator(tabQuestionIndex, vp2QuestionContainer,
                (tab, position) -> {
                    View tabView = getLayoutInflater().inflate(R.layout.item_question_index, null, false);
                    FontTextView tvIndexNumber = tabView.findViewById(R.id.tv_index_number);
                    tvIndexNumber.setText(String.valueOf(position + 1));
                    tvIndexNumber.updateTextSize(mCurTextSizeType);
                    tab.setCustomView(tabView);
                }
        );
        mediator.attach();

        //根据NightModeConfigManager里面的标志来切换图标颜色
        boolean nightMode = NightModeConfigManager.Companion.getInstance().isNightMode();
        JFTUtils.changeSVGColor(this, this.ivBackButton, R.drawable.ic_icon_back
                , nightMode ? R.color.white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(this, this.ivFavorite, R.drawable.icon_favorite
                , nightMode ? R.color.white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(this, this.ivChangeType, R.drawable.icon_change_question_type
                , nightMode ? R.color.white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(this, this.ivChangeTextSize, R.drawable.icon_normal_text_size
                , nightMode ? R.color.white : R.color.color_242b3a);
        JFTUtils.changeSVGColor(this, this.ivSequence, R.drawable.icon_sequence
                , nightMode ? R.color.white : R.color.color_242b3a);
    }

    /**
     * Prefetches when the selected page is within eight of the end of the loaded list. Example:
     * with 20 loaded, selecting index 12 gives 20 - 12 = 8, so the last item's id becomes the
     * cursor. Selecting index 11 gives 9, so nothing is requested.
     */
    private void requestNextQuestions(int position) {
        if (!isRequesting) {
            ArrayList<QuestionData.Data.QuestionBean> all = mQuestionPageAdapter.getAll();
            if ((all.size() - position) <= 8) {//在预先加载阶段申请新的数据
                QuestionData.Data.QuestionBean questionBean = all.get(all.size() - 1);
                isRequesting = true;
                lastId = questionBean.getId();
                // In collect mode no paged request is sent here. The collect request goes out only
                // from doInitBaseHttp or from a topic choice.
                if (!isCollectPage){
                    requestQuestion(lastId);
                }
            }
        }
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("category_id");
            categoryName = getIntent().getStringExtra("category_name");
            isCollectPage = getIntent().getBooleanExtra("isCollectPage", false);
            // Any failure while reading the cached collected ids is caught and printed, and
            // collectedIds stays null.
            try {
                if (isCollectPage) {
                    collectedIds = userHelper.getUserCacheQuestionInfo().collectedIds
                            .get(categoryId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing or empty category name leaves the title view as the layout set it.
        if (!TextUtils.isEmpty(categoryName)) {
            tvCurTitle.setText(categoryName);
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataManager.getProblemsTopics(categoryId, new BaseDefaultConfig(false, false, this));
        // This local shadows the field. The field only changes when requestQuestion is called.
        long lastId = userHelper.getLastId(categoryId);
        if (lastId == 0) {
            requestQuestion(0);
        } else {
            if (isCollectPage){
                requestQuestion(0);
            } else {
                DispatcherManager.get().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showCoverDialog();
                    }
                }, 300);
            }
        }
    }

    /**
     * The dialog can't be cancelled, so one of its two buttons must be pressed, and each starts a
     * question request.
     */
    private void showCoverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否要从上一次最后看的题目开始？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cursor sent is the saved id minus one. Example: a saved id of 57 requests
                // with cursor 56. Because the cursor isn't 0, bindData appends the reply rather
                // than replacing the list.
                requestQuestion(userHelper.getLastId(categoryId) - 1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestQuestion(0);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Handles two reply types, question pages and topic lists. Other BaseBean types only reach the
     * superclass.
     */
    @Override
    public void bindData(BaseBean model) {
        super.bindData(model);
        if (model instanceof QuestionData) {
            QuestionData questionData = (QuestionData) model;
            QuestionData.Data data = questionData.getData();
            // Cleared before the data checks, so an empty or null reply still lets the next page
            // change prefetch again.
            isRequesting = false;
            if (data != null) {
                if (data.getList() != null && data.getList().size() > 0) {
                    // A cursor of 0 means a fresh load, as on first open, after a topic pick or
                    // after choosing not to resume. So the list is replaced and the pager jumps to
                    // the first page.
                    if (lastId == 0) {
                        mQuestionPageAdapter.replaceAll(data.getList());
                        vp2QuestionContainer.setCurrentItem(0);
                    } else {
                        mQuestionPageAdapter.addAll(data.getList());
                    }
                    // Shows the number of questions loaded so far, not the server total.
                    tvProblemTotalCount.setText(mQuestionPageAdapter.getAll().size() + "");
                }
            }
            if (data != null) {
                // The total is stored even when the list is empty. It feeds only the number grid's
                // fallback count.
                totalNum = data.getTotal();
            }
        } else if (model instanceof QuestionTopicBean) {
            QuestionTopicBean topicBean = (QuestionTopicBean) model;
            // Every topic reply rebuilds the topic popup, replacing any earlier mPopupWindow.
            topicItems = topicBean.data.list;
            initTopicPopupWindow();
        }
    }

    /**
     * Fills one question page and rebuilds its option rows from scratch on every bind, so recycled
     * pages don't keep rows from an earlier question.
     */
    private void convertQuestionPage(RecyclerAdapterHelper helper, QuestionData.Data.QuestionBean questionBean) {
        // The topic-type name and the stem are joined with two spaces. Both spans cover only the
        // name's characters, from 0 to its length, so the stem keeps its normal style.
        String questionTitle = questionBean.getTopicTypeName() + "  " + questionBean.getSubjectStem();
        SpannableString spannableString = new SpannableString(questionTitle);
        spannableString.setSpan(topicTypeBgColorSpan, 0, questionBean.getTopicTypeName().length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(topicTypeTextSizeSpan, 0, questionBean.getTopicTypeName().length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        FontTextView tvTitle = helper.getView(R.id.tv_question_title);
        FontTextView tvTrueAnswer = helper.getView(R.id.tv_true_answer);
        FontTextView tvDetail = helper.getView(R.id.tv_answer_explanation);
        tvTitle.setText(spannableString);
        tvTitle.updateTextSize(mCurTextSizeType);
        String subjectAnswer = questionBean.getSubjectAnswer();
        tvTrueAnswer.setText(subjectAnswer);
        tvTrueAnswer.updateTextSize(mCurTextSizeType);
        String subjectExplain = questionBean.getSubjectExplain();
        tvDetail.setText(subjectExplain);
        tvDetail.updateTextSize(mCurTextSizeType);
        String options = questionBean.getSubjectOptions();
        // Full-width semicolons are turned into ASCII ones first, so options separated by either
        // kind split the same way. Example: "A.x；B.y;C.z;D.w" splits into four entries.
        options = options.replaceAll("；", ";");
        String[] split = options.split(";");
        LinearLayout llAnswerContainer = helper.getView(R.id.ll_answer_container);
        llAnswerContainer.removeAllViews();
        // With fewer than four entries the container stays empty, since removeAllViews has already
        // run and no rows are added.
        if (split.length >= 4) { //至少需要有4个选项
            for (int j = 0; j < split.length; j++) {
                View optionItemView = mLayoutInflater.inflate(R.layout.item_question_options
                        , null, false);
                String option = split[j];
                // The limit of 2 splits only at the first dot, so "B.3.5 kg" gives label "B" and
                // text "3.5 kg".
                String[] split1 = option.split("\\.", 2);
                FontTextView tvOptionsNumber = optionItemView.findViewById
                        (R.id.tv_options_number);
                FontTextView tvOptionsDes = optionItemView.findViewById
                        (R.id.tv_options_des);
                tvOptionsNumber.updateTextSize(mCurTextSizeType);
                tvOptionsDes.updateTextSize(mCurTextSizeType);
                if (split1.length >= 2) {
                    tvOptionsNumber.setText(split1[0]);
                    tvOptionsDes.setText(split1[1]);
                } else {
                    // An entry with no dot gets a letter by index: 0 to 3 give A to D. Any index
                    // from 4 on keeps the default "A".
                    String value = "A";
                    if (j == 0) {
                        value = "A";
                    } else if (j == 1) {
                        value = "B";
                    } else if (j == 2) {
                        value = "C";
                    } else if (j == 3) {
                        value = "D";
                    }
                    tvOptionsNumber.setText(value);
                    tvOptionsDes.setText(option);
                }
                llAnswerContainer.addView(optionItemView);
            }
        }
        // The hidden flag is read from the bean, so a page rebound after scrolling shows the
        // answer the way the user last left it.
        helper.setVisible(R.id.group_true_answer, !questionBean.isHideAnswer());
        helper.setText(R.id.tv_show_hide_tips, questionBean.isHideAnswer() ? "显示答案" : "隐藏答案");
        helper.setImageResource(R.id.iv_show_hide_arrow
                , questionBean.isHideAnswer() ? R.drawable.icon_show_answer : R.drawable.icon_hide_answer);
        // The click toggles the answer group with its tip text and arrow icon.
        helper.setOnClickListener(R.id.v_show_hide_button_bg, v -> {
            questionBean.setHideAnswer(!questionBean.isHideAnswer());
            helper.setVisible(R.id.group_true_answer, !questionBean.isHideAnswer());
            helper.setText(R.id.tv_show_hide_tips, questionBean.isHideAnswer() ? "显示答案" : "隐藏答案");
            helper.setImageResource(R.id.iv_show_hide_arrow
                    , questionBean.isHideAnswer() ? R.drawable.icon_show_answer : R.drawable.icon_hide_answer);
        });
    }

    @OnClick({R.id.iv_back_button, R.id.tv_not_interested, R.id.iv_favorite, R.id.iv_change_type,
            R.id.iv_change_text_size, R.id.iv_sequence, R.id.tv_problem_cur_index, R.id.tv_problem_total_count})
    public void onViewClicked(View view) {
        // The favorite and not-interested cases return early when there is no bean at the current
        // pager position.
        switch (view.getId()) {
            case R.id.iv_back_button:
                finish();
                break;
            case R.id.iv_change_text_size:
                // The dialog starts with the current size key. A new size comes back through
                // onEvent, not through this call.
                CommonDialogFragment commonDialogFragment = DialogFactory.INSTANCE.createSizeChooseDialog(mCurTextSizeType);
                if (!commonDialogFragment.isAdded()
                        && !isFinishing()) {
                    commonDialogFragment.show(getSupportFragmentManager(), "size choose");
                }
                break;
            case R.id.iv_change_type:
                showTopicPopupWindow();
                break;
            case R.id.iv_favorite:
                QuestionData.Data.QuestionBean questionBean = mQuestionPageAdapter.get
                        (vp2QuestionContainer.getCurrentItem());
                if (questionBean == null) return;
                // The icon changes only in the callback, to match the collected state userHelper
                // reports.
                userHelper.collect(categoryId, questionBean.getId() + "",
                        new UserHelper.ICacheCallback() {
                            @Override
                            public void success(boolean isCollected) {
                                showToast(isCollected ? "收藏成功" : "取消收藏成功");
                                ivFavorite.setImageResource(isCollected ? R.drawable.icon_has_favorited
                                        : R.drawable.icon_favorite);
                            }
                        });
                break;
            case R.id.tv_not_interested:
                QuestionData.Data.QuestionBean uninterestedBean = mQuestionPageAdapter.get
                        (vp2QuestionContainer.getCurrentItem());
                if (uninterestedBean == null) return;
                userHelper.uninterested(this,categoryId, uninterestedBean.getId() + "",
                        new UserHelper.ICacheCallback() {
                            @Override
                            public void success(boolean isUnintersted) {
                                tvNotInterested.setBackgroundResource(isUnintersted ? R.drawable.shape_stroke_1dp_corner_15dp_bg_2
                                        : R.drawable.shape_stroke_1dp_corner_15dp_bg);
                                tvNotInterested.setTextColor(getResources().getColor(isUnintersted ? R.color.color_white : R.color.color_242b3a));
                                // After marking a question not interested, the pager moves one
                                // page forward, unless the current page is the last one loaded.
                                if (isUnintersted) {
                                    showToast("添加不感兴趣");
                                    int curPos = vp2QuestionContainer.getCurrentItem();
                                    if (curPos < Objects.requireNonNull(vp2QuestionContainer
                                            .getAdapter()).getItemCount() - 1) {
                                        vp2QuestionContainer.setCurrentItem(curPos + 1);
                                    }
                                }
                            }
                        });
                break;
            case R.id.iv_sequence:
            case R.id.tv_problem_cur_index:
            case R.id.tv_problem_total_count:
                showNumPopupWindow();
                break;
        }
    }

    /**
     * Runs on the main thread, so the view updates inside updateTextViewTextSize are allowed here.
     * Only EVENT_CHANGE_TEXT_SIZE events with String data are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataMsgEvent event) {
        if (event.getEventType() == EventType.EVENT_CHANGE_TEXT_SIZE) {
            Object data = event.getData();
            if (data instanceof String) {
                String curSizeType = (String) data;
                updateTextViewTextSize(curSizeType);
            }
        }
    }

    private void updateTextViewTextSize(String newSizeType) {
        // An event with the size already in use does nothing. This avoids rebinding every page and
        // reselecting the tab for no change.
        if (!mCurTextSizeType.equals(newSizeType)) {
            mCurTextSizeType = newSizeType;
            tvCurTitle.updateTextSize(mCurTextSizeType);
            tvProblemCurIndex.updateTextSize(mCurTextSizeType);
            tvProblemTotalCount.updateTextSize(mCurTextSizeType);
            tvNotInterested.updateTextSize(mCurTextSizeType);
            // Rebinds every page with the new size. TabLayoutMediator, which auto-refreshes by
            // default, rebuilds its tabs on this change, so the current tab is selected again 200
            // ms later.
            mQuestionPageAdapter.notifyDataSetChanged();
            DispatcherManager.get().postToMainThread(() -> {
                TabLayout.Tab tab = tabQuestionIndex.getTabAt(vp2QuestionContainer.getCurrentItem());
                if (tab != null) {
                    tab.select();
                }
            }, 200);
        }
    }

    /**
     * Builds a fresh number grid on each call: six columns, one cell per loaded question, with the
     * current page's cell marked selected. Example: 30 loaded questions fill five rows.
     */
    private void showNumPopupWindow() {
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.layout_question_num, null, false);
        RecyclerView rvNums = inflate.findViewById(R.id.rv_nums);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvNums.setLayoutManager(gridLayoutManager);
        if (rvNums.getItemDecorationCount() > 0) {
            rvNums.removeItemDecorationAt(0);
        }
        // Every cell gets 9 dp to its left and right and 17 dp below it, with no top offset.
        int spacingH = (int) DensityUtil.dip2px(this, 9);
        int spacingV = (int) DensityUtil.dip2px(this, 17);
        rvNums.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = 0;
                outRect.right = spacingH;
                outRect.bottom = spacingV;
                outRect.left = spacingH;
            }
        });
        rvNums.setAdapter(new RecyclerAdapter<Object>(this, new int[]{R.layout.question_num_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, Object data) {
                ImageView ivIndexBg = helper.getView(R.id.iv_index_bg);
                TextView tvIndexNumber = helper.getView(R.id.tv_index_number);
                tvIndexNumber.setSelected(helper.getAdapterPosition() == vp2QuestionContainer
                        .getCurrentItem());
                tvIndexNumber.setText("" + (helper.getAdapterPosition() + 1));
                ivIndexBg.setSelected(helper.getAdapterPosition() == vp2QuestionContainer
                        .getCurrentItem());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes on any tap. The pager moves only if the tapped position
                        // is within the adapter's item count.
                        mNumPopupWindow.dismiss();
                        if ((helper.getAdapterPosition() + 1) <= Objects.requireNonNull(vp2QuestionContainer
                                .getAdapter()).getItemCount()) {
                            vp2QuestionContainer.setCurrentItem(helper.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The grid's size follows the pager adapter's item count. totalNum is used only
                // when the pager has no adapter.
                return (vp2QuestionContainer.getAdapter() == null) ? ((int) totalNum) :
                        (vp2QuestionContainer.getAdapter().getItemCount() );
            }
        });
        inflate.findViewById(R.id.view_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNumPopupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable. With setOutsideTouchable, touches outside
        // it dismiss it, and the view_out area also dismisses it on click.
        mNumPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mNumPopupWindow.setOutsideTouchable(true);
        mNumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Anchored to the bottom of the window through vBottomArea's window token.
        mNumPopupWindow.showAtLocation(vBottomArea, Gravity.BOTTOM, 0, 0);
    }

    /**
     * If topics haven't arrived yet, this only requests them again. The reply builds the popup in
     * bindData, but a further tap is needed to show it.
     */
    private void showTopicPopupWindow() {
        if (topicItems == null) {
            dataManager.getProblemsTopics(categoryId, new BaseDefaultConfig(false, false, this));
        } else {
            if (mPopupWindow == null) {
                initTopicPopupWindow();
            }
            // Shown just under the title bar background, and the type icon is tinted as selected
            // while the popup is open.
            mPopupWindow.showAsDropDown(vTitleBarBg, 0, 0);
            changeIvTypeColor(true);
        }
    }

    private void initTopicPopupWindow() {
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.layout_question_topic, null, false);
        RecyclerView rvTopics = inflate.findViewById(R.id.rv_topics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTopics.setLayoutManager(linearLayoutManager);
        rvTopics.setAdapter(new RecyclerAdapter<QuestionTopicBean.TopicItem>(this, topicItems,
                new int[]{R.layout.item_question_topic}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, QuestionTopicBean.TopicItem item) {
                helper.setText(R.id.tv_name, item.typeName);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a topic stores its id and reloads from cursor 0. bindData then
                        // replaces the list and returns to the first page under the new filter.
                        topicTypeId = item.id+"";
                        requestQuestion(0);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        inflate.findViewById(R.id.view_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // Dismissal restores the type icon's unselected tint.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeIvTypeColor(false);
            }
        });
    }

    private void requestQuestion(long lastId) {
        // The cursor is stored before the call so that bindData can tell a fresh load (0) from a
        // page to append.
        this.lastId = lastId;
        if (isCollectPage){
            // The collect request sends the cached collected ids and ignores the cursor. The
            // normal request sends the cursor along with the user's not-interested ids for this
            // category.
            dataManager.getCollectProblems(collectedIds, categoryId, topicTypeId,
                    new BaseDefaultConfig(false, false, this));
        } else {
            dataManager.getProblems(categoryId, lastId, topicTypeId, userHelper.getUnInterestedIds(categoryId),
                    new BaseDefaultConfig(false, false, this));
        }
    }

    /**
     * The type icon is tinted gold while the topic popup is open and black (white at night) after
     * it is dismissed.
     */
    private void changeIvTypeColor(boolean selected) {
        // A new drawable is made on each call, so the tint doesn't carry over to other users of
        // the same resource.
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources()
                , R.drawable.icon_change_question_type, getTheme());
        vectorDrawableCompat.setTint(getResources()
                .getColor(selected ? R.color.color_be9e6f : NightModeConfigManager.Companion.getInstance().isNightMode() ? R.color.white : R.color.color_black));
        ivChangeType.setImageDrawable(vectorDrawableCompat);
    }

    @Override
    public void onDestroy() {
        // The mediator is detached and EventBus unregistered before super.onDestroy, so no tab or
        // size event reaches this activity after it is destroyed.
        mediator.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void launchActivity(Context context, String categoryId, String categoryName,
                                      boolean isCollectPage) {
        Intent startIntent = new Intent(context, QuestionAnswerActivity.class);
        // The extras are added only when categoryId is non-null. Without them, getStringExtra in
        // initIntentAndMemData returns null and isCollectPage defaults to false.
        if (categoryId != null) {
            startIntent.putExtra("category_id", categoryId);
            startIntent.putExtra("category_name", categoryName);
            startIntent.putExtra("isCollectPage", isCollectPage);
        }
        context.startActivity(startIntent);
    }

}
