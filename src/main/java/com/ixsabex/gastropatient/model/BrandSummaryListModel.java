/*
 * Gson target for a brand summary reply: a status, a message and a list of brands, each with its
 * patient count. Only getters are provided; Gson fills the fields by their @SerializedName keys.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandSummaryListModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "result" key, so check it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    public class Result {

        @SerializedName("BRANDNAME")
        @Expose
        private String bRANDNAME;
        /**
         * Boxed, so it is null when a row lacks PATIENTCOUNT.
         */
        @SerializedName("PATIENTCOUNT")
        @Expose
        private Integer pATIENTCOUNT;

        public String getBRANDNAME() {
            return bRANDNAME;
        }

        public Integer getPATIENTCOUNT() {
            return pATIENTCOUNT;
        }
    }
}
