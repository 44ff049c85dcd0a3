/*
 * Shows one patient's record to the dispensing doctor and lets the doctor open the screens for
 * editing patient or purchase details. onCreate binds the views and builds the brand list adapter,
 * then reads the launching intent's extras and parses the "multibrand" JSON array into rows of the
 * list the adapter shows. The same intent values are forwarded as extras to the two edit screens.
 * Back always returns to a fresh dispensing-doctor dashboard instead of the previous screen.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.BrandDataListAdapter;
import com.ixsabex.gastropatient.model.AddBrandModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity class to show the patient record details
 * to doctor
 */
public class DispenceDoctorDetailedDashboard extends AppCompatActivity {

	//////////////////////////////////////////////getting patient details////////////////////////////////////////

	private String str_pcode, str_mobile, str_name, strgender, str_therapy, strcity, str_brands, strstockistCity, strstockistName, str_pbp, str_epbp, str_pdate;

	/**
	 * Scratch values for the brand entry being parsed; each loop pass in setDataToModel overwrites
	 * them, so afterwards they hold the last entry's values.
	 */
	private String mStrMultiBrand, mStrUpdateDate, mStrNoofQty, mStrNetRate, mStrBrandName;

	private ProgressDialog pDialog_PDate;
	String mLastPurchaseDate = null;

	////////////////////////////////////////creating varible name////////////////////////////////////////

	private TextView name, therapy, mobile;

	private TextView mtxtBtnUpdatePatientDetails, mtxtBtnUpdatePurchaseDetails;

	private RecyclerView mrecyclerbrands;

	private BrandDataListAdapter mBrandData_Adpt;

	/**
	 * The one list instance shared with mBrandData_Adpt; it is filled in place and never
	 * reassigned, so the adapter keeps seeing the current rows.
	 */
	private ArrayList<AddBrandModel> mDataBrandList = null;

	//////////////////////////////////////activity override function here////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.dispense_detailed_dashboard);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Dashboard");
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must exist before IDs() runs, because the adapter is built around this instance.
		mDataBrandList = new ArrayList<AddBrandModel>();


		// IDs() has to come before getData(), since getData() parses the brands and calls
		// notifyDataSetChanged on the adapter that IDs() creates.
		IDs();

		getData();

//////////////////////////////////////Setting up patient name,therapy,brand+pbp here////////////////////////////////////////

		if (str_name != null) {
			// Only a null extra becomes "NA"; an empty string is shown as empty.
			name.setText(str_name);
		} else {
			name.setText("NA");
		}
		if (str_therapy != null) {
			therapy.setText(str_therapy);
		} else {
			therapy.setText("NA");
		}
		if (str_brands != null) {
			StringBuilder brandLines = new StringBuilder();
			for (String part : str_brands.split(",")) {
				System.out.println(part);
				brandLines.append(part + "\n");

			}
		}
		if (str_pbp != null) {
			StringBuilder pbpLines = new StringBuilder();
			for (String part : str_pbp.split(",")) {
				System.out.println(part);
				pbpLines.append(part + "\n");

			}
		}
		if (str_mobile != null) {
			mobile.setText(str_mobile);
		} else {
			mobile.setText("NA");
		}

	}

	private void setDataToModel() {

		// A null or empty "multibrand" extra leaves the list as it was and adds no rows.
		if (!TextUtils.isEmpty(mStrMultiBrand)) {
			try {
				// Clearing first means a repeated parse replaces the rows instead of appending
				// duplicates.
				mDataBrandList.clear();
				JSONArray mDataMultibrands = new JSONArray(mStrMultiBrand);
				for (int i = 0; i < mDataMultibrands.length(); i++) {
					JSONObject mDataObj = mDataMultibrands.getJSONObject(i);
					// Each array element must have all four keys. For example,
					// [{"BRANDNAME":"A","DATE_OF_SUPPLY":"d","NO_OF_UNITS":"2","NET_RATE_SUPPLY":"10"}]
					// yields one row. A missing key throws JSONException and jumps to the catch.
					mStrBrandName = mDataObj.getString("BRANDNAME");
					mStrUpdateDate = mDataObj.getString("DATE_OF_SUPPLY");
					mStrNoofQty = mDataObj.getString("NO_OF_UNITS");
					mStrNetRate = mDataObj.getString("NET_RATE_SUPPLY");
					AddBrandModel mDataAddBrand = new AddBrandModel();
					mDataAddBrand.setBrandName(mStrBrandName);
					mDataAddBrand.setDateOfSupply(mStrUpdateDate);
					mDataAddBrand.setNumberOfUnits(mStrNoofQty);
					mDataAddBrand.setNetRateofSupply(mStrNetRate);
					mDataBrandList.add(mDataAddBrand);
				}
				// Only reached when the whole array parsed; the adapter then redraws from the
				// refilled list.
				mBrandData_Adpt.notifyDataSetChanged();
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the screen stays up with whatever rows were
				// added.
				e.printStackTrace();
			}
		}
	}

	private void hidePDialogDate() {
		if (pDialog_PDate != null) {
			pDialog_PDate.dismiss();
			// Clearing the field makes a second call do nothing, instead of dismissing an old
			// dialog again.
			pDialog_PDate = null;
		}
	}

	private void getData() {
		str_name = getIntent().getStringExtra("name");
		str_mobile = getIntent().getStringExtra("mobile");
		strcity = getIntent().getStringExtra("city");
		strgender = getIntent().getStringExtra("gender");
		strstockistCity = getIntent().getStringExtra("stockistcity");
		strstockistName = getIntent().getStringExtra("stockistname");
		str_therapy = getIntent().getStringExtra("therapy");
		str_pcode = getIntent().getStringExtra("patientcode");
		mStrMultiBrand = getIntent().getStringExtra("multibrand");

		// Parsing happens here, so every extra must be read before this call.
		setDataToModel();
	}

	private void IDs() {
		name = (TextView) findViewById(R.id.name);
		therapy = (TextView) findViewById(R.id.therapy);
		mobile = (TextView) findViewById(R.id.mobile);
		mrecyclerbrands = (RecyclerView) findViewById(R.id.recyclerbrands);
		// The adapter keeps a reference to mDataBrandList, which onCreate creates before this
		// call.
		mBrandData_Adpt = new BrandDataListAdapter(this, mDataBrandList);
		mrecyclerbrands.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		mrecyclerbrands.setLayoutManager(layoutManager);
		mrecyclerbrands.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		mrecyclerbrands.setItemAnimator(new DefaultItemAnimator());
		mrecyclerbrands.setAdapter(mBrandData_Adpt);
		mtxtBtnUpdatePatientDetails = (TextView) findViewById(R.id.txtbtnpatdel);
		mtxtBtnUpdatePurchaseDetails = (TextView) findViewById(R.id.txtbtnpurdet);
		mtxtBtnUpdatePurchaseDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToDetailPurchaseDashboard();
			}
		});
		mtxtBtnUpdatePatientDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigatetoPatientDetailsPage();
			}
		});

	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, DispencingDoctorDashboard.class);
		// These flags make a new task with the dashboard as its only activity, so Back from the
		// dashboard does not return to this record.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}

	private void navigateToDetailPurchaseDashboard() {
		Intent mDataIntent = new Intent(this, UpdateDoctorPurchaseDetailsActivity.class);
		mDataIntent.putExtra("therapy", str_therapy);
		mDataIntent.putExtra("patientcode", str_pcode);
		// The raw JSON string is forwarded unchanged. This activity is not finished, so Back from
		// the edit screen returns here.
		mDataIntent.putExtra("multibrand", mStrMultiBrand);
		startActivity(mDataIntent);
	}

	private void navigatetoPatientDetailsPage() {

		// Uses values read by getData(); any extra that was absent is forwarded as null.
		Intent mDataIntent = new Intent(this, UpdateDoctorDetailsActivity.class);
		mDataIntent.putExtra("mobile", str_mobile);
		mDataIntent.putExtra("city", strcity);
		mDataIntent.putExtra("patientcode", str_pcode);
		mDataIntent.putExtra("gender", strgender);
		// The values read from "stockistcity" and "stockistname" are sent as "stkcity" and
		// "stkname".
		mDataIntent.putExtra("stkcity", strstockistCity);
		mDataIntent.putExtra("stkname", strstockistName);
		startActivity(mDataIntent);
	}

}
