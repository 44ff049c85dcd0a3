/*
 * Binds WSUtils to patient registration: WSRequest sends the form params through
 * Webservice.requestPatientRegister and hands the parsed MySecurePatientRegisterModel to the
 * parser under the caller's tag.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import com.ixsabex.gastropatient.model.MySecurePatientRegisterModel;
import com.ixsabex.gastropatient.networkcalls.wsfactory.Webservice;

import java.util.HashMap;

import retrofit2.Call;

public class WSPatientRegister extends WSUtils<MySecurePatientRegisterModel> {

    @Override
    protected Call<MySecurePatientRegisterModel> call(Webservice webservice, HashMap<String, String> params) {
        return webservice.requestPatientRegister(params);
    }
}
