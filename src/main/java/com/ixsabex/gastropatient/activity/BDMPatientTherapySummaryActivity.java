/*
 * Shows a patient therapy summary as an expandable list in which each therapy heading is followed
 * by its brands. onCreate reads the date range and employee ID from the intent, prepares the lists
 * and, through initComponents, sends one request built from those values with request code 124.
 * When the reply arrives, successResponse dismisses the progress dialog.
 * responseForMyPatientTherapySummary then copies each therapy and its brands into
 * mDataTherapyList, and setDatatoFields adds the rows to the ExpandablePlaceHolderView. Failed
 * requests and non-201 statuses are reported with toasts.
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

public class BDMPatientTherapySummaryActivity extends AppCompatActivity implements View.OnClickListener, IParser {

    private String json;
    private JSONObject jsonStr;
    private String mStrInput;

    private ProgressDialog pDialog_Doclist;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private boolean mIsLoadingMore = false;  // flag to check if it's loading more
    private boolean mNoMoreToLoad = false;  // flag to check if no data for loading
    private Context mContext;
    /**
     * Expandable list to which setDatatoFields appends heading and brand rows; it is looked up in
     * initVariables, which must run before any reply is rendered.
     */
    private ExpandablePlaceHolderView mExpandableView;
    /**
     * Therapies from the latest successful reply, each holding its own brand list; setDatatoFields
     * reads from it.
     */
    private List<TherapyBrandListModel.Result> mDataTherapyList;
    /**
     * Scratch list rebuilt for each therapy while a reply is copied; each Result ends up owning
     * the instance created for it.
     */
    private List<TherapyBrandListModel.Result.BRAND> mDataBrandList;
    private String mstrFromDate;
    private String mstrEndDate;
    private String mstrempId;
    private String mstrPwd;
    private String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Therapy List");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_patient_therapy_list);
        // Intent data is read before initComponents, because the request sent from there uses the
        // dates and employee ID.
        getIntentData();
        // Both lists are created before initComponents, since it starts the request whose reply
        // fills them. Unlike the brand screen, the summary is requested only here, not on every
        // resume.
        mDataTherapyList = new ArrayList<>();
        mDataBrandList = new ArrayList<>();
        initComponents();
    }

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

    /**
     * Order matters: the view must be found before the request goes out and its reply is drawn
     * into it.
     */
    private void initComponents() {
        initVariables();
        setClickListeners();
        getDetailsOfPatientSummary();

    }

    private void initVariables() {
        // Application context, which setDatatoFields uses to build each HeadingView and InfoView.
        mContext = getApplicationContext();
        mExpandableView = (ExpandablePlaceHolderView) findViewById(R.id.expandableView);
    }


    /**
     * Walks the therapies in order and, for each one, adds a heading with the name and the count
     * turned into text, then one InfoView per brand. For example, two therapies with three and one
     * brands add six rows: heading, three brands, heading, one brand. Rows are appended to
     * whatever the view already holds.
     */
    private void setDatatoFields() {
        for (int i = 0; i < mDataTherapyList.size(); i++) {
            mExpandableView.addView(new HeadingView(mContext, mDataTherapyList.get(i).getTHERAPYNAME(), mDataTherapyList.get(i).getTHERAPYCOUNT() + ""));
            for (int j = 0; j < mDataTherapyList.get(i).getBRANDS().size(); j++) {
                mExpandableView.addView(new InfoView(mContext, mDataTherapyList.get(i).getBRANDS().get(j)));
            }
        }
    }

    private void getDetailsOfPatientSummary() {
        try {
            // If the package lookup fails, version is not set, and the request metadata carries
            // whatever it held before, which is null on the first call.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            Log.d("versionname", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Same request shape as the brand summary screen: date range in Data, device time and app
        // version in Meta, employee ID in Credentials.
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
            // Round-trips the Gson text through JSONObject to produce the string sent as the
            // request parameter; on a parse failure mStrInput stays as it was.
            JSONObject gsonObj = new JSONObject(json);
            mStrInput = gsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (InternetDetector.getInstance(BDMPatientTherapySummaryActivity.this).isOnline(BDMPatientTherapySummaryActivity.this)) {
            // A new dialog is created for each request; successResponse and errorResponse dismiss
            // this one.
            pDialog_Doclist = new ProgressDialog(BDMPatientTherapySummaryActivity.this);
            pDialog_Doclist.setMessage("Please Wait.");
            pDialog_Doclist.show();
            WSFactory wsFactory = new WSFactory();
            WSUtils wsUtils = wsFactory.getWsUtils(WSFactory.WSType.WS_PATIENT_THERAPY_SUMMARY);
            HashMap<String, String> params = new HashMap<>();
            params.put("request", mStrInput);
            // Request code 124 tells successResponse to treat the reply as a
            // TherapyBrandListModel.
            wsUtils.WSRequest(BDMPatientTherapySummaryActivity.this, params, null, 124, BDMPatientTherapySummaryActivity.this);
        } else {
            Toast.makeText(BDMPatientTherapySummaryActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Device time formatted as day-month-year plus 24-hour time in the default time zone, used as
     * the request's DeviceTS.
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

                    if (!mIsLoadingMore && !mNoMoreToLoad) {
                        if (totalItemCount > 0 && totalItemCount == lastVisibleItem + 1) {
                            mIsLoadingMore = true;


                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<Feed> feedList = Utils.loadFeeds(getApplicationContext());
                                    for (Feed feed : feedList) {
                                        for (Info info : feed.getInfoList()) {
                                        }
                                    }
                                    mIsLoadingMore = false;
                                }
                            });


                        }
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
        // Dismissed first so the dialog closes even when the request code matches no case in the
        // switch.
        pDialog_Doclist.dismiss();
        switch (requestCode) {
            case 124:
                responseForMyPatientTherapySummary((TherapyBrandListModel) response);
                break;
        }

    }

    /**
     * Does nothing for a null reply. For status 201 it rebuilds mDataTherapyList from copies of
     * each therapy and brand; any other status shows the server message. In both cases
     * setDatatoFields then runs on the list as it stands, so a non-201 reply on first load renders
     * nothing.
     */
    private void responseForMyPatientTherapySummary(TherapyBrandListModel response) {
        if (response != null) {
            if (response.getStatus() == 201) {
                // Both branches copy the same way; a non-empty list is cleared and reused, while
                // an empty one is replaced with a new list.
                if (mDataTherapyList.size() > 0) {
                    mDataTherapyList.clear();
                    for (int i = 0; i < response.getResult().size(); i++) {
                        TherapyBrandListModel.Result mDaModel = new TherapyBrandListModel.Result();
                        mDaModel.setTHERAPYNAME(response.getResult().get(i).getTHERAPYNAME());
                        mDaModel.setTHERAPYCOUNT(response.getResult().get(i).getTHERAPYCOUNT());
                        // A new brand list for each therapy is required, because reusing one list
                        // would leave every therapy pointing at the same list holding all brands.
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
                Toast.makeText(BDMPatientTherapySummaryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            setDatatoFields();
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Closes the dialog opened in getDetailsOfPatientSummary before showing the error message.
        pDialog_Doclist.dismiss();
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noInternetConnection(int requestCode) {

    }

}
