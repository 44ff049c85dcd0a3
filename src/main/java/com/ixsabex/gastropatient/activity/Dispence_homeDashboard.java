/*
 * Lets the user choose between the dispensing-doctor dashboard and the registered-patient
 * dashboard. Each radio button click starts its dashboard with the "dis" and "pat" extras it
 * expects and finishes this chooser. A third, secure-patient option is hidden at startup, so its
 * listener cannot be reached by tapping.
 */
package com.ixsabex.gastropatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.ixsabex.gastropatient.R;

/**
 * An activity class to give two options
 * either Dispencing Doctor or Registered Patient
 */
public class Dispence_homeDashboard extends Activity{
	
	private RadioButton dis,pat,secpat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dispence_homedashboard);
		
		 dis=(RadioButton)findViewById(R.id.dispence);
		 pat=(RadioButton)findViewById(R.id.patient);
		 secpat=(RadioButton)findViewById(R.id.secpatient);

		// Hidden, so the secure-patient dashboard cannot be reached from this screen although its
		// listener is still set below.
		secpat.setVisibility(View.GONE);

		dis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Dispence_homeDashboard.this, DispencingDoctorDashboard.class);
				// The "dis" and "pat" extras are the same pair the registration chooser sends for
				// the doctor path.
				i.putExtra("dis","dis");
				i.putExtra("pat","ARV");
				startActivity(i);
				// Finishing drops this chooser from the back stack, so Back from the dashboard
				// does not return here.
				finish();
				
			}
		});
		
		pat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Dispence_homeDashboard.this, Dashboard.class);
				i.putExtra("pat","ARV");
				startActivity(i);
				finish();
			}
		});

		secpat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Dispence_homeDashboard.this,
						MySecurePatientDashboard.class);
				startActivity(i);
				finish();
			}
		});

	}

}
