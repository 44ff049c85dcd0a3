package com.ixsabex.gastropatient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsabex.gastropatient.model.Spinner_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.HTTPURLConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.Security;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubkeystore.AndroidKeyStoreStandIn;
import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server, started once in this JVM on a free port of
 * 127.0.0.1 through the app's URL setting, the login that MainActivity saves, and waiting on the
 * main looper for the app's background requests. The host has no Android Keystore, so its
 * stand-in is registered as the "AndroidKeyStore" provider.
 */
public final class AppHarness {
    public static StandInServer server;

    static {
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The app's AsyncTasks that have been started and have not yet finished running. */
    private static final AtomicInteger unfinishedTasks = new AtomicInteger();
    private static final ExecutorService taskThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "app-asynctask");
        thread.setDaemon(true);
        return thread;
    });

    private AppHarness() {
    }

    public static synchronized StandInServer server() {
        countAsyncTasks();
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

    /** Posts a form to the stand-in server, as the app's screens do. */
    public static String post(String path, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new HTTPURLConnection().ServerData(Constants.URL + path, params);
    }

    /** Registers a GASTRO patient for the employee, as Register sends one. */
    public static void seedPatient(String employeeId, String name, String mobile, String therapy, String brand) {
        post("gastro/registerPatient", "PATIENT_NAME", name, "MOBILENUMBER", mobile, "EMAILID", "NA", "CITY", "Pune",
                "DOCTOR_TYPE", "GE", "THERAPY", therapy, "TYPEOFPBP", "NONE,", "ENROLLMENTINPBP", "YES", "GENDER", "FEMALE",
                "MULTIPLE_BRANDS", "[{\"BRAND_NAME\":\"" + brand + "\",\"DATE_OF_SUPPLY\":\"2025-06-10\",\"NO_OF_UNITS\":\"2\",\"NET_RATE_SUPPLY\":\"300\"}]",
                "CREATEDBY", employeeId, "CREATEDON", new Constants().getDateTime(), "DIVISION", "GASTRO");
    }

    /** Registers a dispensing doctor for the employee, as DupDispensingdoctorregister sends one. */
    public static void seedDoctor(String employeeId, String name, String mobile) {
        post("arv/registerDispDoctor", "DOCTOR_NAME", name, "DOCTOR_MOBILE", mobile, "DOCTOR_CITY", "Chennai",
                "STOCKIST_NAME", "Care Pharma", "STOCKIST_CITY", "Vellore", "THERAPY", "HIV", "GENDER", "MALE",
                "MULTIPLE_BRANDS", "[{\"BRAND_NAME\":\"IMMUVIR 600\",\"DATE_OF_SUPPLY\":\"2025-05-02\",\"NO_OF_UNITS\":\"4\",\"NET_RATE_SUPPLY\":\"120\"}]",
                "EMPLOYEE_CODE", employeeId);
    }

    /** Runs the action with the app's Retrofit calls pointed at a port where nothing listens. */
    public static void withRetrofitUnreachable(Runnable action) {
        String url = Constants.URL;
        try (ServerSocket socket = new ServerSocket(0)) {
            Constants.URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            action.run();
        } finally {
            Constants.URL = url;
        }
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

    /**
     * Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, counting those not yet
     * finished. Robolectric drops this executor after each test, so server() sets it for each test.
     */
    public static void countAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            unfinishedTasks.incrementAndGet();
            taskThread.execute(() -> {
                try {
                    task.run();
                } finally {
                    unfinishedTasks.decrementAndGet();
                }
            });
        });
    }

    /**
     * Waits until every AsyncTask that the app started has run and its result has reached the
     * main thread, where it may start no further task.
     */
    public static void waitForAsyncTasks() {
        waitFor(() -> {
            if (unfinishedTasks.get() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return unfinishedTasks.get() == 0;
        });
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the spinner entry whose name is shown as text, as a user's tap would. */
    public static void choose(Spinner spinner, String text) {
        waitFor(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                Object item = spinner.getItemAtPosition(i);
                if (text.equals(item instanceof Spinner_Model ? ((Spinner_Model) item).getName() : item)) {
                    // Robolectric's setSelection(int) also calls the listener itself, so a pick
                    // would be reported twice; this form reports it once, after layout.
                    spinner.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date on the date picker that is showing and presses its OK. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the first row that shows the text and returns that row's view. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && texts(holder.itemView).contains(text)) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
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
