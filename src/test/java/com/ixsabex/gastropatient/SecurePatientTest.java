/*
 * Reaches MySecurePatientRegisterActivity the way a user does, through the secpatient button on
 * Dispence_home, logged in as employee 1002. One test fills and submits the whole form and reads
 * back the record the harness server stored. The other submits repeatedly and fixes one field
 * after each validator message. State is picked from an alert dialog and the start date from the
 * harness date picker, so both go through helpers instead of typing.
 */
package com.ixsabex.gastropatient;

import android.app.AlertDialog;

import com.ixsabex.gastropatient.activity.Dispence_home;
import com.ixsabex.gastropatient.activity.MySecurePatientRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.ixsabex.gastropatient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Secure patient registration and its validation. */
@RunWith(RobolectricTestRunner.class)
public class SecurePatientTest {
    private MySecurePatientRegisterActivity form;

    @Before
    public void openForm() {
        AppHarness.loggedIn("1002", "pass1002", "ARV", "AM");
        Dispence_home chooser = Robolectric.buildActivity(Dispence_home.class).setup().get();
        chooser.findViewById(R.id.secpatient).performClick();
        // The form is built from the intent the chooser actually started, so it carries whatever
        // extras Dispence_home adds.
        form = Robolectric.buildActivity(MySecurePatientRegisterActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The form opens with a dialog up. Waiting until it hides lets the start-up work finish
        // before any field is touched.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks a chooser item by index, so this list must follow the order the chooser shows; for
     * example, "TAMIL NADU" is index 1.
     */
    private void chooseState(String state) {
        form.findViewById(R.id.mtxtspnnrstate).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        List<String> states = Arrays.asList("MAHARASHTRA", "TAMIL NADU", "KARNATAKA");
        shadowOf(chooser).clickOnItem(states.indexOf(state));
    }

    @Test
    public void registersTheSecurePatientWithThePickedGenderStateAndDosage() {
        type(form, R.id.coupon_edit, "CPN-7");
        type(form, R.id.edit_patname, "Lakshmi Iyer");
        type(form, R.id.edit_mobilenumber, "9700000001");
        type(form, R.id.edit_age, "41");
        // Gender is set by tapping a text button; txtbtnfemale is stored as "Female".
        form.findViewById(R.id.txtbtnfemale).performClick();
        chooseState("TAMIL NADU");
        type(form, R.id.edit_city, "Chennai");
        type(form, R.id.edit_address, "12 Beach Road");
        type(form, R.id.edit_pincode, "600001");
        type(form, R.id.edit_caretakername, "Ravi Iyer");
        type(form, R.id.edit_relation, "Son");
        type(form, R.id.edit_remobilenumber, "9700000002");
        // txtbtntwice sets the dosage count, which is stored as "2".
        form.findViewById(R.id.txtbtntwice).performClick();
        form.findViewById(R.id.edtstartdate).performClick();
        // The month is 1-based, and the stored start date puts the day first: 2025, 9, 5 becomes
        // "05-09-2025".
        AppHarness.pickDate(2025, 9, 5);
        type(form, R.id.edit_durationnumberofdays, "30");
        type(form, R.id.edit_doctor, "Dr Menon");

        form.findViewById(R.id.submit).performClick();
        AppHarness.waitForToast("Patient registered successfully");
        assertTrue(form.isFinishing());
        List<Map<String, Object>> patients = AppHarness.server().securePatients();
        Map<String, Object> patient = patients.get(patients.size() - 1);
        assertEquals("Lakshmi Iyer", patient.get("PATIENT_NAME"));
        assertEquals("Female", patient.get("PATIENT_GENDER"));
        assertEquals("TAMIL NADU", patient.get("PATIENT_STATE"));
        assertEquals("2", patient.get("PATIENT_DOSAGE_COUNT"));
        assertEquals("05-09-2025", patient.get("PATIENT_DOSAGE_STARTDATE"));
        // EMPLOYEE_ID comes from the login in openForm, not from any field on the form.
        assertEquals("1002", patient.get("EMPLOYEE_ID"));
    }

    @Test
    public void eachMissingFieldIsToldInTurn() {
        // Each row holds the toast expected after a submit, then the view id name to type into and
        // the text. A null id marks a field that needs the state chooser or the date picker,
        // handled below. The caretaker mobile is first typed too short ("97000") to reach the
        // validity message, then corrected. No gender or dosage message comes up before the
        // doctor.
        String[][] steps = {
                {"Please enter coupon code", "coupon_edit", "CPN-8"},
                {"Please enter patient name", "edit_patname", "Gopal"},
                {"Please enter mobile number", "edit_mobilenumber", "9700000003"},
                {"Please enter age", "edit_age", "50"},
                {"Please select state", null, null},
                {"Please enter city", "edit_city", "Salem"},
                {"Please enter address", "edit_address", "3 Hill St"},
                {"Please enter pincode", "edit_pincode", "636001"},
                {"Please enter caretaker name", "edit_caretakername", "Uma"},
                {"Please enter Relation", "edit_relation", "Wife"},
                {"Please enter caretaker mobile number", "edit_remobilenumber", "97000"},
                {"Please enter valid caretaker mobile number", "edit_remobilenumber", "9700000004"},
                {"Please select date", null, null},
                {"Please enter No of duration days", "edit_durationnumberofdays", "10"},
                {"Please enter doctor name", null, null},
        };
        // Each pass submits first, so the first pass meets the empty form and the coupon message.
        for (String[] step : steps) {
            form.findViewById(R.id.submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[1] != null) {
                // Turns the id name into a resource id at run time, so the table can hold plain
                // strings.
                type(form, form.getResources().getIdentifier(step[1], "id", form.getPackageName()), step[2]);
            } else if (step[0].equals("Please select state")) {
                chooseState("KARNATAKA");
            } else if (step[0].equals("Please select date")) {
                form.findViewById(R.id.edtstartdate).performClick();
                AppHarness.pickDate(2025, 9, 6);
            }
        }
        // The doctor name is never filled, so the walk ends on the doctor message with the form
        // still open.
        assertTrue(!form.isFinishing());
    }
}
