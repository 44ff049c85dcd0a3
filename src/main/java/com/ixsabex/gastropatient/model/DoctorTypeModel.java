/*
 * Maps a JSON reply through Gson into a numeric status, a message and a result array whose items
 * become Result objects, each describing one doctor type. Gson matches each JSON key to the field
 * named in @SerializedName, so Java field names can differ from the keys. @Expose matters only
 * when the Gson instance is built to require it. Keys missing from the reply leave their fields
 * null.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorTypeModel {

    /**
     * The status is a boxed Integer, so a missing or null status reads as null, and unboxing it
     * into an int throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * This stays null when the reply has no result key, so callers must null-check it before
     * iterating, while an empty JSON array gives an empty list.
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
     * Result is an inner, non-static class, so creating one with new outside this class needs an
     * enclosing DoctorTypeModel instance.
     */
    public class Result {

        /**
         * Every value in Result, including the ID and the timestamps, is read as a string, and no
         * date or number parsing happens here.
         */
        @SerializedName("ID")
        @Expose
        private String iD;
        @SerializedName("DOCTYPE_CODE")
        @Expose
        private String dOCTYPECODE;
        @SerializedName("DOCTORTYPE")
        @Expose
        private String dOCTORTYPE;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("CREATED_TS")
        @Expose
        private String cREATEDTS;
        @SerializedName("CREATED_BY")
        @Expose
        private String cREATEDBY;
        @SerializedName("UPDATED_TS")
        @Expose
        private String uPDATEDTS;
        @SerializedName("UPDATED_BY")
        @Expose
        private String uPDATEDBY;

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getDOCTYPECODE() {
            return dOCTYPECODE;
        }

        public void setDOCTYPECODE(String dOCTYPECODE) {
            this.dOCTYPECODE = dOCTYPECODE;
        }

        public String getDOCTORTYPE() {
            return dOCTORTYPE;
        }

        public void setDOCTORTYPE(String dOCTORTYPE) {
            this.dOCTORTYPE = dOCTORTYPE;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getCREATEDTS() {
            return cREATEDTS;
        }

        public void setCREATEDTS(String cREATEDTS) {
            this.cREATEDTS = cREATEDTS;
        }

        public String getCREATEDBY() {
            return cREATEDBY;
        }

        public void setCREATEDBY(String cREATEDBY) {
            this.cREATEDBY = cREATEDBY;
        }

        public String getUPDATEDTS() {
            return uPDATEDTS;
        }

        public void setUPDATEDTS(String uPDATEDTS) {
            this.uPDATEDTS = uPDATEDTS;
        }

        public String getUPDATEDBY() {
            return uPDATEDBY;
        }

        public void setUPDATEDBY(String uPDATEDBY) {
            this.uPDATEDBY = uPDATEDBY;
        }

    }
}
