package com.example.bzc.myreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.example.bzc.myreader.main.MainActivity;
import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Base of the tests: the replacement server starts from its seed before each test, the saved
 * settings start empty, and helpers wait for the app's requests and look at what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        Field cached = SharePreferenceUtil.class.getDeclaredField("sharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    protected ActivityController<MainActivity> homeController;

    /** Starts the app from the launcher and waits for the home screen's requests. */
    public MainActivity launchHome() {
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return homeController.get();
    }

    /** Opens the class of the home list's row (1: 三年级一班, 2: 三年级二班) from the launcher. */
    public <T extends Activity> T openClass(int row, boolean guideSeen) {
        guidesSeen("home_guide", "create_class_guide");
        if (guideSeen) guidesSeen("class_detail_guide");
        MainActivity home = launchHome();
        click(row(home.<RecyclerView>findViewById(R.id.home_class_list), row).findViewById(R.id.item_home_btn));
        return next(home);
    }

    /** Marks the first-use guides of these flags as seen, so that they do not show. */
    public static void guidesSeen(String... flags) {
        for (String flag : flags) SharePreferenceUtil.setBooleanValue(RuntimeEnvironment.getApplication(), flag, true);
    }

    /** A pull to refresh, as the layout's gesture ends it. */
    public static void pullToRefresh(SmartRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** A drag up past the end of the list inside the layout. */
    public static void dragPastEnd(SmartRefreshLayout layout, RecyclerView list) {
        dragPastEndAnswerWaiting(layout, list);
        settle();
    }

    /** As dragPastEnd, but the next page's answer is left waiting for the UI thread. */
    public static void dragPastEndAnswerWaiting(SmartRefreshLayout layout, RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        layout.onNestedScroll(list, 0, 0, 0, 60);
        awaitAnswers();
    }

    /** Runs the UI thread until the condition holds, while the app's requests go on. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, true);
    }

    /** Waits until the condition holds, running the UI thread between looks only when told to. */
    public static void waitUntil(BooleanSupplier condition, boolean runUiThread) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            if (runUiThread) shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ThreadPoolExecutor requests() {
        try {
            Field executor = ThreadUtil.class.getDeclaredField("executor");
            executor.setAccessible(true);
            return (ThreadPoolExecutor) executor.get(ThreadUtil.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request runs and the UI thread has nothing left to do, twice in a row. */
    public static void settle() {
        final ThreadPoolExecutor pool = requests();
        final int[] quiet = {0};
        waitUntil(() -> (pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? ++quiet[0] : (quiet[0] = 0)) > 2);
    }

    /**
     * Waits until no request runs, twice in a row, without running the UI thread: the answers wait
     * there, as those of requests still on their way when the user goes on.
     */
    public static void awaitAnswers() {
        final ThreadPoolExecutor pool = requests();
        final int[] quiet = {0};
        waitUntil(() -> (pool.getActiveCount() == 0 ? ++quiet[0] : (quiet[0] = 0)) > 2, false);
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The screen comes back to the front, as when the one it opened closes. */
    public static void backTo(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        settle();
    }

    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
