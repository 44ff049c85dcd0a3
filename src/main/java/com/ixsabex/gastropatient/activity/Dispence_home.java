/*
 * Presents the dispensing doctor's registration choices as radio buttons and sends each choice to
 * its own activity. A click on the dispensing-doctor option starts the duplicate doctor
 * registration flow with "dis" and "pat" extras. The patient option starts the patient
 * registration flow with only "pat". The secure-patient and summary options start their activities
 * with no extras. Each click finishes this screen, so Back does not return to it.
 */
package com.ixsabex.gastropatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.ixsabex.gastropatient.R;

/**
 * An activity class to set user details(Dispencing Doctor or Registered Patient or Secure Patient)
 * and move to the particular activity for both
 * this activity is only for Dispencing Doctor
 */
public class Dispence_home extends Activity {

	private RadioButton dis, pat, patsummary, secpat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.dispence_home);

		dis = (RadioButton) findViewById(R.id.dispence);
		pat = (RadioButton) findViewById(R.id.patient);
		secpat = (RadioButton) findViewById(R.id.secpatient);
		patsummary = (RadioButton) findViewById(R.id.patientsummary);

		// The summary button is hidden while the secure-patient button is shown, so only three of
		// the four listeners below can be reached by tapping.
		patsummary.setVisibility(View.GONE);
		secpat.setVisibility(View.VISIBLE);

		dis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dispence_home.this,
						DupDispensingdoctorregister.class);
				// The target reads "dis" to tell that the doctor path was chosen, and "pat"
				// carries the therapy value "ARV".
				i.putExtra("dis", "dis");
				i.putExtra("pat", "ARV");
				startActivity(i);
				// Finishing here removes this chooser from the back stack after a selection.
				finish();

			}
		});

		pat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the "pat" extra is sent, with no "dis", which tells the patient path apart
				// from the doctor path.
				Intent i = new Intent(Dispence_home.this, Register.class);
				i.putExtra("pat", "ARV");
				startActivity(i);
				finish();
			}
		});

		secpat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dispence_home.this,
						MySecurePatientRegisterActivity.class);
				startActivity(i);
				finish();
			}
		});

		patsummary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dispence_home.this,
						PatientSummaryActivity.class);
				startActivity(i);
				finish();
			}
		});

	}

}
