/*
 * Reuses Dashboard's screen set-up, request and reload flow, but shows dispensing doctors from its
 * own list and adapter. It overrides all four hooks: createAdapter supplies the doctor adapter and
 * getDashboardParams keeps the base employee, password and division fields while switching TYPE.
 * showRows parses doctor rows and openRow forwards one doctor's fields to the doctor detail
 * screen.
 */
package com.ixsabex.gastropatient.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixsabex.gastropatient.adapter.DispenseDoctor_Adpt;
import com.ixsabex.gastropatient.model.DispenseDashboard_model;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard's list for the employee's dispensing doctors. A row opens
 * DispenceDoctorDetailedDashboard.
 */
public class DispencingDoctorDashboard extends Dashboard {
    private DispenseDoctor_Adpt mDispenseDoctor_Adpt;
    /**
     * Field initialisers run when the object is constructed, before Dashboard.onCreate calls
     * createAdapter, so this list already exists when the adapter is built over it.
     */
    private ArrayList<DispenseDashboard_model> mDoctorList = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mDispenseDoctor_Adpt = new DispenseDoctor_Adpt(this, mDoctorList);
        return mDispenseDoctor_Adpt;
    }

    @Override
    protected Map<String, String> getDashboardParams() {
        Map<String, String> params = super.getDashboardParams();
        // put replaces the base value PATIENT, so the same service returns doctors instead of
        // patients.
        params.put("TYPE", "DOCTOR");
        return params;
    }

    @Override
    protected void showRows(JSONArray result) throws JSONException {
        mDoctorList.clear();
        for (int i = 0; i < result.length(); i++) {
            JSONObject row = result.getJSONObject(i);
            DispenseDashboard_model model = new DispenseDashboard_model();
            model.setDoctor_code(row.getString("DOCTOR_CODE"));
            model.setDoctor_name(row.getString("DOCTOR_NAME"));
            model.setDoctor_mobile(row.getString("DOCTOR_MOBILE"));
            model.setCity(row.getString("DOCTOR_CITY"));
            model.setGender(row.getString("GENDER"));
            model.setStockist_name(row.getString("STOCKIST_NAME"));
            model.setStockistcity(row.getString("STOCKIST_CITY"));
            model.setTherapyname(row.getString("THERAPY"));
            model.setMultipleBrands(row.getJSONArray("MULTIPLE_BRANDS"));
            mDoctorList.add(model);
        }
        mDispenseDoctor_Adpt.notifyDataSetChanged();
    }

    @Override
    protected void openRow(int position) {
        DispenseDashboard_model model = mDoctorList.get(position);
        Intent i = new Intent(this, DispenceDoctorDetailedDashboard.class);
        i.putExtra("name", model.getDoctor_name());
        i.putExtra("mobile", model.getDoctor_mobile());
        i.putExtra("city", model.getCity());
        i.putExtra("gender", model.getGender());
        i.putExtra("stockistcity", model.getStockistcity());
        i.putExtra("stockistname", model.getStockist_name());
        i.putExtra("therapy", model.getTherapyname());
        // The doctor code goes under the same "patientcode" key that Dashboard.openRow uses for a
        // patient's code.
        i.putExtra("patientcode", model.getDoctor_code());
        // The brands array is passed as its JSON text, for example ["A","B"].
        i.putExtra("multibrand", model.getMultipleBrands().toString());
        startActivity(i);
    }
}
