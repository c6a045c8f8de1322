/*
 * Robolectric tests that drive the question-answer screen through a Host. Each test runs open(),
 * which agrees to the first prompts and enters the 计算机基础 category, then taps views by id name or
 * shown text and checks texts, counts, text sizes, drawables and UserHelper flags. find, tap and
 * await poll the host up to 100 times, calling settle(100) between tries, so each step waits for
 * late loads. reopen() goes back, enters the category again and answers the resume prompt.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.base.basemodule.utils.DataCacheManager;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.ui.problem.QuestionAnswerActivity;
import com.zentatra.examedu.utils.UserHelper;
import com.zentatra.examedu.view.RounderCornerBackgroundSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    /**
     * Title of the first question; the screen shows it after the "单选题  " label.
     */
    private static final String Q1 = "世界上第一台通用电子数字计算机是（ ）。";
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    private View find(String target) {
        // Returns null if the target never shows up within 100 tries; callers that cast the result
        // then fail.
        for (int i = 0; i < 100 && host.find(target) == null; i++) host.settle(100);
        return host.find(target);
    }

    private void tap(String target) {
        // Called only for its waiting; host.tap runs even when find gave null.
        find(target);
        host.tap(target);
    }

    private void await(String id, String value) {
        // value.equals(text(id)) also works when the view is missing and text returns null; the
        // assertion then reports the last text seen.
        for (int i = 0; i < 100 && !value.equals(text(id)); i++) host.settle(100);
        assertEquals(value, text(id));
    }

    private void open() {
        host.launch();
        tap("同意");
        tap("以后再说");
        tap("计算机基础");
    }

    private void reopen(String choice) {
        tap("iv_back_button");
        tap("计算机基础");
        // The resume prompt must be on screen before the choice is tapped: 确定 resumes at the last
        // question, 取消 starts again from the first.
        await("message", "是否要从上一次最后看的题目开始？");
        tap(choice);
    }

    private String text(String id) {
        View v = find(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private float size(String id) {
        // Does not poll, so the view must already be shown.
        return ((TextView) host.find(id)).getTextSize();
    }

    private void page(int i) {
        ((ViewPager2) host.find("vp2_question_container")).setCurrentItem(i, false);
        // Jumps without smooth scrolling, then settles so the new page is bound before it is read.
        host.settle(300);
    }

    private UserHelper user() {
        return JFTBaseApplication.instance.getUserHelper();
    }

    private int icon() {
        // Reads which drawable resource the favorite icon was built from, so it can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) host.find("iv_favorite")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesOfQuestionsLoadMoreAsTheUserReads() {
        open();
        await("tv_cur_title", "计算机基础");
        // The index and the total are separate views: "1/" and "10".
        await("tv_problem_cur_index", "1/");
        await("tv_problem_total_count", "10");
        Spanned title = (Spanned) ((TextView) host.find("tv_question_title")).getText();
        assertEquals("单选题  " + Q1, title.toString());
        // The rounded label span ends at 3, which is exactly the three characters of 单选题.
        assertEquals(3, title.getSpanEnd(title.getSpans(0, 1, RounderCornerBackgroundSpan.class)[0]));
        assertEquals(4, ((ViewGroup) host.find("ll_answer_container")).getChildCount());
        assertNull(host.find("tv_true_answer"));
        tap("v_show_hide_button_bg");
        await("tv_true_answer", "A");
        tap("2");
        await("tv_problem_cur_index", "2/");
        assertEquals(4, ((ViewGroup) host.find("ll_answer_container")).getChildCount());
        assertTrue(host.screen().contains("[tv_options_des] 字节(Byte)\n"));
        // Moving to question 2 keeps the total at 10; reaching question 3 loads the next batch
        // (20), page 12 loads 30 and page 22 ends at 32.
        await("tv_problem_total_count", "10");
        tap("3");
        await("tv_problem_total_count", "20");
        page(12);
        await("tv_problem_total_count", "30");
        page(22);
        await("tv_problem_total_count", "32");
        assertTrue(host.screen().contains("[tv_index_number] 32\n"));
    }

    @Test
    public void topicFilterShowsOnlyThatTopicFromTheStart() {
        open();
        // The filter is chosen from question 3, so the check on "1/" shows that it starts from the
        // first question again.
        tap("3");
        tap("iv_change_type");
        tap("判断题");
        await("tv_problem_cur_index", "1/");
        await("tv_problem_total_count", "7");
        for (int i = 0; i < 7; i++) {
            page(i);
            assertTrue(text("tv_question_title").startsWith("判断题  "));
            // True/false questions show no option rows.
            assertEquals(0, ((ViewGroup) host.find("ll_answer_container")).getChildCount());
        }
    }

    @Test
    public void numberGridJumpsToTheLastNumber() {
        open();
        tap("iv_sequence");
        RecyclerView grid = (RecyclerView) host.find("rv_nums");
        // The number grid has 6 columns and 10 items, matching the batch loaded so far.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getAdapter().getItemCount());
        tap("10");
        await("tv_problem_cur_index", "10/");
        // Jumping to question 10 loads the next batch, so the total becomes 20 and number 20 can
        // then be tapped.
        await("tv_problem_total_count", "20");
        tap("tv_problem_total_count");
        tap("20");
        await("tv_problem_cur_index", "20/");
    }

    @Test
    public void sizeDialogResizesThisScreen() {
        open();
        String[] ids = {"tv_cur_title", "tv_problem_cur_index", "tv_problem_total_count", "tv_not_interested", "tv_question_title", "tv_options_des"};
        float[] before = new float[ids.length];
        for (int i = 0; i < ids.length; i++) before[i] = size(ids[i]);
        tap("iv_change_text_size");
        tap("v_huge_click_area");
        // The huge option is marked selected before the dialog is closed by a tap outside it.
        assertTrue(host.find("iv_size_huge_bg").isSelected());
        tap("v_outside_area");
        // Every listed view must be 1.4 times its old size within 0.01, e.g. 20px becomes 28px.
        for (int i = 0; i < ids.length; i++) assertEquals(ids[i], before[i] * 1.4f, size(ids[i]), 0.01f);
        page(3);
        // A page bound after the change also uses the larger size.
        assertEquals(before[4] * 1.4f, size("tv_question_title"), 0.01f);
    }

    @Test
    public void favoriteTogglesAndIsKeptAfterRestart() {
        open();
        host.screen();
        tap("iv_favorite");
        assertTrue(host.screen().contains("toast: 收藏成功"));
        assertEquals(R.drawable.icon_has_favorited, icon());
        tap("iv_back_button");
        // Clearing the cached question info and calling init again acts as a restart, so the
        // favorite must come from what UserHelper stored.
        user().setUserCacheQuestionInfo(null);
        user().init();
        host.settle();
        tap("计算机基础");
        // Declines the resume prompt.
        tap("取消");
        await("tv_problem_total_count", "10");
        assertEquals(R.drawable.icon_has_favorited, icon());
        tap("iv_favorite");
        assertTrue(host.screen().contains("toast: 取消收藏成功"));
        assertEquals(R.drawable.icon_favorite, icon());
        assertFalse(user().isCollected("201", "1"));
    }

    @Test
    public void notInterestedIsLeftOutAndCanBeUnmarked() {
        open();
        tap("tv_not_interested");
        // Canceling the confirm dialog leaves the question unmarked and the screen on question 1.
        tap("取消");
        assertFalse(user().isUninterested("201", "1"));
        await("tv_problem_cur_index", "1/");
        tap("tv_not_interested");
        tap("确定");
        assertEquals("添加不感兴趣", ShadowToast.getTextOfLatestToast());
        // Confirming moves the screen on to question 2.
        await("tv_problem_cur_index", "2/");
        tap("1");
        await("tv_problem_cur_index", "1/");
        // A marked question shows the not-interested label in white.
        assertEquals(host.app().getColor(R.color.color_white), ((TextView) host.find("tv_not_interested")).getCurrentTextColor());
        tap("tv_not_interested");
        // Tapping the label again unmarks the question at once, with no dialog.
        assertFalse(user().isUninterested("201", "1"));
        tap("tv_not_interested");
        tap("确定");
        reopen("取消");
        // With the first question marked again, the category reopens at what was question 2, and
        // the total stays 10.
        await("tv_question_title", "单选题  计算机中存储数据的基本单位是（ ）。");
        await("tv_problem_total_count", "10");
    }

    @Test
    public void reopeningOffersToResume() {
        open();
        tap("5");
        await("tv_problem_cur_index", "5/");
        String fifth = text("tv_question_title");
        reopen("确定");
        await("tv_question_title", fifth);
        reopen("取消");
        await("tv_question_title", "单选题  " + Q1);
    }

    @Test
    public void adsFillNothingAndPagesStillWork() {
        open();
        assertTrue(DataCacheManager.getInstance().getBoolean("enableAds"));
        for (int i = 0; i < 24; i++) {
            // From page 12 on, the pageAd value holds a time 240000 ms before now.
            if (i == 12) DataCacheManager.getInstance().insertString("pageAd", "" + (System.currentTimeMillis() - 240000));
            page(i);
            // Each page's banner container stays empty.
            assertEquals(0, ((ViewGroup) host.find("banner_container")).getChildCount());
        }
        await("tv_problem_total_count", "32");
        // The question screen is still on top after paging through all 24 pages.
        assertTrue(host.top() instanceof QuestionAnswerActivity);
    }
}
