/*
 * Keeps a list of Robolectric activity controllers as the back stack, with the last entry as the
 * screen on top. start pauses the entry below, builds and sets up the new activity, then stops the
 * one below. settle advances the main looper in 20 ms steps, advances scroll animations on the top
 * window, starts each activity the app requested, and removes finished entries while resuming
 * whatever becomes the top. find, tap and type search the popup, shown dialogs and top activity
 * for a view by resource entry name or visible text, and screen prints the same views to explain
 * failures. launch must run first, because until then the stack is empty, top() returns null and a
 * lookup finds nothing.
 */
package com.zentatra.examedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.zentatra.examedu.ui.SplashActivity;
import com.zentatra.server.ExamServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device side of a run: starts the server stand-in, launches the app from its launcher entry,
 * starts each activity the app asks for, ends the finished ones, lets time pass, and reads and
 * touches what is on screen as a user would.
 */
public class Host {
    public static final int PORT = 8089;
    /**
     * Public so tests can assert how many activities remain; index size-1 is the top.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Count of toasts already reported by screen(), so each dump mentions a toast only once.
     */
    private int toasts;

    /**
     * Wraps IOException as unchecked so tests and launch need no throws clause.
     */
    public static void startServer() {
        try {
            ExamServer.start(PORT);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The server starts before anything else so the app's first requests get an answer, and
     * ARouter's context is set before the splash can navigate.
     */
    public Activity launch() {
        startServer();
        routeFrom(app());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        start(intent);
        settle();
        // May return null when the app finished its only activity during settle, as when consent
        // is refused.
        return top();
    }

    /** ARouter's init runs once a JVM; each test's app is a new process, so its navigation starts from this app. */
    private static void routeFrom(Application app) {
        try {
            // _ARouter.mContext is static, so the field is set with a null target.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // The class comes from the intent's explicit component; settle only passes intents
            // that have one.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The old top is paused before the new activity is set up and stopped after it, in the
            // order the platform uses; an activity already finishing is left for settle to
            // destroy.
            if (below != null && !below.get().isFinishing()) below.pause();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (below != null && !below.get().isFinishing()) below.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets about ms of time pass, running what the app posts and answering its navigation. */
    public void settle(long ms) {
        // The deadline is wall-clock time: each pass advances the looper clock 20 ms, and the
        // sleep below lets real time pass for work done off the main thread.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (top() != null) frame(top().getWindow().getDecorView());
            // Each call consumes one recorded start request, so one activity is started per pass
            // and the loop goes round again before handling the next. Requests without a component
            // are dropped.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            boolean popped = false;
            // Walks from the top down so removing an entry does not shift entries still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    // Finishing activities go through pause, stop and destroy; already-destroyed
                    // ones are only removed from the list.
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    stack.remove(i);
                    // Each removal recomputes popped as whether the removed entry was then the
                    // last in the list.
                    popped = i == stack.size();
                }
            }
            // The entry now on top comes back through restart and resume, as when the activity
            // above it finishes.
            if (popped && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs scroll animations (drawer, pager) as each drawn frame does on a device. */
    private void frame(View v) {
        // Scroller-driven views advance their animations only in computeScroll, so the whole tree
        // is visited on every pass.
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    public void settle() {
        settle(1200);
    }

    /** The app leaves the screen (home key) and comes back after minutes. */
    public void background() {
        // The top is paused and stopped but kept in the stack, so foreground can bring back the
        // same instance.
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop();
        settle(200);
    }

    public void foreground() {
        // Restarts and resumes the same top; the full settle that follows gives the app time to
        // react to the return, such as starting another activity.
        stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    /** The back key as the device sends it: down and up to the top activity (back() skips onKeyDown). */
    public void pressBack() {
        // Fails with a NullPointerException if no activity is left on the stack.
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A short settle, so two presses in a row are only about 300 ms apart.
        settle(300);
    }

    public void back() {
        // Calls the handler directly, so the activity's key handling does not run.
        top().onBackPressed();
        settle();
    }

    /** The views the user sees: the newest showing dialog first, then the top activity. */
    public List<View> roots() {
        // find takes the first match in this order, so a view in a dialog wins over one with the
        // same text on the activity beneath it.
        List<View> roots = new ArrayList<>();
        // Only the most recently created popup is considered.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    public View find(String target) {
        for (View root : roots()) {
            View v = find(root, target);
            if (v != null) return v;
        }
        return null;
    }

    private View find(View v, String target) {
        // Hidden subtrees are skipped, so a hidden view with the same id or text never matches.
        if (!v.isShown()) return null;
        // Ids of zero or less have no resource entry; idName can also return null, which never
        // equals the target.
        if (v.getId() > 0 && target.equals(idName(v))) return v;
        // A text match is trimmed and returns the nearest clickable ancestor, so tapping a label
        // clicks its row; without one, the text view itself is returned. An id match returns the
        // view as it is.
        if (v instanceof TextView && target.equals(String.valueOf(((TextView) v).getText()).trim())) return clickable(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.isClickable() ? c : v;
    }

    public String idName(View v) {
        try {
            // Ids with no resource entry make this throw, and the caller then gets null.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    public void tap(String target) {
        View v = find(target);
        // The message carries a screen dump so a failed lookup shows what was actually visible.
        if (v == null) throw new AssertionError("nothing on screen called " + target + "\n" + screen());
        v.performClick();
        settle();
    }

    public void type(String target, String text) {
        View v = find(target);
        // The text is set directly, with no key events and no settle afterwards.
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + target + "\n" + screen());
        ((EditText) v).setText(text);
    }

    /** What is on screen, one line a text or control, with the toasts shown since the last call. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + (top() == null ? "(no activity)" : top().getClass().getSimpleName()) + "\n");
        for (View root : roots()) dump(root, out);
        // toasts is updated on every call, so the next dump reports only toasts shown after this
        // one.
        if (ShadowToast.shownToastCount() > toasts) out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        return out.toString();
    }

    private void dump(View v, StringBuilder out) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? idName(v) : null;
        // Text views with text print as "[id] text", or just the text when they have no id;
        // clickable views with an id but no text print as "[id]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(id == null ? "" : "[" + id + "] ").append(((TextView) v).getText()).append('\n');
        } else if (id != null && v.isClickable()) {
            out.append("[").append(id).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
