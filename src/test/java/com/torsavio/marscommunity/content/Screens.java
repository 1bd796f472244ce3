package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.api;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.testsupport.Ui;

import customer.app_base.jumper.IntentJumper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opening the content screens the way the app does, and touching them. */
final class Screens {
    private Screens() {
    }

    /** The Intent that jumperApi built, as the app would start it. */
    static Intent intentOf(IntentJumper jumper) {
        Intent[] started = new Intent[1];
        jumper.start(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        });
        return started[0];
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, IntentJumper jumper) {
        return open(type, intentOf(jumper));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the screens a test opened, so they stop receiving events (the bus is static). */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Clicks as a user would: not within the app's click guard (600 ms of real time per view). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Ui.press(view);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the app's toast (ToastUtils) has shown this text. */
    static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_message);
            if (message instanceof TextView && text.contentEquals(((TextView) message).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The next screen the activity started, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Publishes a question as the logged-in user, through the app's api; returns its id. */
    static int publishQuestion(String title, String detail, String topics) {
        int[] id = new int[1];
        api.publishQuestion(title, detail, 0, topics, () -> true, result -> id[0] = result.data.question_id);
        Ui.waitUntil(() -> id[0] != 0);
        return id[0];
    }

    /** Answers a question as the logged-in user, through the app's api; returns the answer's id. */
    static int answer(int question, String html) {
        int[] id = new int[1];
        api.addAnswer(html, question, 0, 0, () -> true, result -> id[0] = result.data.answer_id);
        Ui.waitUntil(() -> id[0] != 0);
        return id[0];
    }

    /** A view with this id in a popup window the activity shows. */
    static View inPopup(Activity activity, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            if (view != null && root != activity.getWindow().getDecorView()) {
                return view;
            }
        }
        throw new AssertionError("no popup shows " + activity.getResources().getResourceEntryName(id));
    }
}
