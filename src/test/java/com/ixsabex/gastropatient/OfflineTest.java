/*
 * Tests that, with the active network set to null, each screen that would call the server shows a
 * "connect to internet" toast instead. A logged-in AM of GASTRO is set up first, and screens are
 * opened with a "pat" extra and left to finish their start-up tasks. The last test checks that
 * form validation still runs offline.
 */
package com.ixsabex.gastropatient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.ixsabex.gastropatient.activity.Dashboard;
import com.ixsabex.gastropatient.activity.DupDispensingdoctorregister;
import com.ixsabex.gastropatient.activity.MainActivity;
import com.ixsabex.gastropatient.activity.MySecurePatientRegisterActivity;
import com.ixsabex.gastropatient.activity.PatientSummaryActivity;
import com.ixsabex.gastropatient.activity.Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With no active network, each screen that would reach the server says so instead. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Logs in first, then removes the active network so every connectivity check made by the
     * screens finds none.
     */
    @Before
    public void goOffline() {
        AppHarness.loggedIn("1001", "pass1001", "GASTRO", "AM");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Even a null pat is put as an extra; getStringExtra then returns null, as if the extra were
     * absent.
     */
    private static Activity open(Class<? extends Activity> screen, String pat) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("pat", pat)).setup().get();
        AppHarness.waitForAsyncTasks();
        return activity;
    }

    @Test
    public void everyNetworkStartAsksForAConnection() {
        Activity login = open(MainActivity.class, null);
        // Opening the login screen gives a lowercase "internet" message, while the login click
        // gives "Internet"; both are matched exactly.
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        AppHarness.type(login, R.id.name_edt_login, "1001");
        AppHarness.type(login, R.id.password_edt_login, "pass1001");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());

        for (Class<? extends Activity> screen : Arrays.asList(Register.class, Dashboard.class, MySecurePatientRegisterActivity.class)) {
            // Resetting toasts stops a message left by an earlier screen from passing this
            // screen's check, and the simple name labels any failure.
            ShadowToast.reset();
            open(screen, "GASTRO");
            assertEquals(screen.getSimpleName(), "Please connect to internet", ShadowToast.getTextOfLatestToast());
        }

        Activity doctorForm = open(DupDispensingdoctorregister.class, "ARV");
        // Typing into the autocomplete field alone starts a server lookup, so it must raise the
        // offline toast with no button pressed.
        AppHarness.type(doctorForm, R.id.autoCompleteTextView, "984");
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());

        Activity summary = open(PatientSummaryActivity.class, null);
        // A from and to date are filled in so the submit click gets past date input and reaches
        // the network step.
        AppHarness.type(summary, R.id.edtfrmdate, "01-12-2026");
        AppHarness.type(summary, R.id.edttodate, "02-12-2026");
        summary.findViewById(R.id.txtbtnsbmt).performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArvPatientFilledInOfflineIsAskedForAStatus() {
        Activity form = open(Register.class, "ARV");
        AppHarness.type(form, R.id.patientname_edt_reg, "Ravi Patil");
        AppHarness.choose((Spinner) form.findViewById(R.id.spinner_nation), "INDIAN");
        AppHarness.type(form, R.id.patientcity_edt_reg, "Pune");
        AppHarness.type(form, R.id.patientmobile_edt_reg, "9811100009");
        AppHarness.type(form, R.id.doc_incharge_edt_reg, "Dr Joshi");
        AppHarness.choose((Spinner) form.findViewById(R.id.enrollment_inpat_benf_prgm_spinner_reg), "YES");
        // The ARV form is complete except for a status, so the click stops at that validation, and
        // its toast is the one that appears.
        form.findViewById(R.id.submit_btn_reg).performClick();
        assertEquals("Please select Status", ShadowToast.getTextOfLatestToast());
    }
}
