/*
 * Maps a JSON summary reply into a numeric status, a message and a list of Result rows. Each row
 * holds an employee id, a PASSWORD value, an HQ value, a name under "BDM Name" and a patient
 * count. Gson reads each field from the exact key in its @SerializedName.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RSMSummaryModel {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * The list is null when the key is absent, and otherwise holds one Result per array element in
     * array order.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Result is a non-static inner class, so new instances need an enclosing RSMSummaryModel.
     */
    public class Result {

        @SerializedName("EMPLOYEE ID")
        @Expose
        private Integer eMPLOYEEID;
        @SerializedName("PASSWORD")
        @Expose
        private String pASSWORD;
        @SerializedName("HQ")
        @Expose
        private String hQ;
        @SerializedName("BDM Name")
        @Expose
        private String bDMName;
        /**
         * The count is a boxed Integer that is null when absent or null in JSON, so summing counts
         * without a null-check can throw.
         */
        @SerializedName("PATIENT COUNT")
        @Expose
        private Integer pATIENTCOUNT;

        public Integer getEMPLOYEEID() {
            return eMPLOYEEID;
        }

        public void setEMPLOYEEID(Integer eMPLOYEEID) {
            this.eMPLOYEEID = eMPLOYEEID;
        }

        public String getPASSWORD() {
            return pASSWORD;
        }

        public void setPASSWORD(String pASSWORD) {
            this.pASSWORD = pASSWORD;
        }

        public String getHQ() {
            return hQ;
        }

        public void setHQ(String hQ) {
            this.hQ = hQ;
        }

        public String getBDMName() {
            return bDMName;
        }

        public void setBDMName(String bDMName) {
            this.bDMName = bDMName;
        }

        public Integer getPATIENTCOUNT() {
            return pATIENTCOUNT;
        }

        public void setPATIENTCOUNT(Integer pATIENTCOUNT) {
            this.pATIENTCOUNT = pATIENTCOUNT;
        }

    }
}
