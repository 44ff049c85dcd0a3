package com.ixsabex.gastropatient.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixsabex.gastropatient.R;

/**
 * Opened only from Dispence_homeDashboard's secure-patient option, which that screen keeps hidden.
 * No web service lists secure patients, so the list stays empty.
 */
public class MySecurePatientDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        getSupportActionBar().setTitle("Secure Patients");
    }
}
