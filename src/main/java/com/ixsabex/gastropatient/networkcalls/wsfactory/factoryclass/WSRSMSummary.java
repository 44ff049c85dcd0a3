/*
 * Binds WSUtils to the RSM summary: WSRequest sends the params through
 * Webservice.requestForRSMSummary and hands the parsed RSMSummaryModel to the parser under the
 * caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.RSMSummaryModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSRSMSummary extends WSUtils<RSMSummaryModel> {

    @Override
    protected Call<RSMSummaryModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestForRSMSummary(params);
    }
}
