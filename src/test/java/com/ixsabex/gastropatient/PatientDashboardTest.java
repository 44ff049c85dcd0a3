/*
 * Tests of the patient dashboard, the details screen and the two update screens, all run against
 * the harness server. Each test logs in an AM of GASTRO and seeds one patient with a unique name.
 * Screens that one screen starts are built by hand from the intent it produced, and the server's
 * stored record is then compared with what was entered.
 */
package com.ixsabex.gastropatient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsabex.gastropatient.activity.Dashboard;
import com.ixsabex.gastropatient.activity.DetailedDashboard;
import com.ixsabex.gastropatient.activity.UpdatePatientDetailsActivity;
import com.ixsabex.gastropatient.activity.UpdatePatientPurchaseDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import static com.ixsabex.gastropatient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The patient dashboard, the patient details and the patient updates. */
@RunWith(RobolectricTestRunner.class)
public class PatientDashboardTest {
    /**
     * The name carries System.nanoTime(), so it is unique to this test, and stored() can pick this
     * patient out of everything on the shared server.
     */
    private String name;

    @Before
    public void seedAPatient() {
        AppHarness.loggedIn("1004", "pass1004", "GASTRO", "AM");
        name = "Patient " + System.nanoTime();
        // The mobile is 9000000000 plus nanoTime mod 999999999, so it ranges from 9000000000 to
        // 9999999998, always ten digits starting with 9.
        AppHarness.seedPatient("1004", name, String.valueOf(9000000000L + System.nanoTime() % 999999999L),
                "ULCERATIVE COLITIS", "GASTROMAX 10");
    }

    /**
     * Scans the server's stored patients for this test's name and fails with an AssertionError
     * when none matches.
     */
    private Map<String, Object> stored() {
        for (Map<String, Object> patient : AppHarness.server().patients()) {
            if (name.equals(patient.get("PATIENT_NAME"))) {
                return patient;
            }
        }
        throw new AssertionError(name + " is not stored");
    }

    private Dashboard openDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, new Intent().putExtra("pat", "GASTRO")).setup().get();
        // The list fills in asynchronously, so the dashboard is returned only once the adapter has
        // at least one row.
        AppHarness.waitFor(() -> ((RecyclerView) dashboard.findViewById(R.id.rclyv_dashbard)).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    private DetailedDashboard openDetails() {
        Dashboard dashboard = openDashboard();
        // Robolectric records the started intent rather than launching it, so the details screen
        // is built from that intent.
        AppHarness.row((RecyclerView) dashboard.findViewById(R.id.rclyv_dashbard), name).performClick();
        Intent details = AppHarness.waitForNextActivity(dashboard);
        return Robolectric.buildActivity(DetailedDashboard.class, details).setup().get();
    }

    @Test
    public void theEditIconSendsTheNextPurchaseDateAndTheRowShowsIt() {
        Dashboard dashboard = openDashboard();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rclyv_dashbard);
        AppHarness.row(list, name).findViewById(R.id.edit_fa_dashboardrow).performClick();
        Calendar next = Calendar.getInstance();
        // The next purchase is ten days ahead; Calendar.MONTH is zero-based, so 1 is added,
        // turning 11 into 12 for December.
        next.add(Calendar.DAY_OF_MONTH, 10);
        AppHarness.pickDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DAY_OF_MONTH));
        // The same date in yyyy-MM-dd form is what both the server record and the row text are
        // compared with.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(next.getTime());
        // The server is checked first, then the row, since the row only shows the date after the
        // update comes back.
        AppHarness.waitFor(() -> date.equals(stored().get("NEXT_PURCHASE_DATE")));
        AppHarness.waitFor(() -> AppHarness.texts(AppHarness.row(list, name)).contains("Purchase Date: " + date));
    }

    @Test
    public void aRowOpensThePatientsDetailsWithItsSupplies() {
        DetailedDashboard details = openDetails();
        Intent extras = details.getIntent();
        assertEquals(stored().get("PATIENTCODE"), extras.getStringExtra("patientcode"));
        assertEquals("GASTROENTEROLOGIST", extras.getStringExtra("doctortype"));
        assertEquals("FEMALE", extras.getStringExtra("gender"));
        String shown = AppHarness.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains(name));
        assertTrue(shown, shown.contains("ULCERATIVE COLITIS"));
        RecyclerView supplies = (RecyclerView) details.findViewById(R.id.recyclerbrands);
        // The supply row shows the brand and its supply date on separate lines, exactly in that
        // order.
        assertEquals("GASTROMAX 10\n2025-06-10\n", AppHarness.texts(AppHarness.row(supplies, "GASTROMAX 10")));
    }

    @Test
    public void updatedDetailsAreStoredAndTheDashboardOpens() {
        DetailedDashboard details = openDetails();
        details.findViewById(R.id.txtbtnpatdel).performClick();
        UpdatePatientDetailsActivity update = Robolectric.buildActivity(UpdatePatientDetailsActivity.class,
                AppHarness.waitForNextActivity(details)).setup().get();
        // Editing waits until the doctor-type spinner has entries, since they load asynchronously.
        AppHarness.waitFor(() -> ((Spinner) update.findViewById(R.id.spnnrdctrtype)).getCount() > 0);
        type(update, R.id.city, "Nagpur");
        type(update, R.id.edtemail, "patient@example.com");
        update.findViewById(R.id.txtbtnmale).performClick();
        update.findViewById(R.id.txtbtnpatdel).performClick();
        assertEquals(Dashboard.class.getName(), AppHarness.waitForNextActivity(update).getComponent().getClassName());
        assertEquals("Nagpur", stored().get("CITY"));
        assertEquals("MALE", stored().get("GENDER"));
        // The screen showed "GASTROENTEROLOGIST", but the server stores the doctor type as "GE".
        assertEquals("GE", stored().get("DOCTOR_TYPE"));
    }

    @Test
    public void updatingAnUnknownPatientShowsTheServersRefusal() {
        // P9999 was never seeded, so the server rejects the update and its message is shown as a
        // toast.
        Intent intent = new Intent().putExtra("patientcode", "P9999").putExtra("mobile", "9876543210")
                .putExtra("city", "Pune").putExtra("email", "a@example.com").putExtra("gender", "FEMALE")
                .putExtra("doctortype", "GENERAL PHYSICIAN");
        UpdatePatientDetailsActivity update = Robolectric.buildActivity(UpdatePatientDetailsActivity.class, intent).setup().get();
        AppHarness.waitForAsyncTasks();
        update.findViewById(R.id.txtbtnpatdel).performClick();
        AppHarness.waitForToast("No record with PATIENTCODE P9999");
    }

    @Test
    public void anUpdateWithoutTheDoctorTypesLoadedAsksForOne() {
        DetailedDashboard details = openDetails();
        details.findViewById(R.id.txtbtnpatdel).performClick();
        Intent intent = AppHarness.waitForNextActivity(details);
        UpdatePatientDetailsActivity[] update = new UpdatePatientDetailsActivity[1];
        // With Retrofit unreachable the doctor types never load; the wait ends when the loading
        // dialog closes, leaving the spinner without a choice.
        AppHarness.withRetrofitUnreachable(() -> {
            update[0] = Robolectric.buildActivity(UpdatePatientDetailsActivity.class, intent).setup().get();
            AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        type(update[0], R.id.edtemail, "patient@example.com");
        update[0].findViewById(R.id.txtbtnpatdel).performClick();
        // The toast text, misspelling included, must match exactly.
        assertEquals("Please Select Dcotor type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatedPurchasesReplaceTheSuppliesAndTheDashboardOpens() throws Exception {
        DetailedDashboard details = openDetails();
        details.findViewById(R.id.txtbtnpurdet).performClick();
        UpdatePatientPurchaseDetailsActivity update = Robolectric.buildActivity(UpdatePatientPurchaseDetailsActivity.class,
                AppHarness.waitForNextActivity(details)).setup().get();
        LinearLayout cards = (LinearLayout) update.findViewById(R.id.linearootview);
        // The update screen fills one card from the stored purchase; waiting for quantity "2"
        // makes sure the loaded values are in place before editing.
        AppHarness.waitFor(() -> cards.getChildCount() == 1
                && "2".equals(((TextView) cards.getChildAt(0).findViewById(R.id.textquantity)).getText().toString()));
        View card = cards.getChildAt(0);
        assertEquals("GASTROMAX 10", ((Spinner) card.findViewById(R.id.spnnrdosage)).getSelectedItem());
        // type looks the id up from the activity, which finds the quantity field of the only card.
        type(update, R.id.textquantity, "5");
        update.findViewById(R.id.submit).performClick();
        assertEquals(Dashboard.class.getName(), AppHarness.waitForNextActivity(update).getComponent().getClassName());
        assertEquals("ULCERATIVE COLITIS", stored().get("THERAPY"));
        // The stored brand list is replaced by a single entry whose units are now 5, while brand,
        // date and rate are kept.
        assertEquals("[{BRANDNAME=GASTROMAX 10, DATE_OF_SUPPLY=2025-06-10, NO_OF_UNITS=5, NET_RATE_SUPPLY=300}]",
                String.valueOf(stored().get("MULTIPLE_BRANDS")));
    }
}
