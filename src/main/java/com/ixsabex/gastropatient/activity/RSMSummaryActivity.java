/*
 * The RSM picks a start and an end date, and submit sends them through the WSFactory RSM-summary
 * service as one JSON form field built from InputLoginModel. The IParser callbacks fill the
 * RecyclerView on status 201 or toast the service's message. A tapped BDM opens BDMSummaryActivity
 * with the last submitted range and that BDM's employee id and password. The options menu goes to
 * the home menu or the login screen and clears the task.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.RSMSummaryAdapter;
import com.ixsabex.gastropatient.helper.RecyclerItemClickListener;
import com.ixsabex.gastropatient.model.InputLoginModel;
import com.ixsabex.gastropatient.model.RSMSummaryModel;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;
import com.ixsabex.gastropatient.networkcalls.PopUtils;
import com.ixsabex.gastropatient.networkcalls.wsfactory.IParser;
import com.ixsabex.gastropatient.networkcalls.wsfactory.WSFactory;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Lists the BDMs who report to the logged-in RSM with their patient counts for a chosen date
 * range. A BDM opens BDMSummaryActivity for the same range.
 */
public class RSMSummaryActivity extends AppCompatActivity implements IParser, View.OnClickListener {
    /**
     * Plain TextViews act as the two date fields and the submit button, all handled in onClick.
     */
    private TextView mtxtStartDate, mtxtEndDate, mtxtBtnSubmit;
    /**
     * Refilled in place on a status 201 reply, and row taps index into it by adapter position.
     */
    private ArrayList<RSMSummaryModel.Result> mDataBDMList = new ArrayList<>();
    private RSMSummaryAdapter mRSMSummaryAdapter;
    /**
     * Created on each submit and dismissed by whichever of the three callbacks runs.
     */
    private ProgressDialog pDialog_Doclist;
    /**
     * Copied from the fields only at submit, so a tapped row always carries the range of the last
     * submit, even if the fields were changed afterwards.
     */
    private String mStrFromDate, mStrToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rsm_summary);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("BDM Wise Summary");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mtxtStartDate = (TextView) findViewById(R.id.edtfrmdate);
        mtxtEndDate = (TextView) findViewById(R.id.edttodate);
        mtxtBtnSubmit = (TextView) findViewById(R.id.txtbtnsbmt);
        mtxtStartDate.setOnClickListener(this);
        mtxtEndDate.setOnClickListener(this);
        mtxtBtnSubmit.setOnClickListener(this);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rclyv_dashbard);
        mRSMSummaryAdapter = new RSMSummaryAdapter(this, mDataBDMList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mRSMSummaryAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerItemClickListener(mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        navigateToBDMSummary(mDataBDMList.get(position));
                    }
                }));
    }

    /**
     * String.valueOf turns the BDM's id into the text form the next screen expects in its "empid"
     * extra.
     */
    private void navigateToBDMSummary(RSMSummaryModel.Result bdm) {
        Intent mDataIntent = new Intent(this, BDMSummaryActivity.class);
        mDataIntent.putExtra("from", mStrFromDate);
        mDataIntent.putExtra("to", mStrToDate);
        mDataIntent.putExtra("empid", String.valueOf(bdm.getEMPLOYEEID()));
        mDataIntent.putExtra("pwd", bdm.getPASSWORD());
        startActivity(mDataIntent);
    }

    @Override
    public void onClick(View v) {
        // An end date can be picked only once a start date exists, and submit needs both fields
        // filled. Otherwise a toast asks for the missing date.
        switch (v.getId()) {
            case R.id.edtfrmdate:
                // PopUtils receives the field itself and its current trimmed text.
                PopUtils.showDateDialog(this, "Please select start date", mtxtStartDate, mtxtStartDate.getText().toString().trim(), false);
                break;
            case R.id.edttodate:
                if (!TextUtils.isEmpty(mtxtStartDate.getText().toString()))
                    PopUtils.showDateDialog(this, "Please select end date", mtxtEndDate, mtxtEndDate.getText().toString().trim(), true);
                else
                    Toast.makeText(this, "Please select from date", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txtbtnsbmt:
                if (!TextUtils.isEmpty(mtxtStartDate.getText().toString()) && !TextUtils.isEmpty(mtxtEndDate.getText().toString()))
                    getBDMSummary();
                else
                    Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sends the range and the logged-in employee in the form field "request", as the patient
     * summary does.
     */
    private void getBDMSummary() {
        // The trimmed texts are stored here, so the values sent and the values later passed to
        // BDMSummaryActivity are the same.
        mStrFromDate = mtxtStartDate.getText().toString().trim();
        mStrToDate = mtxtEndDate.getText().toString().trim();
        InputLoginModel mDataModel = new InputLoginModel();
        InputLoginModel.Data mData = new InputLoginModel.Data();
        mData.setFromDate(mStrFromDate);
        mData.setToDate(mStrToDate);
        mDataModel.setData(mData);
        InputLoginModel.Meta mDataMet = new InputLoginModel.Meta();
        // The device time is written as day-month-year with a 24-hour clock and seconds.
        mDataMet.setDeviceTS(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
        try {
            // If the package lookup fails, version stays null, and the default Gson built below
            // leaves a null field out of the JSON. The request is still sent.
            mDataMet.setVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mDataModel.setMeta(mDataMet);
        InputLoginModel.Credentials mDataCred = new InputLoginModel.Credentials();
        // Only the logged-in employee's id goes in credentials; no password is sent in this
        // request.
        mDataCred.setEmployeeID(Constants.getempid(this));
        mDataModel.setCredentials(mDataCred);
        // A plain GsonBuilder ignores @Expose and writes every field under its @SerializedName
        // key, for example
        // {"data":{"fromDate":..,"toDate":..},"meta":{..},"credentials":{"employeeID":..}}.
        Gson gson = new GsonBuilder().create();

        if (InternetDetector.getInstance(this).isOnline(this)) {
            pDialog_Doclist = new ProgressDialog(this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSUtils wsUtils = new WSFactory().getWsUtils(WSFactory.WSType.WS_RSM_SUMMARY);
            HashMap<String, String> params = new HashMap<>();
            params.put("request", gson.toJson(mDataModel));
            // 127 is the request code handed back to the callbacks, which here do not check it.
            wsUtils.WSRequest(this, params, null, 127, this);
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void successResponse(int requestCode, Object response) {
        pDialog_Doclist.dismiss();
        RSMSummaryModel model = (RSMSummaryModel) response;
        if (model != null) {
            if (model.getStatus() == 201) {
                mDataBDMList.clear();
                mDataBDMList.addAll(model.getResult());
                mRSMSummaryAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dashboard_register:
                Intent dashboardIntent = new Intent(this, MainHomeMenuActivity.class);
                // CLEAR_TASK with NEW_TASK removes every screen of the task, so Back cannot return
                // here. finish also closes this screen.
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
}
