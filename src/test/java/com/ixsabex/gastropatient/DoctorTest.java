package com.ixsabex.gastropatient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsabex.gastropatient.activity.DispenceDoctorDetailedDashboard;
import com.ixsabex.gastropatient.activity.Dispence_home;
import com.ixsabex.gastropatient.activity.Dispence_homeDashboard;
import com.ixsabex.gastropatient.activity.DispencingDoctorDashboard;
import com.ixsabex.gastropatient.activity.Dispensingdoctorregister;
import com.ixsabex.gastropatient.activity.DupDispensingdoctorregister;
import com.ixsabex.gastropatient.activity.UpdateDoctorDetailsActivity;
import com.ixsabex.gastropatient.activity.UpdateDoctorPurchaseDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.ixsabex.gastropatient.AppHarness.choose;
import static com.ixsabex.gastropatient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispensing doctor registration and lookup, the doctor dashboard and the doctor updates. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {
    /**
     * Unique per test, so stored() finds this test's doctor among all the server holds.
     */
    private String name;

    @Before
    public void logIn() {
        // Runs before each test; loggedIn also starts the server if needed and sets the AsyncTask
        // counting executor again, which Robolectric drops between tests.
        AppHarness.loggedIn("1002", "pass1002", "ARV", "AM");
        name = "Dr " + System.nanoTime();
    }

    /**
     * For a remainder of 123456789 the number is 8000000000 + 123456789 = 8123456789, ten digits
     * starting with 8.
     */
    private static String mobile() {
        return String.valueOf(8000000000L + System.nanoTime() % 999999999L);
    }

    /**
     * Reads the server's list on each call, so it reflects the latest submit, and returns the
     * first doctor with this test's name or fails the test.
     */
    private Map<String, Object> stored() {
        for (Map<String, Object> doctor : AppHarness.server().doctors()) {
            if (name.equals(doctor.get("DOCTOR_NAME"))) {
                return doctor;
            }
        }
        throw new AssertionError(name + " is not stored");
    }

    /**
     * Goes through the ARV chooser as a user would: its dispence button starts the registration
     * form, which is built from that intent, and the wait lets the requests the form starts on
     * opening finish before anything is typed.
     */
    private DupDispensingdoctorregister openRegistration() {
        Dispence_home chooser = Robolectric.buildActivity(Dispence_home.class, new Intent().putExtra("pat", "ARV")).setup().get();
        chooser.findViewById(R.id.dispence).performClick();
        DupDispensingdoctorregister form = Robolectric.buildActivity(DupDispensingdoctorregister.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        AppHarness.waitForAsyncTasks();
        return form;
    }

    @Test
    public void registersADoctorWithABrandCardAndResetsTheForm() {
        DupDispensingdoctorregister form = openRegistration();
        String mobile = mobile();
        // The wait after typing lets any request the number starts finish before the other fields
        // are filled.
        type(form, R.id.autoCompleteTextView, mobile);
        AppHarness.waitForAsyncTasks();
        type(form, R.id.edit_docname, name);
        type(form, R.id.edit_stockistname, "Care Pharma");
        type(form, R.id.edit_doccity, "Chennai");
        type(form, R.id.edit_stockcity, "Vellore");
        form.findViewById(R.id.txtbtnfemale).performClick();
        // Choosing a therapy loads its brands in the background; the brand card exists only once
        // that request has answered.
        choose((Spinner) form.findViewById(R.id.therapy_spinner), "HIV");
        AppHarness.waitForAsyncTasks();
        View card = ((LinearLayout) form.findViewById(R.id.linearootview)).getChildAt(0);
        choose((Spinner) card.findViewById(R.id.spnnrdosage), "RETROQUELL 50");
        card.findViewById(R.id.textdate).performClick();
        // The month is given 1-based here, so 3 becomes March and the stored date reads
        // 2025-03-15.
        AppHarness.pickDate(2025, 3, 15);
        // findViewById on the form returns the first view with that id, which lies in the only
        // card.
        type(form, R.id.textquantity, "6");
        type(form, R.id.textViewName, "99.5");
        // None of the dialogs shown during these steps may be the add-brand dialog, known by its
        // title_alert view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull("no add-brand dialog", shown.findViewById(R.id.title_alert));
        }

        form.findViewById(R.id.submit).performClick();
        AppHarness.waitForToast("Doctor registered successfully");
        assertEquals(mobile, stored().get("DOCTOR_MOBILE"));
        assertEquals("FEMALE", stored().get("GENDER"));
        assertEquals("1002", stored().get("EMPLOYEE_CODE"));
        // The server keeps MULTIPLE_BRANDS as a list of maps, so String.valueOf shows its keys;
        // the app sends the brand under BRANDNAME.
        assertEquals("[{BRANDNAME=RETROQUELL 50, DATE_OF_SUPPLY=2025-03-15, NO_OF_UNITS=6, NET_RATE_SUPPLY=99.5}]",
                String.valueOf(stored().get("MULTIPLE_BRANDS")));
        // After a successful submit the lookup field is emptied and the brand cards go back to a
        // single one.
        assertEquals("", ((TextView) form.findViewById(R.id.autoCompleteTextView)).getText().toString());
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.linearootview)).getChildCount());
    }

    /**
     * The other registration screen, opened directly with the ARV extra instead of through the
     * chooser.
     */
    private static Dispensingdoctorregister openFirstRegistration() {
        Dispensingdoctorregister form = Robolectric.buildActivity(Dispensingdoctorregister.class,
                new Intent().putExtra("pat", "ARV")).setup().get();
        AppHarness.waitForAsyncTasks();
        return form;
    }

    /** Types the first three digits, narrows the suggestions to one number and picks it. */
    private void pickFromFilteredLookup(Activity form, String number) {
        // Shared by both registration screens, so the same lookup behaviour is checked on each.
        AutoCompleteTextView lookup = (AutoCompleteTextView) form.findViewById(R.id.autoCompleteTextView);
        lookup.setText(number.substring(0, 3));
        // Three digits match at least the two doctors seeded with the same prefix, so the
        // suggestions number two or more.
        AppHarness.waitFor(() -> lookup.getAdapter() != null && lookup.getAdapter().getCount() >= 2);
        ArrayAdapter<?> dropdown = (ArrayAdapter<?>) lookup.getAdapter();
        // Filtering on the full number leaves the one doctor whose number it is.
        dropdown.getFilter().filter(number);
        AppHarness.waitFor(() -> dropdown.getCount() == 1);
        // The listener is called with a ListView holding the filtered adapter as its parent, so
        // position 0 is the one number left.
        ListView shown = new ListView(form);
        shown.setAdapter(dropdown);
        AdapterView.OnItemClickListener pick = lookup.getOnItemClickListener();
        pick.onItemClick(shown, null, 0, 0);

        // The filled-in values are those seedDoctor stores for every doctor, beside this test's
        // name.
        assertEquals(name, ((TextView) form.findViewById(R.id.edit_docname)).getText().toString());
        assertEquals("Care Pharma", ((TextView) form.findViewById(R.id.edit_stockistname)).getText().toString());
        assertEquals("Chennai", ((TextView) form.findViewById(R.id.edit_doccity)).getText().toString());
        assertEquals("Vellore", ((TextView) form.findViewById(R.id.edit_stockcity)).getText().toString());
    }

    @Test
    public void aDoctorPickedFromTheFilteredLookupFillsInThatDoctor() {
        // The first eight digits of a fresh number; from 80123456 the two doctors get 8012345601
        // and 8012345602, which differ only at the end.
        String prefix = mobile().substring(0, 8);
        AppHarness.seedDoctor("1002", "Dr First", prefix + "01");
        AppHarness.seedDoctor("1002", name, prefix + "02");
        pickFromFilteredLookup(openRegistration(), prefix + "02");
        pickFromFilteredLookup(openFirstRegistration(), prefix + "02");
    }

    @Test
    public void aTherapyWhoseBrandsDoNotLoadLeavesNothingOfTheTherapyBefore() {
        DupDispensingdoctorregister form = openRegistration();
        LinearLayout cards = (LinearLayout) form.findViewById(R.id.linearootview);
        choose((Spinner) form.findViewById(R.id.therapy_spinner), "HIV");
        AppHarness.waitForAsyncTasks();
        // HIV's brands load, giving one card.
        assertEquals(1, cards.getChildCount());
        choose((Spinner) form.findViewById(R.id.therapy_spinner), "HEPATITIS B");
        AppHarness.waitForAsyncTasks();
        // HEPATITIS B's brands do not load, and the HIV card must not stay behind.
        assertEquals(0, cards.getChildCount());

        UpdateDoctorPurchaseDetailsActivity update = Robolectric.buildActivity(UpdateDoctorPurchaseDetailsActivity.class,
                new Intent().putExtra("therapy", "HIV").putExtra("patientcode", "D1").putExtra("multibrand",
                        "[{\"BRANDNAME\":\"IMMUVIR 600\",\"DATE_OF_SUPPLY\":\"2025-05-02\",\"NO_OF_UNITS\":\"4\",\"NET_RATE_SUPPLY\":\"120\"}]"))
                .setup().get();
        LinearLayout rows = (LinearLayout) update.findViewById(R.id.linearootview);
        // The update screen builds one row from the single supply in the multibrand extra.
        AppHarness.waitFor(() -> rows.getChildCount() == 1);
        choose((Spinner) update.findViewById(R.id.therapy_spinner_reg), "HEPATITIS B");
        AppHarness.waitForAsyncTasks();
        assertEquals(0, rows.getChildCount());

        Dispensingdoctorregister first = openFirstRegistration();
        choose((Spinner) first.findViewById(R.id.therapy_spinner), "HIV");
        AppHarness.waitForAsyncTasks();
        choose((Spinner) first.findViewById(R.id.brands_spinner), "VIROSTAT 300");
        // Picking a brand here opens a dialog, which is closed before the therapy is changed.
        ShadowDialog.getLatestDialog().dismiss();
        choose((Spinner) first.findViewById(R.id.therapy_spinner), "HEPATITIS B");
        AppHarness.waitForAsyncTasks();
        type(first, R.id.autoCompleteTextView, mobile());
        type(first, R.id.edit_docname, name);
        type(first, R.id.edit_stockistname, "Care Pharma");
        type(first, R.id.edit_doccity, "Chennai");
        type(first, R.id.edit_stockcity, "Vellore");
        first.findViewById(R.id.submit).performClick();
        // The VIROSTAT 300 chosen under HIV must not count for HEPATITIS B, so validation stops at
        // the brand; the toast is read right after the click, with no wait.
        assertEquals("Select Brand", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoctorUpdateOpenedWithoutAGenderShowsItUndisclosed() {
        // The intent carries no gender extra.
        UpdateDoctorDetailsActivity update = Robolectric.buildActivity(UpdateDoctorDetailsActivity.class,
                new Intent().putExtra("mobile", mobile()).putExtra("patientcode", "D1")).setup().get();
        assertTrue(update.findViewById(R.id.txtbtnno).isSelected());
    }

    @Test
    public void aTherapyTheServerDoesNotListStillLetsTheUserLoadAnothersBrands() {
        // MALARIA is given as the therapy even though the spinner's list from the server does not
        // hold it.
        UpdateDoctorPurchaseDetailsActivity update = Robolectric.buildActivity(UpdateDoctorPurchaseDetailsActivity.class,
                new Intent().putExtra("therapy", "MALARIA").putExtra("patientcode", "D1")).setup().get();
        AppHarness.waitForAsyncTasks();
        choose((Spinner) update.findViewById(R.id.therapy_spinner_reg), "HIV");
        AppHarness.waitForAsyncTasks();
        View card = ((LinearLayout) update.findViewById(R.id.linearootview)).getChildAt(0);
        // The brand spinner of the card is filled with HIV's brands, showing VIROSTAT 300.
        assertEquals("VIROSTAT 300", ((Spinner) card.findViewById(R.id.spnnrdosage)).getSelectedItem());
    }

    /**
     * Seeds this test's doctor, opens the doctor dashboard through the ARV chooser, clicks the row
     * showing the doctor's name and builds the details screen from the intent that click started.
     */
    private DispenceDoctorDetailedDashboard openDoctorDetails() {
        AppHarness.seedDoctor("1002", name, mobile());
        Dispence_homeDashboard chooser = Robolectric.buildActivity(Dispence_homeDashboard.class, new Intent().putExtra("pat", "ARV")).setup().get();
        chooser.findViewById(R.id.dispence).performClick();
        DispencingDoctorDashboard dashboard = Robolectric.buildActivity(DispencingDoctorDashboard.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rclyv_dashbard);
        AppHarness.row(list, "Doctor Name : " + name).performClick();
        return Robolectric.buildActivity(DispenceDoctorDetailedDashboard.class, AppHarness.waitForNextActivity(dashboard)).setup().get();
    }

    @Test
    public void theDoctorDashboardOpensADoctorsDetails() {
        DispenceDoctorDetailedDashboard details = openDoctorDetails();
        Intent extras = details.getIntent();
        // DOCTOR_CODE is assigned by the server, so it is read back from the stored record.
        assertEquals(stored().get("DOCTOR_CODE"), extras.getStringExtra("patientcode"));
        assertEquals("Vellore", extras.getStringExtra("stockistcity"));
        assertEquals("HIV", ((TextView) details.findViewById(R.id.therapy)).getText().toString());
        RecyclerView supplies = (RecyclerView) details.findViewById(R.id.recyclerbrands);
        // A supply row shows only brand and date; the seeded units and rate are not among its
        // visible texts.
        assertEquals("IMMUVIR 600\n2025-05-02\n", AppHarness.texts(AppHarness.row(supplies, "IMMUVIR 600")));
    }

    @Test
    public void updatedDoctorDetailsAreStoredAndTheDashboardOpens() {
        DispenceDoctorDetailedDashboard details = openDoctorDetails();
        // On the details screen this button opens the doctor update.
        details.findViewById(R.id.txtbtnpatdel).performClick();
        UpdateDoctorDetailsActivity update = Robolectric.buildActivity(UpdateDoctorDetailsActivity.class,
                AppHarness.waitForNextActivity(details)).setup().get();
        // The edtemail field of the update screen carries the stockist name.
        assertEquals("Care Pharma", ((TextView) update.findViewById(R.id.edtemail)).getText().toString());
        String mobile = mobile();
        type(update, R.id.mobile, mobile);
        type(update, R.id.city, "Madurai");
        // The same id on the update screen submits the changes.
        update.findViewById(R.id.txtbtnpatdel).performClick();
        assertEquals(DispencingDoctorDashboard.class.getName(), AppHarness.waitForNextActivity(update).getComponent().getClassName());
        assertEquals(mobile, stored().get("DOCTOR_MOBILE"));
        assertEquals("Madurai", stored().get("DOCTOR_CITY"));
        // A field that was not edited keeps its stored value.
        assertEquals("Care Pharma", stored().get("STOCKIST_NAME"));
    }

    @Test
    public void updatedDoctorPurchasesAreStoredAndTheDashboardOpens() {
        DispenceDoctorDetailedDashboard details = openDoctorDetails();
        details.findViewById(R.id.txtbtnpurdet).performClick();
        UpdateDoctorPurchaseDetailsActivity update = Robolectric.buildActivity(UpdateDoctorPurchaseDetailsActivity.class,
                AppHarness.waitForNextActivity(details)).setup().get();
        LinearLayout cards = (LinearLayout) update.findViewById(R.id.linearootview);
        // The card only counts once the seeded supply has been loaded into it with its 4 units.
        AppHarness.waitFor(() -> cards.getChildCount() == 1
                && "4".equals(((TextView) cards.getChildAt(0).findViewById(R.id.textquantity)).getText().toString()));
        // txtadd appends a second, empty card after the loaded one.
        update.findViewById(R.id.txtadd).performClick();
        View added = cards.getChildAt(1);
        choose((Spinner) added.findViewById(R.id.spnnrdosage), "VIROSTAT 300");
        added.findViewById(R.id.textdate).performClick();
        AppHarness.pickDate(2025, 7, 20);
        ((TextView) added.findViewById(R.id.textquantity)).setText("1");
        ((TextView) added.findViewById(R.id.textViewName)).setText("80");
        update.findViewById(R.id.submit).performClick();
        assertEquals(DispencingDoctorDashboard.class.getName(), AppHarness.waitForNextActivity(update).getComponent().getClassName());
        List<?> supplies = (List<?>) stored().get("MULTIPLE_BRANDS");
        // The loaded supply stays first and the new one follows, each with the values entered.
        assertEquals("[{BRANDNAME=IMMUVIR 600, DATE_OF_SUPPLY=2025-05-02, NO_OF_UNITS=4, NET_RATE_SUPPLY=120}, "
                + "{BRANDNAME=VIROSTAT 300, DATE_OF_SUPPLY=2025-07-20, NO_OF_UNITS=1, NET_RATE_SUPPLY=80}]", String.valueOf(supplies));
    }
}
