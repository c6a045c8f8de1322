/*
 * Robolectric tests of the screens that list question banks: a subject's page, the tabbed list of
 * all banks and My favorites. home() launches the app, agrees to the first prompt, waits and
 * dismisses the second prompt when it shows. page() collects the shown texts of the pager's
 * current page through texts(), so checks only see that page and not the pages kept beside it.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zentatra.examedu.ui.questionbanklist.QuestionBankPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BanksTest {
    private Host home() {
        Host host = new Host();
        host.launch();
        host.tap("同意");
        host.settle(1500);
        // The second prompt is optional, so it is tapped only when found.
        if (host.find("以后再说") != null) host.tap("以后再说");
        return host;
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // Only shown TextViews are collected, in depth-first order, one per line.
        if (v instanceof TextView && v.isShown()) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the page the pager shows. */
    private static String page(Host host) {
        ViewPager2 vp = (ViewPager2) host.find("vp2_content");
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the holder of the
        // current item gives that page's view.
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        return texts(rv.findViewHolderForAdapterPosition(vp.getCurrentItem()).itemView);
    }

    // Subject page with its categories in two columns, empty page for a subject without any, category opens its questions
    @Test
    public void subjectPage() {
        Host host = home();
        host.tap("初级·中级职称");
        assertEquals("QuestionBankPageActivity", host.top().getClass().getSimpleName());
        assertEquals("会计", ((TextView) host.find("tv_cur_title")).getText().toString());
        String s = host.screen();
        assertTrue(s, s.contains("初级会计实务") && s.contains("经济法基础") && !s.contains("计算机基础") && !s.contains("暂无内容"));
        // Categories on a subject page sit in two columns.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) host.find("rv_content")).getLayoutManager()).getSpanCount());
        // A rotation keeps one page; a page back from the back stack is filled again.
        host.stack.set(host.stack.size() - 1, host.stack.get(host.stack.size() - 1).recreate());
        // After recreating the activity, the container must hold exactly one page, so the restored
        // fragment is not added a second time.
        host.settle(500);
        assertEquals(1, ((ViewGroup) host.find("fl_container")).getChildCount());
        FragmentManager fm = ((FragmentActivity) host.top()).getSupportFragmentManager();
        // Putting an empty fragment on the back stack and popping it destroys the page's view and
        // builds it again; the check that follows shows it is filled again.
        fm.beginTransaction().replace(R.id.fl_container, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        host.settle(500);
        assertTrue(host.screen().contains("经济法基础"));
        host.tap("经济法基础");
        assertEquals("经济法基础", ((TextView) host.find("tv_cur_title")).getText().toString());
        assertTrue(host.screen().contains("会计档案的保管期限"));
        // The first back leaves the question screen, the second leaves the subject page.
        host.back();
        host.back();
        host.tap("笔试面试");
        assertEquals("教师资格", ((TextView) host.find("tv_cur_title")).getText().toString());
        // A subject without categories shows the empty text.
        assertTrue(host.screen().contains("暂无内容"));
        // A response judged incorrect after the page has left its screen is dropped.
        fm = ((FragmentActivity) host.top()).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.fl_container);
        // The page is removed synchronously before the late response is handed to it; the test
        // passes when that call throws nothing.
        fm.beginTransaction().remove(page).commitNow();
        ((QuestionBankPageFragment) page).onResponseNotCorrect(null, "");
    }

    // All question banks, one tab per subject, each page that subject's grid
    @Test
    public void allBanks() {
        Host host = home();
        host.tap("查看更多");
        TabLayout tabs = (TabLayout) host.find("tab_container");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(tabs.getTabAt(i).getText()).append(',');
        // One tab for each subject, in this order.
        assertEquals("会计,计算机,英语,教师资格,", names.toString());
        String p = page(host);
        // The first tab is shown at start and holds only the 会计 categories.
        assertTrue(p, p.contains("经济法基础") && !p.contains("计算机基础"));
        host.tap("计算机");
        p = page(host);
        assertTrue(p, p.contains("计算机基础") && p.contains("Python程序设计") && !p.contains("经济法基础"));
        host.tap("教师资格");
        p = page(host);
        assertTrue(p, p.contains("暂无内容") && !p.contains("计算机基础"));
    }

    // My favorites lists the categories holding favorites and opens only the favorited questions
    @Test
    public void myFavorites() {
        Host host = home();
        host.tap("iv_draw_menu");
        host.tap("v_my_favorites_click_area");
        assertEquals("MyFavoritesActivity", host.top().getClass().getSimpleName());
        // Before anything is favorited, the list shows the empty text.
        assertTrue(page(host).contains("暂无内容"));
        host.back();
        // Favorites question 1 and question 3 of one category, so the list should hold only that
        // category.
        host.tap("会计要素与账务处理");
        host.tap("iv_favorite");
        host.tap("iv_sequence");
        host.tap("3");
        host.tap("iv_favorite");
        host.back();
        host.tap("iv_draw_menu");
        host.tap("v_my_favorites_click_area");
        String p = page(host);
        assertTrue(p, p.contains("初级会计实务") && !p.contains("经济法基础") && !p.contains("计算机基础") && !p.contains("暂无内容"));
        // The 文章 tab has no favorites.
        host.tap("文章");
        assertTrue(page(host).contains("暂无内容"));
        host.tap("题库");
        host.tap("初级会计实务");
        assertEquals("QuestionAnswerActivity", host.top().getClass().getSimpleName());
        // The category opens with only its 2 favorited questions.
        assertEquals("2", ((TextView) host.find("tv_problem_total_count")).getText().toString());
        assertTrue(host.screen().contains("会计的基本职能是"));
        host.tap("iv_sequence");
        host.tap("2");
        assertTrue(host.screen().contains("反映企业财务状况的会计要素有"));
        // Question 2 in the favorites view is the second favorite, not the second question of the
        // whole category.
        assertFalse(host.screen().contains("下列各项中，属于企业资产的是"));
    }
}
