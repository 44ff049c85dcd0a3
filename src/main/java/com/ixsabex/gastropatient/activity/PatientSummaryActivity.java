/*
 * Shows a patient summary for a chosen date range: the user picks start and end dates, submits,
 * and three count views are filled from the patient-summary web service.
 * getDetailsOfPatientSummary builds an InputLoginModel holding the dates, a device timestamp, the
 * app version name and the employee id. It serialises the model with Gson and posts it under the
 * "request" key with request code 123, passing this activity as the IParser that receives the
 * reply. The therapy and brand rows open their detail screens with the same dates only after a
 * non-zero count has loaded, and picking either date clears the counts again.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.InputLoginModel;
import com.ixsabex.gastropatient.model.PatientSumaryModel;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.PopUtils;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientSummaryActivity extends AppCompatActivity implements IParser, View.OnClickListener {

	private JSONObject jsonStr;
	private String json, mStrInput;
	private String version;
	/**
	 * Progress dialog created only when a request is actually sent; every IParser callback
	 * dismisses it, so those callbacks rely on getDetailsOfPatientSummary having started a request
	 * first.
	 */
	private ProgressDialog pDialog_Doclist;
	private TextView mtxtTherapyCount, mtxtBrandCount, mtxtPatientCount, mtxtStartDate, mtxtEndDate, mtxtBtnSubmit;
	private LinearLayout mLinearTherapies, mLinearBrands;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_patientsummary);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Patient Summary");
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initVariables();
	}

	private void initVariables() {
		setReferences();
		setClickListeners();
	}

	/**
	 * The date fields and the submit button share the onClick below; the two rows get their own
	 * listeners because they depend on counts that have already been loaded.
	 */
	private void setClickListeners() {
		mtxtStartDate.setOnClickListener(this);
		mtxtEndDate.setOnClickListener(this);
		mtxtBtnSubmit.setOnClickListener(this);
		mLinearTherapies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts are written with leading spaces, so the text is trimmed before the "0"
				// test: a loaded count of 0 shows as " 0", trims to "0" and the tap is ignored;
				// empty text, left after a date change, is ignored too.
				if (!TextUtils.isEmpty(mtxtTherapyCount.getText().toString()) && !mtxtTherapyCount.getText().
						toString().trim().equals("0"))
					navigatetoTherapyScreen();
			}
		});

		mLinearBrands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mtxtBrandCount.getText().toString()) && !mtxtBrandCount.getText().
						toString().trim().equals("0"))
					navigatetoBrandScreen();
			}
		});

	}

	/**
	 * Passes the displayed date strings untrimmed as the startdate and enddate extras that
	 * PatientTherapySummaryActivity reads back.
	 */
	private void navigatetoTherapyScreen() {
		Intent mDataIntent = new Intent(this, PatientTherapySummaryActivity.class);
		mDataIntent.putExtra("startdate", mtxtStartDate.getText().toString());
		mDataIntent.putExtra("enddate", mtxtEndDate.getText().toString());
		startActivity(mDataIntent);
	}

	/**
	 * Same date extras as the therapy screen, plus the employee id from Constants under "empid".
	 */
	private void navigatetoBrandScreen() {
		Intent mDataIntent = new Intent(this, BDMPatientBrandsSummary.class);
		mDataIntent.putExtra("startdate", mtxtStartDate.getText().toString());
		mDataIntent.putExtra("enddate", mtxtEndDate.getText().toString());
		mDataIntent.putExtra("empid", Constants.getempid(this));
		startActivity(mDataIntent);
	}

	/**
	 * Views are bound by layout id, not by field name; the therapy count is read from the view
	 * with id coupon_edit.
	 */
	private void setReferences() {
		mtxtTherapyCount = (TextView) findViewById(R.id.coupon_edit);
		mtxtBrandCount = (TextView) findViewById(R.id.noofbrnds);
		mtxtPatientCount = (TextView) findViewById(R.id.noofpatient);
		mtxtStartDate = (TextView) findViewById(R.id.edtfrmdate);
		mtxtEndDate = (TextView) findViewById(R.id.edttodate);
		mtxtBtnSubmit = (TextView) findViewById(R.id.txtbtnsbmt);
		mLinearTherapies = (LinearLayout) findViewById(R.id.llnooftherapies);
		mLinearBrands = (LinearLayout) findViewById(R.id.llnoofbrands);
		getCurrentDateTime();
	}

	/**
	 * Builds and sends the summary request; onClick calls it only after both date texts are
	 * non-empty. Dates are trimmed before they go into the request, unlike the strings passed to
	 * the detail screens.
	 */
	private void getDetailsOfPatientSummary() {
		try {
			// If the app's own package cannot be found, version keeps its earlier value, null on
			// first use, and is sent as it is.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			Log.d("versionname", version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		InputLoginModel mDataModel = new InputLoginModel();
		InputLoginModel.Data mData = new InputLoginModel.Data();
		mData.setFromDate(mtxtStartDate.getText().toString().trim());
		mData.setToDate(mtxtEndDate.getText().toString().trim());
		mDataModel.setData(mData);
		InputLoginModel.Meta mDataMet = new InputLoginModel.Meta();
		// The device timestamp is taken at send time, not when the dates were picked.
		mDataMet.setDeviceTS(getCurrentDateTime());
		mDataMet.setVersion(version);
		mDataModel.setMeta(mDataMet);
		InputLoginModel.Credentials mDataCred = new InputLoginModel.Credentials();
		mDataCred.setEmployeeID(Constants.getempid(this));
		mDataModel.setCredentials(mDataCred);
		Gson gson = new GsonBuilder().create();
		json = gson.toJson(mDataModel);
		jsonStr = new JSONObject();
		try {
			// Parsing the Gson output back through JSONObject re-serialises it; if parsing fails,
			// mStrInput keeps its earlier value, which is null before the first request.
			JSONObject gsonObj = new JSONObject(json);
			mStrInput = gsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Offline, no dialog is created and nothing is sent; only a toast is shown.
		if (InternetDetector.getInstance(this).isOnline(this)) {
			pDialog_Doclist = new ProgressDialog(this);
			pDialog_Doclist.setMessage("Please Wait.");
			pDialog_Doclist.show();
			WSFactory wsFactory = new WSFactory();
			WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_PATIENT_SUMMARY);
			HashMap<String, String> params = new HashMap<>();
			params.put("request", mStrInput);
			// Request code 123 is what successResponse matches to route the reply to
			// responseForMyPatientSummary.
			wsUtils.WSRequest(this, params, null, 123, this);
		} else
			Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Formats the current local time as two-digit day, two-digit month, four-digit year and
	 * 24-hour time, in the pattern dd-MM-yyyy HH:mm:ss.
	 */
	private String getCurrentDateTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return sdf.format(c.getTime());
	}

	private void setBtnStates() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_register, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Both menu actions start their target with NEW_TASK and CLEAR_TASK, which empties the
			// back stack so Back cannot return here, then finish this screen.
			case R.id.dashboard_register:
				Intent dashboardIntent = new Intent(this, MainHomeMenuActivity.class);
				dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(dashboardIntent);
				finish();
				return true;
			case R.id.logout_register:
				Intent logoutIntent = new Intent(this, MainActivity.class);
				logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(logoutIntent);

				finish();
				return true;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void successResponse(int requestCode, Object response) {
		// Dismissed before the switch so the dialog closes whatever the request code; the cast
		// below expects code 123 to carry a PatientSumaryModel.
		pDialog_Doclist.dismiss();

		switch (requestCode) {
			case 123:
				responseForMyPatientSummary((PatientSumaryModel) response);
				break;

		}
	}

	private void responseForMyPatientSummary(PatientSumaryModel response) {
		if (response != null) {
			// Only status 201 counts as success; any other status shows the server's message and
			// leaves the counts as they were.
			if (response.getStatus() == 201) {
				// The leading spaces turn the numbers into text; the row tap handlers trim them
				// off again before comparing with "0".
				mtxtTherapyCount.setText(" " + response.getResult().getTherapyCount());
				mtxtBrandCount.setText(" " + response.getResult().getBrandCount());
				mtxtPatientCount.setText("  " + response.getResult().getPatientsCount());

			} else {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void errorResponse(int requestCode, Throwable t) {
		pDialog_Doclist.dismiss();
		// Shows the throwable's own message as the toast.
		Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void noInternetConnection(int requestCode) {
		pDialog_Doclist.dismiss();
		Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.edtfrmdate:
				txtFromDateClicked();
				break;
			case R.id.edttodate:
				// The end date can be picked only once a start date is present.
				if (!TextUtils.isEmpty(mtxtStartDate.getText().toString()))
					txtToDateClicked();
				else
					Toast.makeText(this, "Please select from date", Toast.LENGTH_SHORT).show();
				break;
			case R.id.txtbtnsbmt:
				// Submit needs both date texts non-empty before any request is built.
				if (!TextUtils.isEmpty(mtxtStartDate.getText().toString()) && !TextUtils.isEmpty(mtxtEndDate.getText().toString()))
					getDetailsOfPatientSummary();
				else
					Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Opens the date dialog for the end-date view with its current trimmed text, then blanks all
	 * three counts so the detail rows stop responding until the summary is fetched again.
	 */
	private void txtToDateClicked() {
		PopUtils.showDateDialog(this, "Please select end date", mtxtEndDate, mtxtEndDate.getText().toString().trim(), true);
		mtxtPatientCount.setText("");
		mtxtBrandCount.setText("");
		mtxtTherapyCount.setText("");
	}

	/**
	 * Same as txtToDateClicked but for the start-date view, passing false instead of true as the
	 * last argument.
	 */
	private void txtFromDateClicked() {
		PopUtils.showDateDialog(this, "Please select start date", mtxtStartDate, mtxtStartDate.getText().toString().trim(), false);
		mtxtPatientCount.setText("");
		mtxtBrandCount.setText("");
		mtxtTherapyCount.setText("");
	}
}
