/*
 * Binds WSUtils to the state list: WSRequest sends the params through
 * Webservice.requestForStateList and hands the parsed StateListModel to the parser under the
 * caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.StateListModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSStateList extends WSUtils<StateListModel> {

    @Override
    protected Call<StateListModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestForStateList(params);
    }
}
