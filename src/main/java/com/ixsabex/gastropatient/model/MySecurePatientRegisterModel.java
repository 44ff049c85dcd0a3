/*
 * Maps a JSON reply holding a numeric status, a message and a single result object that describes
 * one patient. Implementing WSResponse lets instances be passed wherever that interface type is
 * expected. Gson fills each field from the key named in its @SerializedName, and absent keys leave
 * fields null.
 */
package com.ixsabex.gastropatient.model;

import com.ixsabex.gastropatient.networkcalls.wsfactory.WSResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MySecurePatientRegisterModel implements WSResponse {

    /**
     * The status is boxed, so an absent status reads as null rather than 0; compare it with equals
     * or null-check it before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This result is one object, not a list as in the other reply models here, so if the server
     * sends an array under this key, Gson throws a JsonSyntaxException instead of filling it.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Result is a non-static inner class, so code that builds one with new needs an outer
     * MySecurePatientRegisterModel instance.
     */
    public class Result {

        /**
         * The patient id is the only numeric field in Result, so a non-integer value under this
         * key makes Gson throw during parsing, while the other fields accept any string.
         */
        @SerializedName("PATIENT_ID")
        @Expose
        private Integer pATIENTID;
        @SerializedName("PATIENT_NAME")
        @Expose
        private String pATIENTNAME;
        @SerializedName("PATIENT_MOBILE")
        @Expose
        private String pATIENTMOBILE;
        @SerializedName("PATIENT_CODE")
        @Expose
        private String pATIENTCODE;
        @SerializedName("PATIENT_GENDER")
        @Expose
        private String pATIENTGENDER;
        /**
         * The age stays a string, so any arithmetic or range check needs the caller to parse it
         * first and handle empty or non-numeric text.
         */
        @SerializedName("PATIENT_AGE")
        @Expose
        private String pATIENTAGE;
        @SerializedName("PATIENT_ADDRESS")
        @Expose
        private String pATIENTADDRESS;
        @SerializedName("PATIENT_CITY")
        @Expose
        private String pATIENTCITY;
        @SerializedName("PATIENT_STATE")
        @Expose
        private String pATIENTSTATE;

        public Integer getPATIENTID() {
            return pATIENTID;
        }

        public void setPATIENTID(Integer pATIENTID) {
            this.pATIENTID = pATIENTID;
        }

        public String getPATIENTNAME() {
            return pATIENTNAME;
        }

        public void setPATIENTNAME(String pATIENTNAME) {
            this.pATIENTNAME = pATIENTNAME;
        }

        public String getPATIENTMOBILE() {
            return pATIENTMOBILE;
        }

        public void setPATIENTMOBILE(String pATIENTMOBILE) {
            this.pATIENTMOBILE = pATIENTMOBILE;
        }

        public String getPATIENTCODE() {
            return pATIENTCODE;
        }

        public void setPATIENTCODE(String pATIENTCODE) {
            this.pATIENTCODE = pATIENTCODE;
        }

        public String getPATIENTGENDER() {
            return pATIENTGENDER;
        }

        public void setPATIENTGENDER(String pATIENTGENDER) {
            this.pATIENTGENDER = pATIENTGENDER;
        }

        public String getPATIENTAGE() {
            return pATIENTAGE;
        }

        public void setPATIENTAGE(String pATIENTAGE) {
            this.pATIENTAGE = pATIENTAGE;
        }

        public String getPATIENTADDRESS() {
            return pATIENTADDRESS;
        }

        public void setPATIENTADDRESS(String pATIENTADDRESS) {
            this.pATIENTADDRESS = pATIENTADDRESS;
        }

        public String getPATIENTCITY() {
            return pATIENTCITY;
        }

        public void setPATIENTCITY(String pATIENTCITY) {
            this.pATIENTCITY = pATIENTCITY;
        }

        public String getPATIENTSTATE() {
            return pATIENTSTATE;
        }

        public void setPATIENTSTATE(String pATIENTSTATE) {
            this.pATIENTSTATE = pATIENTSTATE;
        }

    }
}
