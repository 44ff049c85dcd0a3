/*
 * Binds WSUtils to the brand-summary request: WSRequest sends the params through
 * Webservice.requestForBrandSummary and hands the parsed BrandSummaryListModel to the parser under
 * the caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.BrandSummaryListModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSPatientBrandSummary extends WSUtils<BrandSummaryListModel> {

    @Override
    protected Call<BrandSummaryListModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestForBrandSummary(params);
    }
}
