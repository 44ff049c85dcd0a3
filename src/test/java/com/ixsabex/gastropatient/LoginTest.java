package com.ixsabex.gastropatient;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J1 app version check and J2 login, from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MainActivity activity;

    @Before
    public void openLoginScreen() {
        AppHarness.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void logIn(String id, String password) {
        ((EditText) activity.findViewById(R.id.name_edt_login)).setText(id);
        ((EditText) activity.findViewById(R.id.password_edt_login)).setText(password);
        activity.findViewById(R.id.login_btn_login).performClick();
    }

    @Test
    public void loginOpensHomeMenuAndSavesTheEmployee() {
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.app_version_txv_login)).getText().toString());
        AppHarness.waitForAsyncTasks();
        logIn("1001", "pass1001");
        Intent next = AppHarness.waitForNextActivity(activity);
        assertEquals(MainHomeMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GASTRO", next.getStringExtra("div"));
        assertEquals("AM", next.getStringExtra("desg"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1001", Constants.getempid(context));
        assertEquals("GASTRO", Constants.getdiv(context));
        assertEquals(1001, context.getSharedPreferences("employeeId_MyPrefs", Context.MODE_PRIVATE).getInt("employeeId_KEY_PREF", 0));
    }
}
