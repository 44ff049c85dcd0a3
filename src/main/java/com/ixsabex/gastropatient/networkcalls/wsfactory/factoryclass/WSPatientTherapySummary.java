/*
 * Binds WSUtils to the therapy and brand summary: WSRequest sends the params through
 * Webservice.requestForPatientTherapyBrandSummary and hands the parsed TherapyBrandListModel to
 * the parser under the caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.TherapyBrandListModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSPatientTherapySummary extends WSUtils<TherapyBrandListModel> {

    @Override
    protected Call<TherapyBrandListModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestForPatientTherapyBrandSummary(params);
    }
}
