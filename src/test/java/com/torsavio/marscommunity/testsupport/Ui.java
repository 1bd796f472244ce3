package com.torsavio.marscommunity.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torsavio.marscommunity.view.text.ColorTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Looking at and waiting on the screen of an app running under Robolectric. */
public final class Ui {
    private Ui() {
    }

    /** Starts the app the way the launcher does: the activity of its MAIN/LAUNCHER intent (closed by TestSupport.closeAll). */
    public static Activity launchLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            return TestSupport.open(type, launcher).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper, moving its clock on a little (debounced clicks). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    /** Clicks as a user would: not within the app's click guard (ClickUtils: 600 ms of the wall clock per view). */
    public static void press(View view) {
        Long last = LAST_CLICKS.get(view);
        long wait = last == null ? 0 : last + 650 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        LAST_CLICKS.put(view, System.currentTimeMillis());
        view.performClick();
        idle();
    }

    /** Measures and lays out the view 1080 wide and this high. */
    public static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * In a window one row high that keeps no scrolled-away rows, taps the view with this id in
     * row 0, then scrolls on (no looper run, so a reply can't come yet) until row 0's holder is
     * reused for a later row; returns that holder.
     */
    public static RecyclerView.ViewHolder tapFirstRowThenReuseIt(RecyclerView list, int id) {
        list.setItemViewCacheSize(0);
        layOut(list, 4000);
        int rowHeight = list.getChildAt(0).getHeight();
        layOut(list, rowHeight);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(id).performClick();
        for (int step = 0; step < 20 && first.getAdapterPosition() <= 0; step++) {
            list.scrollBy(0, rowHeight);
        }
        if (first.getAdapterPosition() <= 0) {
            throw new AssertionError("row 0 was not reused");
        }
        return first;
    }

    /** The text a view shows: a TextView's text or a tab strip title, else null. */
    public static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return view instanceof ColorTextView ? ((ColorTextView) view).getTitle() : null;
    }

    /** The texts of the shown TextViews (and tab titles) under root, in drawing order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    /** The same, of the views on the screen only (a pager's other pages and rows scrolled away are off it). */
    public static List<String> screenTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, true);
        return texts;
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View view, List<String> texts, boolean screenOnly) {
        if (screenOnly ? !onScreen(view) : !view.isShown()) {
            return;
        }
        String text = textOf(view);
        if (text != null && !text.isEmpty()) {
            texts.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, screenOnly);
            }
        }
    }

    /** The first shown view with this id under root, or null. */
    public static View findShown(View root, int id) {
        if (!root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root that shows this text, or null. */
    public static View findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (text.equals(textOf(root))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
