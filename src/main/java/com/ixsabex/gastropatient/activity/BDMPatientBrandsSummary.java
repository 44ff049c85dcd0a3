/*
 * Shows a list of brand summaries for a date range and employee passed in through the launching
 * intent. onCreate reads the extras and binds a RecyclerView to an adapter over mDataBrandList. On
 * every onResume, when the device is online, getBrandSummary builds a JSON request from those
 * values, shows a progress dialog and sends the request with request code 126. The IParser
 * callbacks dismiss that dialog. A reply with status 201 replaces the list contents and refreshes
 * the adapter, while other statuses and errors are shown as toasts.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.BrandSummaryAdapter;
import com.ixsabex.gastropatient.model.BrandSummaryListModel;
import com.ixsabex.gastropatient.model.InputLoginModel;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BDMPatientBrandsSummary extends AppCompatActivity implements IParser {

    private RecyclerView mRecyclerView;
    BrandSummaryAdapter mBrandSummaryAdapter;
    /**
     * Backing list handed to mBrandSummaryAdapter in onCreate; responseForBrandSummary refills
     * this same object rather than assigning a new one.
     */
    private ArrayList<BrandSummaryListModel.Result> mDataBrandList;
    private String json;
    private JSONObject jsonStr;
    private String mStrInput;
    /**
     * Progress dialog for the request in flight; successResponse and errorResponse dismiss it, so
     * it has to be set before either callback runs.
     */
    private ProgressDialog pDialog_Doclist;
    private String mstrFromDate;
    private String mstrEndDate;
    private String mstrempId;
    private String mstrPwd;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Brands List");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.dashboard);

        // Extras are read here, before onResume builds the first request, so the dates and
        // employee ID are already in place for it.
        getIntentData();
        mDataBrandList = new ArrayList<>();
        initComponents();
        mRecyclerView = (RecyclerView) findViewById(R.id.rclyv_dashbard);
        mBrandSummaryAdapter = new BrandSummaryAdapter(BDMPatientBrandsSummary.this, mDataBrandList);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mBrandSummaryAdapter);
    }

    private void initComponents() {

    }


    /**
     * Copies each extra only when it is non-empty, so a missing or empty extra leaves the matching
     * field null.
     */
    private void getIntentData() {
        if (getIntent() != null&&getIntent().getExtras() != null) {
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("startdate"))) {
                mstrFromDate = getIntent().getExtras().getString("startdate");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("enddate"))) {
                mstrEndDate = getIntent().getExtras().getString("enddate");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("empid"))) {
                mstrempId = getIntent().getExtras().getString("empid");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("pwd"))) {
                mstrPwd = getIntent().getExtras().getString("pwd");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the summary is fetched again each time the
        // activity resumes, not just once.
        if (InternetDetector.getInstance(BDMPatientBrandsSummary.this).isOnline(BDMPatientBrandsSummary.this)) {
            getBrandSummary();
        }
        else {
            Toast.makeText(BDMPatientBrandsSummary.this,"Please connect to Internet",Toast.LENGTH_SHORT).show();
        }
    }

    private void getBrandSummary() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            Log.d("versionname", version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Request body: date range under Data, device timestamp and app version under Meta, and
        // the employee ID under Credentials.
        InputLoginModel mDataModel = new InputLoginModel();
        InputLoginModel.Data mData = new InputLoginModel.Data();
        mData.setFromDate(mstrFromDate);
        mData.setToDate(mstrEndDate);
        mDataModel.setData(mData);

        InputLoginModel.Meta mDataMet = new InputLoginModel.Meta();
        mDataMet.setDeviceTS(getCurrentDateTime());
        mDataMet.setVersion(version);
        mDataModel.setMeta(mDataMet);

        InputLoginModel.Credentials mDataCred = new InputLoginModel.Credentials();
        mDataCred.setEmployeeID(mstrempId);

        mDataModel.setCredentials(mDataCred);
        Gson gson = new GsonBuilder().create();
        json = gson.toJson(mDataModel);
        jsonStr = new JSONObject();
        try {
            // Round-trips the Gson output through JSONObject to get the string sent as the request
            // parameter; if parsing fails, mStrInput keeps its earlier value.
            JSONObject gsonObj = new JSONObject(json);
            mStrInput = gsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDetector.getInstance(BDMPatientBrandsSummary.this).isOnline(BDMPatientBrandsSummary.this)) {
            // Dismisses a dialog left from an earlier resume before the reference is replaced,
            // since the callbacks can only dismiss the dialog this field currently holds.
            if (pDialog_Doclist != null) pDialog_Doclist.dismiss();
            pDialog_Doclist = new ProgressDialog(BDMPatientBrandsSummary.this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_PATIENT_BRANDS_SUMMARY);
            HashMap<String, String> params = new HashMap<>();
            params.put("request", mStrInput);
            // 126 identifies this call; successResponse uses it to cast the reply to
            // BrandSummaryListModel.
            wsUtils.WSRequest(BDMPatientBrandsSummary.this, params, null, 126, BDMPatientBrandsSummary.this);
        } else {
            Toast.makeText(BDMPatientBrandsSummary.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats the current device time as day-month-year followed by 24-hour hours, minutes and
     * seconds, in the default time zone, for the request's DeviceTS.
     */
    private String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(c.getTime());
    }


    @Override
    public void successResponse(int requestCode, Object response) {
        pDialog_Doclist.dismiss();
        switch (requestCode) {
            case 126:
                responseForBrandSummary((BrandSummaryListModel) response);
                break;
        }
    }

    private void responseForBrandSummary(BrandSummaryListModel response) {
        if (response != null) {
            // Only status 201 counts as success here; any other status shows the server's message
            // and leaves the current list as it was.
            if (response.getStatus() == 201) {
                // Clear and addAll keep the list object the adapter was given, so
                // notifyDataSetChanged redraws it with the new rows.
                mDataBrandList.clear();
                mDataBrandList.addAll(response.getResult());
                mBrandSummaryAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(BDMPatientBrandsSummary.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Dismissed before the toast so the screen is not left blocked after a failed request.
        pDialog_Doclist.dismiss();
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noInternetConnection(int requestCode) {

    }
}
