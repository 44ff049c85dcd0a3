/*
 * Binds WSUtils to the doctor-type request: WSRequest sends the params through
 * Webservice.requestDoctorType and hands the parsed DoctorTypeModel to the parser under the
 * caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.DoctorTypeModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSDoctorType extends WSUtils<DoctorTypeModel> {

    @Override
    protected Call<DoctorTypeModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestDoctorType(params);
    }
}
