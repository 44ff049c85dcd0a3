package com.ixsabex.gastropatient.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixsabex.gastropatient.networkcalls.Constants;

/**
 * The patient twin of UpdateDoctorPurchaseDetailsActivity: the same form, sent with the patient
 * code to the patient purchase service, and back to the patient Dashboard.
 */
public class UpdatePatientPurchaseDetailsActivity extends UpdateDoctorPurchaseDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Patient Purchase Details");
    }

    @Override
    protected String getSubmitUrl() {
        return Constants.URL_SUBMIT_PATIENT_PURCHASE;
    }

    @Override
    protected String getCodeKey() {
        return "PATIENTCODE";
    }

    @Override
    protected void navigateToHomeScreen() {
        Intent i = new Intent(this, Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
