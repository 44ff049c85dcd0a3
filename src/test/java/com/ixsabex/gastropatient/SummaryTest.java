/*
 * Checks the summary screens against the patients the harness server holds. For one employee, the
 * test recomputes the patient count, the distinct therapies and brands, the therapy headings with
 * their brand rows, and the brand rows. An AM opens PatientSummaryActivity and drills into the
 * therapy and brand screens. An RSM picks a BDM row and follows the same drill-down through the
 * BDM screens, using the id and password the RSM screen passes on. The last two tests cover a
 * summary whose calls fail and a range that ends before it starts.
 */
package com.ixsabex.gastropatient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsabex.gastropatient.activity.BDMPatientBrandsSummary;
import com.ixsabex.gastropatient.activity.BDMPatientListActivity;
import com.ixsabex.gastropatient.activity.BDMPatientTherapySummaryActivity;
import com.ixsabex.gastropatient.activity.BDMSummaryActivity;
import com.ixsabex.gastropatient.activity.PatientSummaryActivity;
import com.ixsabex.gastropatient.activity.PatientTherapySummaryActivity;
import com.ixsabex.gastropatient.activity.RSMSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patient summary of an AM, the BDM-wise summary of an RSM, and a summary's refusal. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * Picks today as the from-date and today minus daysBackForEnd as the to-date, then submits.
     * With 0 both dates are today; with 1 the end falls the day before the start.
     */
    private static void pickRange(Activity screen, int daysBackForEnd) {
        Calendar today = Calendar.getInstance();
        screen.findViewById(R.id.edtfrmdate).performClick();
        // Calendar.MONTH counts from 0 and the picker from 1, hence the +1; March is passed as 3.
        AppHarness.pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // add rolls over month and year, so one day back from the 1st gives the last day of the
        // previous month.
        today.add(Calendar.DAY_OF_MONTH, -daysBackForEnd);
        screen.findViewById(R.id.edttodate).performClick();
        AppHarness.pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        screen.findViewById(R.id.txtbtnsbmt).performClick();
    }

    /** The employee's stored patients (all registered today), as the summaries must count them. */
    private static List<Map<String, Object>> patientsOf(String employeeId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> patient : AppHarness.server().patients()) {
            // Calling equals on employeeId tolerates a record without CREATEDBY.
            if (employeeId.equals(patient.get("CREATEDBY"))) {
                own.add(patient);
            }
        }
        return own;
    }

    private static int patientsWith(String employeeId, String field, String value) {
        int count = 0;
        for (Map<String, Object> patient : patientsOf(employeeId)) {
            // Matches a substring of the value's printed text, so it works both on a THERAPY
            // string and on the printed MULTIPLE_BRANDS list, which contains each BRANDNAME. It
            // counts patients, not supplies, and a value found inside a longer name also matches.
            if (String.valueOf(patient.get(field)).contains(value)) {
                count++;
            }
        }
        return count;
    }

    private static void assertCounts(Activity screen, String employeeId) {
        // The sets collapse repeats, so the expected therapy and brand counts are distinct values
        // across all of the employee's patients.
        Set<Object> therapies = new HashSet<>();
        Set<Object> brands = new HashSet<>();
        for (Map<String, Object> patient : patientsOf(employeeId)) {
            therapies.add(patient.get("THERAPY"));
            for (Object supply : (List<?>) patient.get("MULTIPLE_BRANDS")) {
                brands.add(((Map<?, ?>) supply).get("BRANDNAME"));
            }
        }
        TextView patients = (TextView) screen.findViewById(R.id.noofpatient);
        // The counts appear only after the screen's call returns, so the test waits for any text
        // before comparing.
        AppHarness.waitFor(() -> patients.getText().length() > 0);
        // The screen pads the numbers: two spaces before the patient count and one before the
        // others. Three patients over two therapies show "  3" and " 2".
        assertEquals("  " + patientsOf(employeeId).size(), patients.getText().toString());
        // The therapy count is read from the view with id coupon_edit.
        assertEquals(" " + therapies.size(), ((TextView) screen.findViewById(R.id.coupon_edit)).getText().toString());
        assertEquals(" " + brands.size(), ((TextView) screen.findViewById(R.id.noofbrnds)).getText().toString());
    }

    /**
     * Clicks a tile and checks which screen the started intent names. It then builds that screen
     * from the same intent, so its extras reach it.
     */
    private static <T extends Activity> T next(Activity from, int clicked, Class<T> screen) {
        from.findViewById(clicked).performClick();
        Intent intent = AppHarness.waitForNextActivity(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The therapy summary's rows: a heading per therapy, then its brand rows. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.expandableView);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the visible area. Scrolling to each position and
            // idling the main looper makes findViewHolderForAdapterPosition return a holder for
            // rows off screen too.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return rows;
    }

    private static void assertTherapyRows(Activity screen, String employeeId, String therapy, String brand) {
        List<String> rows = rows(screen);
        // A heading reads "<therapy> : <count>"; two stored CHRONIC PANCREATITIS patients give
        // "CHRONIC PANCREATITIS : 2".
        int heading = rows.indexOf(therapy + " : " + patientsWith(employeeId, "THERAPY", therapy));
        assertTrue(rows.toString(), heading >= 0);
        // The brand row is indented by four spaces, as in "    LIPAFORT 10000 : 1". It may appear
        // anywhere after its heading, not only directly under it.
        assertTrue(rows.toString(), rows.subList(heading + 1, rows.size())
                .contains("    " + brand + " : " + patientsWith(employeeId, "MULTIPLE_BRANDS", brand)));
    }

    private static void assertBrandRow(Activity screen, String employeeId, String brand) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rclyv_dashbard);
        String row = AppHarness.texts(AppHarness.row(list, "Brand Name : " + brand));
        // Only the start of the row's text is checked: the brand line and the patient-count line,
        // each ending in a newline.
        assertTrue(row, row.startsWith("Brand Name : " + brand + "\nPatient Count: " + patientsWith(employeeId, "MULTIPLE_BRANDS", brand) + "\n"));
    }

    @Test
    public void anAmSeesCountsThenTherapiesAndBrandsOfTheRange() {
        AppHarness.loggedIn("1001", "pass1001", "GASTRO", "AM");
        // Seeded under the logged-in 1001, so the summary counts it along with any other patients
        // stored for 1001.
        AppHarness.seedPatient("1001", "Summary Patient", "9755500001", "CHRONIC PANCREATITIS", "LIPAFORT 10000");
        PatientSummaryActivity summary = Robolectric.buildActivity(PatientSummaryActivity.class).setup().get();
        pickRange(summary, 0);
        assertCounts(summary, "1001");

        assertTherapyRows(next(summary, R.id.llnooftherapies, PatientTherapySummaryActivity.class),
                "1001", "CHRONIC PANCREATITIS", "LIPAFORT 10000");
        // The brands tile is tapped on the same summary after the therapy screen was built, so the
        // summary must still respond to a second tile.
        BDMPatientBrandsSummary brands = next(summary, R.id.llnoofbrands, BDMPatientBrandsSummary.class);
        // The AM's own id reaches the brands screen as empid.
        assertEquals("1001", brands.getIntent().getStringExtra("empid"));
        assertBrandRow(brands, "1001", "LIPAFORT 10000");
    }

    @Test
    public void anRsmSeesEachBdmAndOpensOnesSummaryAndPatients() {
        AppHarness.loggedIn("1003", "pass1003", "GASTRO", "RSM");
        // Seeded under 1004, so RSM 1003 reaches it only through that BDM's row.
        AppHarness.seedPatient("1004", "Bdm Patient", "9755500002", "ULCERATIVE COLITIS", "COLIVEX 400");
        RSMSummaryActivity rsm = Robolectric.buildActivity(RSMSummaryActivity.class).setup().get();
        pickRange(rsm, 0);
        RecyclerView bdms = (RecyclerView) rsm.findViewById(R.id.rclyv_dashbard);
        // The BDM row is found by its name and count text, with the count recomputed from 1004's
        // stored patients.
        AppHarness.row(bdms, "BDM Name : Kavita Shah\nPatient Count: " + patientsOf("1004").size()).performClick();
        Intent opened = AppHarness.waitForNextActivity(rsm);
        assertEquals("1004", opened.getStringExtra("empid"));
        assertEquals("pass1004", opened.getStringExtra("pwd"));

        // Built from the intent the RSM screen started, so the empid and pwd checked above drive
        // the BDM summary.
        BDMSummaryActivity bdm = Robolectric.buildActivity(BDMSummaryActivity.class, opened).setup().get();
        assertCounts(bdm, "1004");
        BDMPatientListActivity patients = next(bdm, R.id.llbdm, BDMPatientListActivity.class);
        AppHarness.row((RecyclerView) patients.findViewById(R.id.rclyv_dashbard), "Patient Name : Bdm Patient");
        assertTherapyRows(next(bdm, R.id.llnooftherapies, BDMPatientTherapySummaryActivity.class),
                "1004", "ULCERATIVE COLITIS", "COLIVEX 400");
        assertBrandRow(next(bdm, R.id.llnoofbrands, BDMPatientBrandsSummary.class), "1004", "COLIVEX 400");
    }

    @Test
    public void aSummaryThatCannotReachTheServerClosesItsDialogAndSaysSo() {
        AppHarness.loggedIn("1001", "pass1001", "GASTRO", "AM");
        // These screens take the range and empid from extras, so no date picking is needed here.
        Intent range = new Intent().putExtra("startdate", "01-12-2026").putExtra("enddate", "02-12-2026").putExtra("empid", "1001");
        AppHarness.withRetrofitUnreachable(() -> {
            for (Class<? extends Activity> screen : Arrays.asList(PatientTherapySummaryActivity.class,
                    BDMPatientTherapySummaryActivity.class, BDMPatientBrandsSummary.class)) {
                // Clearing the toast record for each screen keeps a toast from the previous screen
                // from satisfying the wait.
                ShadowToast.reset();
                Robolectric.buildActivity(screen, range).setup();
                AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                // Once the failure toast shows, the latest dialog must already be closed.
                assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
            }
        });
    }

    @Test
    public void aRangeEndingBeforeItStartsGetsTheServersMessage() {
        AppHarness.loggedIn("1003", "pass1003", "GASTRO", "RSM");
        RSMSummaryActivity rsm = Robolectric.buildActivity(RSMSummaryActivity.class).setup().get();
        // The end falls one day before the start.
        pickRange(rsm, 1);
        AppHarness.waitForToast("Invalid date range");
    }
}
