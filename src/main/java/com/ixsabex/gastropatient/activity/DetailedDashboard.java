/*
 * Shows one patient's record from the intent that opened it, writing "NA" for any absent field.
 * Comma-separated brands and purchase values are shown one per line, and a JSON array of brand
 * supplies is parsed into a RecyclerView. Two buttons forward subsets of the same extras to the
 * patient-details and purchase-details update screens. Back returns to the dashboard on a cleared
 * task.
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.BrandDataListAdapter;
import com.ixsabex.gastropatient.model.AddBrandModel;
import com.ixsabex.gastropatient.networkcalls.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailedDashboard extends AppCompatActivity {
    /**
     * Raw intent extras. Each is null when its extra was not supplied, which is the case onCreate
     * tests for.
     */
    private String str_name, str_mobile, str_pdate, str_pcode,
    str_therapy, str_pbp, str_brands, str_epbp,stremail,  mStrMultiBrand;
    private TextView name, mobile, pdate,  therapy, etype, tpbp, brands;
    private TextView mtxtBtnUpdatePurchaseDetails, mtxtBtnUpdatePatientDetails;
    private RecyclerView mrecyclerbrands;
    /**
     * The four brand fields are scratch values that end up holding the last array entry parsed by
     * setDataToModel.
     */
    private String mStrBrandName, mStrUpdateDate, mStrNoofQty, mStrNetRate, strDoctorType,strgender,strcity;
    private BrandDataListAdapter mBrandData_Adpt;
    private List<AddBrandModel> mDataBrandList;

    String mLastPurchaseDate = null;
    private ProgressDialog pDialog_PDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_dashboard);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Dashboard");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // IDs must run first, because getData ends in setDataToModel, which fills the list and
        // notifies the adapter that IDs creates.
        IDs();
        getData();
        if (str_name != null) {
            name.setText(str_name);

        } else {
            name.setText("NA");
        }

        if (str_therapy != null) {
            therapy.setText(str_therapy);
        } else {
            therapy.setText("NA");
        }

        if (str_epbp != null) {
            etype.setText(str_epbp);
        } else {
            etype.setText("NA");
        }
        // Each comma-separated brand goes on its own line with a trailing newline. For example,
        // "A,B" becomes "A\nB\n". String.split drops trailing empty pieces, so "A,B," gives the
        // same result, while an empty string yields a single newline.
        if (str_brands != null) {

            StringBuilder brandLines = new StringBuilder();

            for (String s : str_brands.split(",")) {

                System.out.println(s);
                brandLines.append(s + "\n");
            }

            brands.setText(brandLines);

        } else {
            brands.setText("NA");
        }
        // Purchase values are split the same way as brands, so entries line up one per line beside
        // them.
        if (str_pbp != null) {

            StringBuilder pbpLines = new StringBuilder();

            for (String s : str_pbp.split(",")) {

                System.out.println(s);
                pbpLines.append(s + "\n");
            }

            tpbp.setText(pbpLines);

        } else {
            tpbp.setText("NA");
        }

        if (str_pdate != null) {

            pdate.setText(str_pdate);
        } else {
            pdate.setText("NA");
        }

        if (str_mobile != null) {

            mobile.setText(str_mobile);
        } else {
            mobile.setText("NA");
        }


    }

    private void updatePurchaseDate() {
        pDialog_PDate = new ProgressDialog(this);
        pDialog_PDate.setMessage("Loading...");
        pDialog_PDate.show();

        RequestQueue queue = Volley.newRequestQueue(DetailedDashboard.this);
        System.out.println("Url==" + Constants.URL_DASHBOARD_UPDATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.URL_DASHBOARD_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hidePDialogDate();

                System.out.println("update date==" + response);

                try {
                    JSONObject jObject1 = new JSONObject(response);
                    String status = jObject1.getString("status");
                    String msg = jObject1.getString("message");


                    if (Integer.parseInt(status) == 1) {

                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        jObject1.getJSONObject("result");

                        pdate.setText(mLastPurchaseDate);

                        Intent i = new Intent(DetailedDashboard.this, Dashboard.class);
                        startActivity(i);
                        finish();
                    } else if (Integer.parseInt(status) == 0) {
                        Toast.makeText(DetailedDashboard.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(status) == 2) {
                        Toast.makeText(DetailedDashboard.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                hidePDialogDate();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to dashboard update url
                Map<String, String> params = new HashMap<String, String>();
                params.put("PATIENTCODE", str_pcode);
                params.put("NEXT_PURCHASE_DATE", mLastPurchaseDate);

                System.out.println("send params==" + params.toString());

                return params;
            }
        };

        queue.add(stringRequest);
    }

    private void hidePDialogDate() {
        if (pDialog_PDate != null) {
            pDialog_PDate.dismiss();
            pDialog_PDate = null;
        }
    }


    /**
     * Every extra is read as a String. A missing key gives null, and an extra stored under a
     * non-String type also gives null.
     */
    private void getData() {
        str_name = getIntent().getStringExtra("name");
        str_mobile = getIntent().getStringExtra("mobile");
        str_pdate = getIntent().getStringExtra("purchaseDate");
        str_pcode = getIntent().getStringExtra("patientcode");
        str_therapy = getIntent().getStringExtra("therapy");
        str_brands = getIntent().getStringExtra("brands");
        str_pbp = getIntent().getStringExtra("pbp");
        str_epbp = getIntent().getStringExtra("epbp");
        mStrMultiBrand = getIntent().getStringExtra("multibrand");

        stremail = getIntent().getStringExtra("email");
        strcity = getIntent().getStringExtra("city");

        strgender = getIntent().getStringExtra("gender");
        strDoctorType = getIntent().getStringExtra("doctortype");



        setDataToModel();
    }

    /**
     * Binds the views and wires the two update buttons. The brand adapter is built over
     * mDataBrandList, the same list that setDataToModel later fills before calling
     * notifyDataSetChanged.
     */
    private void IDs() {
        name = (TextView) findViewById(R.id.name);
        therapy = (TextView) findViewById(R.id.therapy);
        etype = (TextView) findViewById(R.id.enrolltype);
        brands = (TextView) findViewById(R.id.brands);
        mrecyclerbrands = (RecyclerView) findViewById(R.id.recyclerbrands);

        mDataBrandList = new ArrayList<>();
        mBrandData_Adpt = new BrandDataListAdapter(DetailedDashboard.this, mDataBrandList);

        // Fixed size tells RecyclerView that adapter changes do not alter the view's own bounds,
        // so it can skip a layout pass.
        mrecyclerbrands.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(DetailedDashboard.this);
        mrecyclerbrands.setLayoutManager(layoutManager);

        mrecyclerbrands.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mrecyclerbrands.setItemAnimator(new DefaultItemAnimator());

        mrecyclerbrands.setAdapter(mBrandData_Adpt);

        tpbp = (TextView) findViewById(R.id.pbp);
        pdate = (TextView) findViewById(R.id.pdate);
        mobile = (TextView) findViewById(R.id.mobile);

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


    /**
     * Turns the "multibrand" JSON array into AddBrandModel rows. Every entry must carry BRANDNAME,
     * DATE_OF_SUPPLY, NO_OF_UNITS and NET_RATE_SUPPLY. If one key is missing, getString throws and
     * the loop stops. Rows added before that point stay in the list, but notifyDataSetChanged is
     * not reached. For example, with two entries where the second lacks NET_RATE_SUPPLY, one row
     * is kept and no notify call is made.
     */
    private void setDataToModel() {


        // A null or empty multibrand extra leaves the list empty and untouched.
        if (!TextUtils.isEmpty(mStrMultiBrand)) {

            mDataBrandList.clear();
            try {

                JSONArray mDataMultibrands = new JSONArray(mStrMultiBrand);
                for (int i = 0; i < mDataMultibrands.length(); i++) {

                    JSONObject mDataObj = mDataMultibrands.getJSONObject(i);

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

                mBrandData_Adpt.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Back does not return to the previous screen. It opens Dashboard on a fresh task with the
     * back stack cleared.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(DetailedDashboard.this, Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);
        finish();
    }

    /**
     * The purchase screen receives the brands under "brand" and the date under "str_pdate", so its
     * keys differ from the ones this screen read.
     */
    private void navigateToDetailPurchaseDashboard() {


        Intent mDataIntent = new Intent(DetailedDashboard.this, UpdatePatientPurchaseDetailsActivity.class);

        mDataIntent.putExtra("therapy", str_therapy);
        mDataIntent.putExtra("brand", str_brands);
        mDataIntent.putExtra("str_pdate", str_pdate);
        mDataIntent.putExtra("patientcode", str_pcode);
        mDataIntent.putExtra("multibrand", mStrMultiBrand);
        startActivity(mDataIntent);
    }

    /**
     * The patient code is forwarded with the contact fields so that the update screen can identify
     * the patient.
     */
    private void navigatetoPatientDetailsPage() {

        Intent mDataIntent = new Intent(DetailedDashboard.this, UpdatePatientDetailsActivity.class);
        mDataIntent.putExtra("mobile", str_mobile);
        mDataIntent.putExtra("email", stremail);
        mDataIntent.putExtra("city", strcity);
        mDataIntent.putExtra("patientcode", str_pcode);
        mDataIntent.putExtra("gender", strgender);
        mDataIntent.putExtra("doctortype", strDoctorType);

        startActivity(mDataIntent);
    }

}
