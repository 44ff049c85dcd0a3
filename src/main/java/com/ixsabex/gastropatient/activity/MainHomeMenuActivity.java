/*
 * Shows the post-login menu and routes taps to registration, a dashboard, a summary screen or
 * logout, based on the stored division and designation. onCreate resolves those values first, then
 * binds the views, decides which button groups are visible and attaches listeners. The dashboard,
 * register and logout buttons are handled in onClick, while the summary button has its own
 * listener. Back needs two presses within two seconds to close the screen.
 */
package com.ixsabex.gastropatient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.networkcalls.Constants;

public class MainHomeMenuActivity extends Activity implements View.OnClickListener {

	private TextView mtxtBtnRegister, mtxtBtnDashboard, mtxtBtnLogout,
			mtxtBtnSummary;
	private long backPressed = 0;
	private LinearLayout mLinearBtnsLayout, mLinearSummaryLayout;
	private String mStrDiv="", mStrDesg="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainhomemenu);
		getIntentData();
		initComponents();

	}

	/**
	 * The designation starts from the stored value and is replaced by a non-empty "desg" extra.
	 * The division is taken from the "div" extra, but the last line overwrites it with the stored
	 * division, so the stored value is the one kept.
	 */
	private void getIntentData() {
		mStrDesg = Constants.getdesg(this);
		if(getIntent() != null && getIntent().getExtras() != null) {
			if(getIntent().getExtras().containsKey("div") &&
					!TextUtils.isEmpty(getIntent().getExtras().getString("div"))) {
				mStrDiv = getIntent().getExtras().getString("div");
			}
			if(getIntent().getExtras().containsKey("desg") &&
					!TextUtils.isEmpty(getIntent().getExtras().getString("desg"))) {
				mStrDesg = getIntent().getExtras().getString("desg");
			}
		}
		mStrDiv = Constants.getdiv(this);
	}

	private void initComponents() {
		initVariables();
		setClickListeners();

	}

	private void setClickListeners() {
		mtxtBtnDashboard.setOnClickListener(this);
		mtxtBtnLogout.setOnClickListener(this);
		mtxtBtnRegister.setOnClickListener(this);
		mtxtBtnSummary.setOnClickListener(this);
		// This listener replaces the activity as the summary button's listener, so onClick's
		// switch handles only the other three buttons. The designation is read from storage on
		// each tap; "AM" in any letter case opens the patient summary, and anything else opens the
		// RSM summary.
		mtxtBtnSummary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!Constants.getdesg(MainHomeMenuActivity.this).equalsIgnoreCase("AM")) {
					navigateToSummaryScreen();
				} else {
					navigateToPatientSummary();
				}
			}
		});
	}

	private void navigateToPatientSummary() {
Intent mDataIntent = new Intent(this, PatientSummaryActivity.class);
startActivity(mDataIntent);
	}

	private void navigateToSummaryScreen() {
		Intent mDataIntent = new Intent(this, RSMSummaryActivity.class);
		startActivity(mDataIntent);
	}

	private void initVariables() {
		mtxtBtnRegister = (TextView) findViewById(R.id.txtregister);
		mtxtBtnDashboard = (TextView) findViewById(R.id.txtdashboard);
		mtxtBtnLogout = (TextView) findViewById(R.id.txtlogout);
		mtxtBtnSummary = (TextView) findViewById(R.id.txtviewsummary);
		mLinearBtnsLayout = (LinearLayout) findViewById(R.id.llbtns);
		mLinearSummaryLayout = (LinearLayout) findViewById(R.id.llsummary);
		// By default the buttons are shown and the summary is hidden. For the division "gastro",
		// AM users see both groups with a patient-summary label, and everyone else sees only the
		// summary group labelled BDM-wise.
		mLinearSummaryLayout.setVisibility(View.GONE);
		mLinearBtnsLayout.setVisibility(View.VISIBLE);
		if(mStrDiv.equalsIgnoreCase("gastro")) {
			if(Constants.getdesg(MainHomeMenuActivity.this).equalsIgnoreCase("AM")) {
				mLinearBtnsLayout.setVisibility(View.VISIBLE);
				mLinearSummaryLayout.setVisibility(View.VISIBLE);
				mtxtBtnSummary.setText("View Patient Summary");

			} else {
				mLinearBtnsLayout.setVisibility(View.GONE);
				mLinearSummaryLayout.setVisibility(View.VISIBLE);
				mtxtBtnSummary.setText("View BDM Wise Summary");
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txtdashboard:
			txtDashboardClicked();
			break;
		case R.id.txtlogout:
			txtLogoutClicked();
			break;
		case R.id.txtregister:
			txtRegisterClicked();

			break;
		}

	}

	private void txtLogoutClicked() {
		Intent i1 = new Intent(MainHomeMenuActivity.this, MainActivity.class);
		// NEW_TASK combined with CLEAR_TASK empties the task, so the login screen becomes its only
		// activity and Back cannot return to the menu.
		i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i1);
		finish();
	}

	private void txtDashboardClicked() {
// ARV opens the dispensing dashboard. Every other division opens Dashboard, and the division is
// passed under "pat" in every case.
if(mStrDiv.equalsIgnoreCase("ARV")){
	Intent i = new Intent(MainHomeMenuActivity.this, Dispence_homeDashboard.class);
	i.putExtra("pat", mStrDiv);
	startActivity(i);

} else {
	if (mStrDesg.equalsIgnoreCase("")) {
		Intent i = new Intent(MainHomeMenuActivity.this, Dashboard.class);
		i.putExtra("pat", mStrDiv);
		startActivity(i);
	} else {
		Intent i = new Intent(MainHomeMenuActivity.this, Dashboard.class);
		i.putExtra("pat", mStrDiv);
		startActivity(i);
	}
}
	}

	private void txtRegisterClicked() {
		if(mStrDiv.equalsIgnoreCase("ARV")){
			Intent i = new Intent(MainHomeMenuActivity.this, Dispence_home.class);
			i.putExtra("pat", mStrDiv);
			startActivity(i);
		}else{
			Intent i = new Intent(MainHomeMenuActivity.this, Register.class);
			i.putExtra("pat", mStrDiv);
			startActivity(i);
		}

	}

	@Override
	public void onBackPressed() {
		// backPressed starts at 0, so the first press only shows the toast and records its time.
		// For example, after a press at 10000 ms, a press at 11500 ms finishes because 12000 >
		// 11500, while a press at 12500 ms shows the toast again and starts a new window.
		if (backPressed + 2000 > System.currentTimeMillis())
			finish();
		else
			Toast.makeText(this, "Press again to exit...", Toast.LENGTH_LONG)
					.show();
		backPressed = System.currentTimeMillis();
	}
}
