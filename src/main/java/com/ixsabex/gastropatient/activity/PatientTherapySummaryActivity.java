/*
 * Lists therapies and their brands for a date range handed over by the summary screen. onCreate
 * reads the startdate and enddate extras, allocates the lists and calls initComponents, which
 * binds the ExpandablePlaceHolderView and at once sends the therapy-summary request with code 124.
 * On a reply, responseForMyPatientTherapySummary copies each therapy and its brands into fresh
 * model objects in mDataTherapyList. setDatatoFields then adds one HeadingView per therapy, each
 * followed by an InfoView per brand. The progress dialog created for the request is dismissed by
 * successResponse and errorResponse.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.InputLoginModel;
import com.ixsabex.gastropatient.model.TherapyBrandListModel;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.Feed;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.HeadingView;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.Info;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.InfoView;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.Utils;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientTherapySummaryActivity extends AppCompatActivity implements View.OnClickListener, IParser {

	private RecyclerView.OnScrollListener mOnScrollListener;
	private ExpandablePlaceHolderView mExpandableView;
	private Context mContext;
	/**
	 * Scratch list reassigned for each therapy while a reply is copied; each therapy keeps the
	 * list it was given.
	 */
	private List<TherapyBrandListModel.Result.BRAND> mDataBrandList;
	/**
	 * Copied therapies that setDatatoFields renders; replaced, or cleared and refilled, on each
	 * successful reply.
	 */
	private List<TherapyBrandListModel.Result> mDataTherapyList;
	private boolean mIsLoadingMore = false, mNoMoreToLoad = false;

	private JSONObject jsonStr;
	private String json, mStrInput;
	private String version;
	private ProgressDialog pDialog_Doclist;
	/**
	 * Dates from the intent extras; null when an extra is missing or empty.
	 */
	private String mstrFromDate, mstrEndDate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("Therapy List");
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_patient_therapy_list);
		getIntentData();
		// Lists are allocated before initComponents because it sends the request whose handler
		// reads and fills mDataTherapyList.
		mDataTherapyList = new ArrayList<>();
		mDataBrandList = new ArrayList<>();
		initComponents();

	}

	/**
	 * An extra is kept only when non-empty, so an absent or empty value leaves its field null.
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				if (!TextUtils.isEmpty(getIntent().getExtras().getString("startdate")))
					mstrFromDate = getIntent().getExtras().getString("startdate");
				if (!TextUtils.isEmpty(getIntent().getExtras().getString("enddate")))
					mstrEndDate = getIntent().getExtras().getString("enddate");
			}
		}
	}

	private void initComponents() {
		initVariables();
		setClickListeners();
		getDetailsOfPatientSummary();
	}

	private void initVariables() {
		// The application context is what the heading and brand views are built with.
		mContext = getApplicationContext();
		mExpandableView = (ExpandablePlaceHolderView) findViewById(R.id.expandableView);


	}

	/**
	 * Views are appended in list order, so each therapy's heading is directly followed by its
	 * brand rows, and an empty list adds nothing. Example: therapy A with two brands and therapy B
	 * with one give heading A, brand, brand, heading B, brand.
	 */
	private void setDatatoFields() {
		for (int i = 0; i < mDataTherapyList.size(); i++) {
			mExpandableView.addView(new HeadingView(mContext, mDataTherapyList.get(i).getTHERAPYNAME(), "" + mDataTherapyList.get(i).getTHERAPYCOUNT()));
			for (int j = 0; j < mDataTherapyList.get(i).getBRANDS().size(); j++) {
				mExpandableView.addView(new InfoView(mContext, mDataTherapyList.get(i).getBRANDS().get(j)));
			}


		}
	}

	/**
	 * Same request layout as the summary screen, but the dates come from the extras without
	 * trimming and the service type is the therapy summary.
	 */
	private void getDetailsOfPatientSummary() {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			Log.d("versionname", version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		InputLoginModel mDataModel = new InputLoginModel();
		InputLoginModel.Data mData = new InputLoginModel.Data();
		// Null dates reach the model as null, and Gson's default builder leaves null fields out of
		// the JSON it writes.
		mData.setFromDate(mstrFromDate);
		mData.setToDate(mstrEndDate);
		mDataModel.setData(mData);
		InputLoginModel.Meta mDataMet = new InputLoginModel.Meta();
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
			// Re-serialised through JSONObject; on a parse failure mStrInput keeps its earlier
			// value, null before the first request.
			JSONObject gsonObj = new JSONObject(json);
			mStrInput = gsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Offline, only a toast is shown; no dialog is created and nothing is sent.
		if (InternetDetector.getInstance(this).isOnline(this)) {
			pDialog_Doclist = new ProgressDialog(this);
			pDialog_Doclist.setMessage("Please Wait.");
			pDialog_Doclist.show();
			WSFactory wsFactory = new WSFactory();
			WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_PATIENT_THERAPY_SUMMARY);
			HashMap<String, String> params = new HashMap<>();
			params.put("request", mStrInput);
			// Code 124 is what successResponse matches to route the reply to
			// responseForMyPatientTherapySummary.
			wsUtils.WSRequest(this, params, null, 124, this);
		} else
			Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Timestamp in dd-MM-yyyy HH:mm:ss form: two-digit day and month, four-digit year and 24-hour
	 * time.
	 */
	private String getCurrentDateTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return sdf.format(c.getTime());
	}

	private void setLoadMoreListener(ExpandablePlaceHolderView expandableView) {
		mOnScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					int totalItemCount = linearLayoutManager.getItemCount();
					int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
					if (!mIsLoadingMore
							&& !mNoMoreToLoad
							&& totalItemCount > 0
							&& (totalItemCount == (lastVisibleItem + 1))) {
						mIsLoadingMore = true;
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								for (Feed feed : Utils.loadFeeds(getApplicationContext())) {
									for (Info info : feed.getInfoList()) {

									}

								}
								mIsLoadingMore = false;
							}
						});
					}
				}
			}
		};

		expandableView.addOnScrollListener(mOnScrollListener);
	}

	private void setClickListeners() {


	}

	@Override
	public void onClick(View v) {
	}

	private void updateBtnClicked() {


	}

	private void initUpdateDetailsWS() {
	}

	@Override
	public void successResponse(int requestCode, Object response) {
		// Dismissed before the switch so the dialog closes for any request code; the cast expects
		// code 124 to carry a TherapyBrandListModel.
		pDialog_Doclist.dismiss();
		switch (requestCode) {
			case 124:
				responseForMyPatientTherapySummary((TherapyBrandListModel) response);
				break;

		}
	}

	private void responseForMyPatientTherapySummary(TherapyBrandListModel response) {
		if (response != null) {
			// Only status 201 rebuilds the list; any other status shows the server's message and
			// the list is rendered as it stands.
			if (response.getStatus() == 201) {
				// Both branches make the same copy; with earlier data the existing list is cleared
				// and refilled, otherwise a new list replaces it.
				if (mDataTherapyList.size() > 0) {
					mDataTherapyList.clear();
					for (int i = 0; i < response.getResult().size(); i++) {
						TherapyBrandListModel.Result mDaModel = new TherapyBrandListModel.Result();
						mDaModel.setTHERAPYNAME(response.getResult().get(i).getTHERAPYNAME());
						mDaModel.setTHERAPYCOUNT(response.getResult().get(i).getTHERAPYCOUNT());
						// A new brand list per therapy keeps therapies from sharing one list;
						// reusing a single list would give every therapy the brands of all of
						// them.
						mDataBrandList = new ArrayList<>();
						for (int j = 0; j < response.getResult().get(i).getBRANDS().size(); j++) {
							TherapyBrandListModel.Result.BRAND mDataBrandModel = new TherapyBrandListModel.Result.BRAND();
							mDataBrandModel.setBRANDNAME(response.getResult().get(i).getBRANDS().get(j).getBRANDNAME());
							mDataBrandModel.setBRANDCOUNT(response.getResult().get(i).getBRANDS().get(j).getBRANDCOUNT());
							mDataBrandList.add(mDataBrandModel);
						}
						mDaModel.setBRANDS(mDataBrandList);
						mDataTherapyList.add(mDaModel);
					}
				} else {
					mDataTherapyList = new ArrayList<>();
					for (int i = 0; i < response.getResult().size(); i++) {
						TherapyBrandListModel.Result mDaModel = new TherapyBrandListModel.Result();
						mDaModel.setTHERAPYNAME(response.getResult().get(i).getTHERAPYNAME());
						mDaModel.setTHERAPYCOUNT(response.getResult().get(i).getTHERAPYCOUNT());
						mDataBrandList = new ArrayList<>();
						for (int j = 0; j < response.getResult().get(i).getBRANDS().size(); j++) {
							TherapyBrandListModel.Result.BRAND mDataBrandModel = new TherapyBrandListModel.Result.BRAND();
							mDataBrandModel.setBRANDNAME(response.getResult().get(i).getBRANDS().get(j).getBRANDNAME());
							mDataBrandModel.setBRANDCOUNT(response.getResult().get(i).getBRANDS().get(j).getBRANDCOUNT());
							mDataBrandList.add(mDataBrandModel);
						}
						mDaModel.setBRANDS(mDataBrandList);
						mDataTherapyList.add(mDaModel);
					}
				}

			} else {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// Runs for any non-null reply, including a non-201 status, so whatever
			// mDataTherapyList holds at that point is added to the view.
			setDatatoFields();
		}


	}

	@Override
	public void errorResponse(int requestCode, Throwable t) {
		// Closes the dialog and shows the throwable's own message as a toast.
		pDialog_Doclist.dismiss();
		Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void noInternetConnection(int requestCode) {

	}
}
