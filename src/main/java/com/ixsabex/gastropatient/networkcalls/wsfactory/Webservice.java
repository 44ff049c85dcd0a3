/*
 * Retrofit endpoint declarations: each method returns an unexecuted Call whose body Retrofit
 * converts to the named model type, and paths are relative to the base URL the Retrofit instance
 * is built with.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory;

import com.ixsabex.gastropatient.model.BrandSummaryListModel;
import com.ixsabex.gastropatient.model.DoctorTypeModel;
import com.ixsabex.gastropatient.model.MySecurePatientRegisterModel;
import com.ixsabex.gastropatient.model.PatientSumaryModel;
import com.ixsabex.gastropatient.model.RSMSummaryModel;
import com.ixsabex.gastropatient.model.StateListModel;
import com.ixsabex.gastropatient.model.TherapyBrandListModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Interface used by retrofit.
 */
public interface Webservice {

    /**
     * FormUrlEncoded with FieldMap sends every map entry as a form field in the POST body;
     * Retrofit requires FormUrlEncoded for FieldMap parameters.
     */
    @FormUrlEncoded
    @POST("rheumato/Statelist")
    Call<StateListModel> requestForStateList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("rheumato/registerPatient")
    Call<MySecurePatientRegisterModel> requestPatientRegister(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("commons/getAllPatientTherapyCount")
    Call<PatientSumaryModel> requestForPatientSummary(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("commons/getAllPatientBrandDetails")
    Call<TherapyBrandListModel> requestForPatientTherapyBrandSummary(@FieldMap Map<String,String> requestMap);

    /**
     * The only GET here: map entries become URL query parameters instead of form fields, so no
     * FormUrlEncoded is used.
     */
    @GET("gastro/doctorTypes")
    Call<DoctorTypeModel> requestDoctorType(@QueryMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("commons/BrandsSummary")
    Call<BrandSummaryListModel> requestForBrandSummary(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("commons/RsmSummary")
    Call<RSMSummaryModel> requestForRSMSummary(@FieldMap Map<String, String> requestMap);

}
