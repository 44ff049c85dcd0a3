/*
 * Tests of the launcher screen: each opens MainActivity after AppHarness.server() has run, waits
 * for its start-up tasks, types an id and password, and clicks login. They then check where login
 * leads, what ends up in shared preferences, which toasts appear, and which field errors are
 * shown.
 */
package com.ixsabex.gastropatient;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.ixsabex.gastropatient.activity.MainActivity;
import com.ixsabex.gastropatient.activity.MainHomeMenuActivity;
import com.ixsabex.gastropatient.networkcalls.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixsabex.gastropatient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app version check and login, from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application context is the one the app writes its preferences to, so reads through it
     * see what login stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Runs before every test, so whatever AppHarness.server() sets up exists before any screen is
     * opened.
     */
    @Before
    public void startServer() {
        AppHarness.server();
    }

    private void openLoginScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen starts background work when it opens; waiting here means a later assertion is
        // not met by, or raced with, that work.
        AppHarness.waitForAsyncTasks();
    }

    private void logIn(String id, String password) {
        type(activity, R.id.name_edt_login, id);
        type(activity, R.id.password_edt_login, password);
        activity.findViewById(R.id.login_btn_login).performClick();
    }

    @Test
    public void loginOpensHomeMenuAndSavesTheEmployee() {
        openLoginScreen();
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.app_version_txv_login)).getText().toString());
        logIn("1001", "pass1001");
        Intent next = AppHarness.waitForNextActivity(activity);
        assertEquals(MainHomeMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GASTRO", next.getStringExtra("div"));
        assertEquals("AM", next.getStringExtra("desg"));
        assertEquals("1001", Constants.getempid(context));
        assertEquals("pass1001", Constants.getpwd(context));
        // Constants.getpwd returns the plain password, yet the raw "password" preference must not
        // contain it, so the value is stored in some other form that getpwd turns back.
        assertFalse(context.getSharedPreferences("password", Context.MODE_PRIVATE).getString("password", "").contains("pass1001"));
        assertEquals("GASTRO", Constants.getdiv(context));
        assertEquals("AM", Constants.getdesg(context));
        // The id is also kept as an int in a separate preference file; the default 0 would mean it
        // was never written.
        assertEquals(1001, context.getSharedPreferences("employeeId_MyPrefs", Context.MODE_PRIVATE).getInt("employeeId_KEY_PREF", 0));
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() {
        openLoginScreen();
        logIn("1001", "wrong");
        AppHarness.waitForToast("Invalid employee id or password");
        // A null next intent shows that a failed login stays on the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        openLoginScreen();
        logIn("", "");
        // With both fields empty the id field gets the error; on the second call only the password
        // is empty, so its own layout is checked.
        assertEquals("This field is required", ((TextInputLayout) activity.findViewById(R.id.input_layout_name_login)).getError());
        logIn("1001", "");
        assertEquals("This field is required", ((TextInputLayout) activity.findViewById(R.id.input_layout_password_login)).getError());
        // Waiting before the null check means no late async task can start an activity after the
        // assertion.
        AppHarness.waitForAsyncTasks();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAppOlderThanTheServersMustBeUpgraded() {
        // The installed versionName is set to "0.9" before the screen opens, so it is older than
        // the version the server reports.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        openLoginScreen();
        logIn("1001", "pass1001");
        // The toast is read before any waiting, so it must already be showing when the click
        // returns.
        assertEquals("Please Upgrade your app from Google Play Store", ShadowToast.getTextOfLatestToast());
        AppHarness.waitForAsyncTasks();
        assertFalse(activity.isFinishing());
    }
}
