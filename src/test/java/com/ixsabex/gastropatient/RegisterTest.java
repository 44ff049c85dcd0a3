/*
 * Drives the Register form under Robolectric as employee 1001 of the GASTRO division. Each test
 * works on the activity that openForm builds, fills fields through the harness helpers, then taps
 * submit or the PBP field. It then checks toasts, field errors, the PBP dialog's list, the brand
 * cards under linearootview, or the record the harness server stored. fillPatient sets every field
 * that the successful submission in the first test needs, so a test that submits after it gets
 * either success or the duplicate-mobile refusal.
 */
package com.ixsabex.gastropatient;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixsabex.gastropatient.activity.Register;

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
import static com.ixsabex.gastropatient.AppHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Patient registration, its validation and the server's duplicate check. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Rebuilt for each test by openForm; the private helpers find their views through it.
     */
    private Register activity;

    @Before
    public void openForm() {
        // The login comes before the activity is built, so the screen has a session on creation.
        // The id and division given here come back as CREATEDBY and DIVISION on the stored patient
        // in the first test.
        AppHarness.loggedIn("1001", "pass1001", "GASTRO", "AM");
        // setup() runs create, start and resume, so the views exist when the test gets the
        // activity.
        activity = Robolectric.buildActivity(Register.class, new Intent().putExtra("pat", "GASTRO")).setup().get();
        // Drains the work the screen starts on opening before any test touches the form.
        AppHarness.waitForAsyncTasks();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * thePbpListIsLoadedOnceForEveryTap calls this twice on one activity, so it relies on the
     * latest dialog Robolectric saw rather than a fresh screen.
     */
    private Dialog openPbpDialog() {
        click(R.id.type_of_pbp_fa_txv_reg);
        AppHarness.waitForAsyncTasks();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the mobile as a parameter so aMobileNumberAlreadyRegisteredIsRefused can reuse a
     * number that is already seeded.
     */
    private void fillPatient(String mobile) {
        type(activity, R.id.patientname_edt_reg, "Asha Kulkarni");
        choose((Spinner) activity.findViewById(R.id.spinner_nation), "INDIAN");
        type(activity, R.id.patientcity_edt_reg, "Pune");
        type(activity, R.id.patientmobile_edt_reg, mobile);
        type(activity, R.id.doc_incharge_edt_reg, "Dr Joshi");
        choose((Spinner) activity.findViewById(R.id.spnnrdctrtype), "GENERAL PHYSICIAN");
        choose((Spinner) activity.findViewById(R.id.enrollment_inpat_benf_prgm_spinner_reg), "YES");
        choose((Spinner) activity.findViewById(R.id.status_spinner_reg), "ACTIVE");
        choose((Spinner) activity.findViewById(R.id.therapy_spinner_reg), "CROHNS DISEASE");
        // Choosing a therapy loads its brands asynchronously and adds a brand card to
        // linearootview. Without this wait, getChildAt(0) below would find no card.
        AppHarness.waitForAsyncTasks();
        // The card's spinner and date views are looked up inside the card, not on the activity.
        View card = ((LinearLayout) activity.findViewById(R.id.linearootview)).getChildAt(0);
        choose((Spinner) card.findViewById(R.id.spnnrdosage), "ENTERAVIT 5");
        card.findViewById(R.id.textdate).performClick();
        // The month is 1-based: 2025, 6, 1 is stored as DATE_OF_SUPPLY "2025-06-01" in the first
        // test.
        AppHarness.pickDate(2025, 6, 1);
        // These ids are looked up on the activity, which returns the first match in the single
        // card. The quantity "3" becomes NO_OF_UNITS and the "450" typed into textViewName becomes
        // NET_RATE_SUPPLY.
        type(activity, R.id.textquantity, "3");
        type(activity, R.id.textViewName, "450");
    }

    @Test
    public void registersAPatientWithItsBrandSupply() {
        fillPatient("9811100001");
        Dialog pbp = openPbpDialog();
        RecyclerView list = (RecyclerView) pbp.findViewById(R.id.recycler_view_reg_brands_dlg);
        // The brand list fills after the dialog opens, so the test polls for a row before clicking
        // the first one.
        AppHarness.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        pbp.findViewById(R.id.ok_txv_reg_brands_dlg).performClick();

        // Submitting happens only after the PBP choice is confirmed, so the stored TYPEOFPBP holds
        // it.
        click(R.id.submit_btn_reg);
        waitForToast("Patient registered successfully");
        // On success the screen finishes, and the next started intent names Register again.
        assertTrue(activity.isFinishing());
        assertEquals(Register.class.getName(), AppHarness.waitForNextActivity(activity).getComponent().getClassName());

        List<Map<String, Object>> patients = AppHarness.server().patients();
        // The newest stored record is the one just submitted; seeded patients may precede it.
        Map<String, Object> patient = patients.get(patients.size() - 1);
        assertEquals("Asha Kulkarni", patient.get("PATIENT_NAME"));
        assertEquals("CROHNS DISEASE", patient.get("THERAPY"));
        // The spinner label "GENERAL PHYSICIAN" is stored as the code "GP".
        assertEquals("GP", patient.get("DOCTOR_TYPE"));
        // The picked PBP entry is stored with a trailing comma: "BUY 3 GET 1,".
        assertEquals("BUY 3 GET 1,", patient.get("TYPEOFPBP"));
        assertEquals("1001", patient.get("CREATEDBY"));
        assertEquals("GASTRO", patient.get("DIVISION"));
        assertEquals("[{BRANDNAME=ENTERAVIT 5, DATE_OF_SUPPLY=2025-06-01, NO_OF_UNITS=3, NET_RATE_SUPPLY=450}]",
                String.valueOf(patient.get("MULTIPLE_BRANDS")));
    }

    @Test
    public void thePbpListIsLoadedOnceForEveryTap() {
        // Opening the dialog twice exposes a list that grows on each tap. With three entries, a
        // second load appended to the first would count 6 instead of 3.
        openPbpDialog().dismiss();
        Dialog pbp = openPbpDialog();
        RecyclerView list = (RecyclerView) pbp.findViewById(R.id.recycler_view_reg_brands_dlg);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aTherapyWhoseBrandsDoNotLoadLeavesNoRowsOfTheTherapyBefore() {
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.linearootview);
        choose((Spinner) activity.findViewById(R.id.therapy_spinner_reg), "CROHNS DISEASE");
        AppHarness.waitForAsyncTasks();
        assertEquals(1, rows.getChildCount());
        // CROHNS DISEASE leaves one card. Switching to GERD, whose brands do not load, must remove
        // that card, leaving 0 rows.
        choose((Spinner) activity.findViewById(R.id.therapy_spinner_reg), "GERD");
        AppHarness.waitForAsyncTasks();
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void aMobileNumberAlreadyRegisteredIsRefused() {
        // The earlier patient belongs to employee 1004, not the logged-in 1001, so the duplicate
        // check must look beyond the user's own patients.
        AppHarness.seedPatient("1004", "Earlier Patient", "9811100002", "CROHNS DISEASE", "CROHNIL 40");
        fillPatient("9811100002");
        click(R.id.submit_btn_reg);
        waitForToast("Mobile number already registered");
        // A refused mobile keeps the form open for correction.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void eachMissingFieldIsToldInTurn() {
        click(R.id.submit_btn_reg);
        // The name is reported as an EditText error, not a toast, so it is read with getError.
        // Every later step reads the latest toast.
        assertEquals("Enter patient name", ((EditText) activity.findViewById(R.id.patientname_edt_reg)).getError());
        type(activity, R.id.patientname_edt_reg, "Asha Kulkarni");
        submitExpecting("Select nationality");
        choose((Spinner) activity.findViewById(R.id.spinner_nation), "INDIAN");
        // City is filled along with nationality, so the next message already concerns the mobile.
        type(activity, R.id.patientcity_edt_reg, "Pune");
        submitExpecting("Enter patient / doctor mobile number");
        // The message names both numbers, and filling only the doctor's mobile is enough to pass
        // this step.
        type(activity, R.id.doc_mobile_edt_reg, "9811100003");
        submitExpecting("Enter doctor incharge");
        type(activity, R.id.doc_incharge_edt_reg, "Dr Joshi");
        submitExpecting("Please select Enrollment in patient benefit programme");
        // Enrollment "NO" lets the walk reach the therapy checks without ever opening the PBP
        // dialog.
        choose((Spinner) activity.findViewById(R.id.enrollment_inpat_benf_prgm_spinner_reg), "NO");
        submitExpecting("Please select Status");
        choose((Spinner) activity.findViewById(R.id.status_spinner_reg), "ACTIVE");
        submitExpecting("Please select Therapy");
        choose((Spinner) activity.findViewById(R.id.therapy_spinner_reg), "CROHNS DISEASE");
        AppHarness.waitForAsyncTasks();
        // Once a card exists, its own fields are checked in turn: date, units, then rate.
        submitExpecting("Please Select Date");
        View card = ((LinearLayout) activity.findViewById(R.id.linearootview)).getChildAt(0);
        card.findViewById(R.id.textdate).performClick();
        AppHarness.pickDate(2025, 6, 1);
        submitExpecting("Please Enter No Of Units");
        type(activity, R.id.textquantity, "3");
        submitExpecting("Please Enter Rate Of Supply");
        // Deleting the only card instead of typing a rate leaves no brand rows, which produces the
        // last message.
        card.findViewById(R.id.imgdel).performClick();
        submitExpecting("Please Select Brand");
    }

    /**
     * The latest toast may still be left over from the previous step if this click shows none.
     * Each expected message differs from the one before it, so a missing toast still fails.
     */
    private void submitExpecting(String toast) {
        click(R.id.submit_btn_reg);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
