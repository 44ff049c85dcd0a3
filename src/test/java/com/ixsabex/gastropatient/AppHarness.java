package com.ixsabex.gastropatient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsabex.gastropatient.networkcalls.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, started once in this JVM on a free port of
 * 127.0.0.1 through the app's URL setting, the login that MainActivity saves, and waiting on the
 * main looper for the app's background requests.
 */
public final class AppHarness {
    public static StandInServer server;

    private AppHarness() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("gastropatient.url", "http://127.0.0.1:" + socket.getLocalPort() + "/android/gastropatient/index.php/v2/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            try {
                server = StandInServer.start(System.getProperty("gastropatient.url"), new File("stubs/data.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Saves what MainActivity saves after a successful login. */
    public static void loggedIn(String employeeId, String password, String division, String desg) {
        server();
        Context context = RuntimeEnvironment.getApplication();
        Constants.Saveempid(context, employeeId);
        Constants.Savepwd(context, password);
        Constants.Savediv(context, division);
        Constants.Savedesg(context, desg);
        SharedPreferences.Editor editor = context.getSharedPreferences("employeeId_MyPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt("employeeId_KEY_PREF", Integer.parseInt(employeeId));
        editor.commit();
    }

    /** Lets the main looper run until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting on the main looper");
    }

    /** Waits until every AsyncTask has finished and its result has reached the main thread. */
    public static void waitForAsyncTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Every text that the visible views under root show, in layout order. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
