/*
 * Robolectric tests that log an employee in through AppHarness, open the home menu with that
 * employee's division and designation as extras, and click its text buttons. The helpers build the
 * menu, click a view and take the intent it started, and then check the target class and the "pat"
 * extra. Also covered are which sections are hidden for each role, the two-press back exit, and
 * the action-bar items on the patient summary screen, which start their target with the task
 * cleared.
 */
package com.ixsabex.gastropatient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsabex.gastropatient.activity.Dashboard;
import com.ixsabex.gastropatient.activity.Dispence_home;
import com.ixsabex.gastropatient.activity.Dispence_homeDashboard;
import com.ixsabex.gastropatient.activity.MainActivity;
import com.ixsabex.gastropatient.activity.MainHomeMenuActivity;
import com.ixsabex.gastropatient.activity.PatientSummaryActivity;
import com.ixsabex.gastropatient.activity.RSMSummaryActivity;
import com.ixsabex.gastropatient.activity.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home menu: where each button leads for each division and designation; the action-bar menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * The harness login is stored before setup() runs the activity's lifecycle, so anything the
     * menu reads while being created is already in place; "div" and "desg" are passed again as
     * intent extras.
     */
    private MainHomeMenuActivity openMenu(String employeeId, String division, String desg) {
        AppHarness.loggedIn(employeeId, "pass" + employeeId, division, desg);
        Intent intent = new Intent().putExtra("div", division).putExtra("desg", desg);
        return Robolectric.buildActivity(MainHomeMenuActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click in a row sees only its
     * own intent, and the method returns null when the click started nothing.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null expected "pat" means the started intent must carry no such extra, since
     * getStringExtra then returns null.
     */
    private static void assertOpens(Class<?> screen, String pat, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(pat, intent.getStringExtra("pat"));
    }

    @Test
    public void anAmOfGastroRegistersViewsTheDashboardAndThePatientSummary() {
        MainHomeMenuActivity menu = openMenu("1001", "GASTRO", "AM");
        assertOpens(Register.class, "GASTRO", click(menu, R.id.txtregister));
        assertOpens(Dashboard.class, "GASTRO", click(menu, R.id.txtdashboard));
        assertOpens(PatientSummaryActivity.class, null, click(menu, R.id.txtviewsummary));
        // Logging out opens the login screen and must also finish the menu, which the next line
        // checks.
        assertOpens(MainActivity.class, null, click(menu, R.id.txtlogout));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void arvStaffChooseBetweenDoctorAndPatientAndSeeNoSummary() {
        MainHomeMenuActivity menu = openMenu("1002", "ARV", "AM");
        // For the ARV division the summary section is GONE, and register and dashboard lead to the
        // dispensing screens instead.
        assertEquals(View.GONE, menu.findViewById(R.id.llsummary).getVisibility());
        assertOpens(Dispence_home.class, "ARV", click(menu, R.id.txtregister));
        assertOpens(Dispence_homeDashboard.class, "ARV", click(menu, R.id.txtdashboard));
    }

    @Test
    public void anRsmSeesOnlyTheBdmWiseSummary() {
        MainHomeMenuActivity menu = openMenu("1003", "GASTRO", "RSM");
        // For an RSM the button block is GONE and only the summary link is left.
        assertEquals(View.GONE, menu.findViewById(R.id.llbtns).getVisibility());
        assertOpens(RSMSummaryActivity.class, null, click(menu, R.id.txtviewsummary));
    }

    @Test
    public void backTwiceInARowExits() {
        MainHomeMenuActivity menu = openMenu("1001", "GASTRO", "AM");
        // The first press must leave the menu open; only a second press in a row finishes it.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theActionBarMenuGoesHomeOrLogsOutWithTheTaskCleared() {
        AppHarness.loggedIn("1001", "pass1001", "GASTRO", "AM");
        PatientSummaryActivity screen = Robolectric.buildActivity(PatientSummaryActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.dashboard_register);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainHomeMenuActivity.class.getName(), home.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that the flag is set without requiring the
        // other flag bits to match.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());

        // A fresh screen is built because the first one is already finishing after going home.
        screen = Robolectric.buildActivity(PatientSummaryActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.logout_register);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
