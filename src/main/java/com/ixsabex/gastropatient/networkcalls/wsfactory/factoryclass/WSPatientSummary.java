/*
 * Binds WSUtils to the patient-summary request: WSRequest sends the params through
 * Webservice.requestForPatientSummary and hands the parsed PatientSumaryModel to the parser under
 * the caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.PatientSumaryModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSPatientSummary extends WSUtils<PatientSumaryModel> {

    @Override
    protected Call<PatientSumaryModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestForPatientSummary(params);
    }
}
