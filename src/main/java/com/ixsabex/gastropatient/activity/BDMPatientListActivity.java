package com.ixsabex.gastropatient.activity;

import java.util.Map;

/**
 * The dashboard's patient list for the BDM and date range that BDMSummaryActivity passes in.
 */
public class BDMPatientListActivity extends Dashboard {

    @Override
    protected Map<String, String> getDashboardParams() {
        Map<String, String> params = super.getDashboardParams();
        params.put("EMPLOYEE_ID", getIntent().getStringExtra("empid"));
        params.put("PASSWORD", getIntent().getStringExtra("pwd"));
        params.put("FROMDATE", getIntent().getStringExtra("startdate"));
        params.put("TODATE", getIntent().getStringExtra("enddate"));
        return params;
    }
}
