package com.example.bzc.myreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bzc.myreader.util.SharePreferenceUtil;
import com.example.bzc.myreader.util.ThreadUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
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

    /** Runs the UI thread until the condition holds, while the app's requests go on. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request runs and the UI thread has nothing left to do, twice in a row. */
    public static void settle() {
        final ThreadPoolExecutor pool;
        try {
            Field executor = ThreadUtil.class.getDeclaredField("executor");
            executor.setAccessible(true);
            pool = (ThreadPoolExecutor) executor.get(ThreadUtil.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        final int[] quiet = {0};
        waitUntil(() -> (pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? ++quiet[0] : (quiet[0] = 0)) > 2);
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
