/*
 * Fetches and shows a business development manager's patient summary (therapy, brand and patient
 * counts) for a date range, and lets the user drill into each count. The employee id, password and
 * dates come from the launching intent. They are packed by Gson into one JSON "request" parameter
 * and sent through the WS_PATIENT_SUMMARY web-service utility. The reply comes back through the
 * IParser callbacks, which close the progress dialog and fill in the counts. Each drill-down
 * screen receives the same dates and credentials under its own key names.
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
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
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

public class BDMSummaryActivity extends AppCompatActivity implements IParser, View.OnClickListener {
    private TextView mtxtTherapyCount, mtxtBrandCount, mtxtPatientCount;
    private LinearLayout mLinearTherapies, mLinearBrands, mLinearPatientList;
    private ProgressDialog pDialog_Doclist;
    /**
     * The two dates come from the "from" and "to" extras. Each of these four fields stays null
     * when its extra is missing or empty.
     */
    private String mStrEmpId, mStrPwd, mStrFromDate, mStrToDate, version;
    private String json, mStrInput;
    private JSONObject jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bdm_summary);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("BDM Summary");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initVariables();
    }

    /**
     * setReferences must run before setClickListeners, because the listeners are attached to the
     * layouts that setReferences looks up.
     */
    private void initVariables() {

        setReferences();
        setClickListeners();
    }

    private void setClickListeners() {

        // A count field stays empty until a status-201 reply arrives. So until then, and also
        // after a failed or empty reply, tapping the therapy or brand panel does nothing.
        mLinearTherapies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation happens once a count is shown that isn't 0. Counts are shown with a
                // leading space, so the text is trimmed before the comparison.
                if (!TextUtils.isEmpty(mtxtTherapyCount.getText().toString()) && !mtxtTherapyCount.getText().toString().trim().equals("0")) {

                    navigatetoTherapyScreen();
                }

            }
        });

        mLinearBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(mtxtBrandCount.getText().toString()) && !mtxtBrandCount.getText().toString().trim().equals("0")) {

                    navigatetoBrandScreen();
                }

            }
        });

        // Unlike the other two panels, the patient list opens without checking its count, so it
        // can be opened before the summary has loaded.
        mLinearPatientList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigatetoPatientListScreen();


            }
        });


    }

    /**
     * The screens opened from here get the dates under "startdate" and "enddate", which are not
     * the "from" and "to" keys this screen reads.
     */
    private void navigatetoPatientListScreen() {

        Intent mDataIntent = new Intent(BDMSummaryActivity.this, BDMPatientListActivity.class);
        mDataIntent.putExtra("startdate", mStrFromDate);
        mDataIntent.putExtra("enddate", mStrToDate);
        mDataIntent.putExtra("empid", mStrEmpId);
        mDataIntent.putExtra("pwd", mStrPwd);
        startActivity(mDataIntent);

    }

    private void navigatetoTherapyScreen() {

        Intent mDataIntent = new Intent(this, BDMPatientTherapySummaryActivity.class);
        mDataIntent.putExtra("startdate", mStrFromDate);
        mDataIntent.putExtra("enddate", mStrToDate);
        mDataIntent.putExtra("empid", mStrEmpId);
        mDataIntent.putExtra("pwd", mStrPwd);
        startActivity(mDataIntent);
    }

    private void navigatetoBrandScreen() {

        Intent mDataIntent = new Intent(this, BDMPatientBrandsSummary.class);
        mDataIntent.putExtra("startdate", mStrFromDate);
        mDataIntent.putExtra("enddate", mStrToDate);
        mDataIntent.putExtra("empid", mStrEmpId);
        mDataIntent.putExtra("pwd", mStrPwd);
        startActivity(mDataIntent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The views are bound before the request is sent, so the response callbacks always find the
     * count fields set.
     */
    private void setReferences() {

        mtxtTherapyCount = (TextView) findViewById(R.id.coupon_edit);
        mtxtBrandCount = (TextView) findViewById(R.id.noofbrnds);
        mtxtPatientCount = (TextView) findViewById(R.id.noofpatient);

        mLinearTherapies = (LinearLayout) findViewById(R.id.llnooftherapies);
        mLinearBrands = (LinearLayout) findViewById(R.id.llnoofbrands);
        mLinearPatientList = (LinearLayout) findViewById(R.id.llbdm);


        getIntentData();

        getCurrentDateTime();

        getDetailsOfPatientSummary();

    }


    /**
     * Each extra is copied only when it is non-empty, so an empty string is treated like a missing
     * extra and the field stays null.
     */
    private void getIntentData() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (!TextUtils.isEmpty(getIntent().getExtras().getString("empid"))) {

                mStrEmpId = getIntent().getExtras().getString("empid");
            }

            if (!TextUtils.isEmpty(getIntent().getExtras().getString("pwd"))) {

                mStrPwd = getIntent().getExtras().getString("pwd");
            }

            if (!TextUtils.isEmpty(getIntent().getExtras().getString("from"))) {

                mStrFromDate = getIntent().getExtras().getString("from");
            }

            if (!TextUtils.isEmpty(getIntent().getExtras().getString("to"))) {

                mStrToDate = getIntent().getExtras().getString("to");
            }
        }


    }

    /**
     * Builds the request envelope from three parts: data holds the date range, meta holds the
     * device timestamp and app version, and credentials holds the employee id only. It then sends
     * the request if the device is online.
     */
    private void getDetailsOfPatientSummary() {

        try {
            // If the package lookup fails, version stays null and only the stack trace is printed.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            Log.d("versionname", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        InputLoginModel mDataModel = new InputLoginModel();
        InputLoginModel.Data mData = new InputLoginModel.Data();
        mData.setFromDate(mStrFromDate);
        mData.setToDate(mStrToDate);
        mDataModel.setData(mData);

        InputLoginModel.Meta mDataMet = new InputLoginModel.Meta();
        mDataMet.setDeviceTS(getCurrentDateTime());
        mDataMet.setVersion(version);
        mDataModel.setMeta(mDataMet);

        InputLoginModel.Credentials mDataCred = new InputLoginModel.Credentials();
        mDataCred.setEmployeeID(mStrEmpId);
        mDataModel.setCredentials(mDataCred);

        // A plain GsonBuilder omits null fields, so a missing date or version is left out of the
        // JSON rather than sent as null.
        Gson gson = new GsonBuilder().create();
        json = gson.toJson(mDataModel);

        jsonStr = new JSONObject();
        try {

            // The Gson output is parsed back into a JSONObject and serialised again into
            // mStrInput. If that parse throws, mStrInput keeps its earlier value.
            JSONObject gsonObj = new JSONObject(json);

            mStrInput = gsonObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is created only on this branch. Each IParser callback dismisses it.
        if (InternetDetector.getInstance(this).isOnline(this)) {

            pDialog_Doclist = new ProgressDialog(this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();

            WSFactory wsFactory = new WSFactory();

            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_PATIENT_SUMMARY);

            HashMap<String, String> params = new HashMap<String, String>();
            // The whole JSON envelope travels as the single form field "request".
            params.put("request", mStrInput);
            String mUrl = null;

            // Request code 123 is the code that successResponse matches to route the reply to
            // responseForMyPatientSummary.
            wsUtils.WSRequest(this, params, mUrl, 123, this);

        } else {

            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats the current local time as two-digit day, month, four-digit year and 24-hour time,
     * separated by dashes and colons. A new SimpleDateFormat is made on each call.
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


    /**
     * Both menu entries start their target with NEW_TASK, CLEAR_TOP and CLEAR_TASK and then finish
     * this activity, so the back button cannot return here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.dashboard_register:


                Intent i1 = new Intent(BDMSummaryActivity.this, MainHomeMenuActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);
                finish();
                return true;

            case R.id.logout_register:

                Intent i = new Intent(BDMSummaryActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The dialog is dismissed before the request code is checked, so it also closes for a code
     * that is not handled.
     */
    @Override
    public void successResponse(int requestCode, Object response) {

        pDialog_Doclist.dismiss();

        switch (requestCode) {

            case 123:
                responseForMyPatientSummary((PatientSumaryModel) response);
                break;
        }
    }

    /**
     * Status 201 is treated as success here. Counts are written with a leading space (two for
     * patients), which is why the click listeners trim the text. For example, a therapy count of 0
     * becomes " 0", trims to "0" and blocks navigation. Any other status shows the server message.
     * A null response changes nothing.
     */
    private void responseForMyPatientSummary(PatientSumaryModel response) {

        if (response != null) {

            if (response.getStatus() == 201) {

                mtxtTherapyCount.setText(" " + response.getResult().getTherapyCount());
                mtxtBrandCount.setText(" " + response.getResult().getBrandCount());
                mtxtPatientCount.setText("  " + response.getResult().getPatientsCount());

            } else {

                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The Throwable's own message is shown to the user as it is.
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {

        pDialog_Doclist.dismiss();

        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void noInternetConnection(int requestCode) {

        pDialog_Doclist.dismiss();

        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();

    }
}
