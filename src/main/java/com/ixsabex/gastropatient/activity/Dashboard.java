/*
 * Loads rows from the dashboard web service with a form POST and shows them in a RecyclerView.
 * Subclasses change the screen through four hooks: createAdapter, getDashboardParams, showRows and
 * openRow. onCreate settles the division, wires the RecyclerView and the tap listener, then calls
 * getDashboardList, which posts getDashboardParams() and passes the reply's "result" array to
 * showRows when status is 1. updateDate posts one row's date and, on success, reloads the list the
 * same way. Both requests go through post(), which shows a progress dialog and dismisses it on
 * reply or error.
 */
package com.ixsabex.gastropatient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.adapter.Dashboard_Adpt;
import com.ixsabex.gastropatient.helper.RecyclerItemClickListener;
import com.ixsabex.gastropatient.model.Dashboard_Model;
import com.ixsabex.gastropatient.networkcalls.Constants;
import com.ixsabex.gastropatient.networkcalls.InternetDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the logged-in employee's patients of the division in the "pat" extra (the saved division
 * when the extra is absent). A row opens DetailedDashboard; a date picked on a row's edit icon is
 * sent through updateDate(). The doctor dashboard and the BDM patient list reuse this screen.
 */
public class Dashboard extends AppCompatActivity {
    /**
     * Sent as DIVISION by getDashboardParams, so it must be set, as onCreate does, before the
     * first request is built.
     */
    protected String str_pat;
    /**
     * Assigned only by this class's createAdapter. showRows and updateDate here read it, so they
     * work only with the adapter that method builds.
     */
    private Dashboard_Adpt mDashboard_Adpt;
    /**
     * Refilled in place by showRows rather than replaced, and openRow reads it by the tapped
     * adapter position.
     */
    private ArrayList<Dashboard_Model> mPatientList = new ArrayList<>();
    /**
     * Holds the dialog of the most recent post(); that request's reply or error callback dismisses
     * it.
     */
    private ProgressDialog pDialog_Dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Dashboard");
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.bar_logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. In either case
        // the saved division from Constants.getdiv is used.
        str_pat = getIntent().getStringExtra("pat");
        if (TextUtils.isEmpty(str_pat)) {
            str_pat = Constants.getdiv(this);
        }
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rclyv_dashbard);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter must exist before getDashboardList runs, because showRows notifies it when
        // the reply arrives.
        mRecyclerView.setAdapter(createAdapter());
        // The listener reports the adapter position of a tapped row, so openRow can index straight
        // into the list that createAdapter supplied.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerItemClickListener(mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openRow(position);
                    }
                }));
        getDashboardList();
    }

    /**
     * The hook where a subclass returns its own adapter over its own list. Dispensing doctors use
     * this in place of the patient adapter.
     */
    protected RecyclerView.Adapter createAdapter() {
        mDashboard_Adpt = new Dashboard_Adpt(this, mPatientList);
        return mDashboard_Adpt;
    }

    /**
     * Builds a new map on each call, so subclasses can add keys or overwrite them with put. For
     * example, TYPE becomes DOCTOR for dispensing doctors, and EMPLOYEE_ID and PASSWORD are
     * replaced for a BDM's list.
     */
    protected Map<String, String> getDashboardParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EMPLOYEE_ID", Constants.getempid(this));
        params.put("PASSWORD", Constants.getpwd(this));
        params.put("DIVISION", str_pat);
        params.put("TYPE", "PATIENT");
        return params;
    }

    /**
     * Clearing first makes a reload replace the rows instead of adding to them. Every row must
     * carry all these keys, with MULTIPLE_BRANDS as a JSON array, since getInt, getString and
     * getJSONArray throw JSONException on a missing key. getDashboardList catches that exception.
     */
    protected void showRows(JSONArray result) throws JSONException {
        mPatientList.clear();
        for (int i = 0; i < result.length(); i++) {
            JSONObject row = result.getJSONObject(i);
            Dashboard_Model model = new Dashboard_Model();
            model.setId(row.getInt("ID"));
            model.setPatCode(row.getString("PATIENTCODE"));
            model.setName(row.getString("PATIENT_NAME"));
            model.setMobile(row.getString("MOBILENUMBER"));
            model.setEmail(row.getString("EMAILID"));
            model.setCity(row.getString("CITY"));
            model.setGender(row.getString("GENDER"));
            model.setDoctorType(row.getString("DOCTOR_TYPE"));
            model.setTherapy(row.getString("THERAPY"));
            model.setBrand(row.getString("BRANDS"));
            model.setTpbp(row.getString("TYPEOFPBP"));
            model.setEpbp(row.getString("ENROLLMENTINPBP"));
            model.setPurchaseDate(row.getString("NEXT_PURCHASE_DATE"));
            model.setMultipleBrands(row.getJSONArray("MULTIPLE_BRANDS"));
            mPatientList.add(model);
        }
        mDashboard_Adpt.notifyDataSetChanged();
    }

    protected void openRow(int position) {
        Dashboard_Model model = mPatientList.get(position);
        Intent i = new Intent(this, DetailedDashboard.class);
        i.putExtra("name", model.getName());
        i.putExtra("mobile", model.getMobile());
        i.putExtra("purchaseDate", model.getPurchaseDate());
        i.putExtra("patientcode", model.getPatCode());
        i.putExtra("therapy", model.getTherapy());
        i.putExtra("brands", model.getBrand());
        i.putExtra("pbp", model.getTpbp());
        i.putExtra("epbp", model.getEpbp());
        // The brands array travels as its JSON text, for example ["A","B"], because an Intent
        // extra here is a plain string.
        i.putExtra("multibrand", model.getMultipleBrands().toString());
        i.putExtra("email", model.getEmail());
        i.putExtra("city", model.getCity());
        i.putExtra("gender", model.getGender());
        i.putExtra("doctortype", model.getDoctorType());
        startActivity(i);
    }

    private void getDashboardList() {
        // Offline, only a toast appears and no request or dialog is made.
        if (InternetDetector.getInstance(this).isOnline(this)) {
            post(Constants.URL_DASHBOARD, getDashboardParams(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject1 = new JSONObject(response);
                        // A reply such as {"status":0,"message":"No data"} shows that message and
                        // leaves the current rows as they are.
                        if (jObject1.getInt("status") == 1) {
                            showRows(jObject1.getJSONArray("result"));
                        } else {
                            Toast.makeText(Dashboard.this, jObject1.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the date that Dashboard_Adpt has just added to newPatientList for its row, then
     * reloads the list so the row shows it.
     */
    public void updateDate() {
        Dashboard_Model model = mDashboard_Adpt.newPatientList.get(mDashboard_Adpt.newPatientList.size() - 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("PATIENTCODE", model.getPatCode());
        params.put("NEXT_PURCHASE_DATE", model.getPurchaseDate());
        post(Constants.URL_DASHBOARD_UPDATE, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject1 = new JSONObject(response);
                    // The message is shown for every status. Only status 1 triggers the reload
                    // that refetches the whole list with the current parameters.
                    Toast.makeText(Dashboard.this, jObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    if (jObject1.getInt("status") == 1) {
                        getDashboardList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The map is captured as final so getParams can return it when Volley builds the form body. On
     * a network or server error, the caller's listener is not called, and only the generic toast
     * appears.
     */
    private void post(String url, final Map<String, String> params, final Response.Listener<String> listener) {
        pDialog_Dashboard = new ProgressDialog(this);
        pDialog_Dashboard.setMessage("Loading...");
        pDialog_Dashboard.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing before the listener matters. updateDate's listener starts a reload
                // whose post() replaces this field, so dismissing afterwards would close the new
                // dialog and leave this one showing.
                pDialog_Dashboard.dismiss();
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog_Dashboard.dismiss();
                Toast.makeText(Dashboard.this, "Something wrong in server", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
