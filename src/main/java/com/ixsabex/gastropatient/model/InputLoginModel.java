/*
 * Only setters are provided. A caller builds a Data, a Meta and a Credentials, attaches them, and
 * Gson writes the nested JSON under the @SerializedName keys. A part that is never set stays null,
 * and a default Gson omits it from the output.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The summary services' request, sent as JSON in the single form field "request": the date range,
 * the device time and app version, and the employee asked about.
 */
public class InputLoginModel {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("credentials")
    @Expose
    private Credentials credentials;

    public void setData(Data data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * The nested classes are static, so callers can create them with new InputLoginModel.Data()
     * and similar without an outer instance, as RSMSummaryActivity does.
     */
    public static class Data {
        @SerializedName("fromDate")
        @Expose
        private String fromDate;
        @SerializedName("toDate")
        @Expose
        private String toDate;

        /**
         * The date text is stored as given, with no format check here.
         */
        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }
    }

    public static class Meta {
        @SerializedName("deviceTS")
        @Expose
        private String deviceTS;
        @SerializedName("version")
        @Expose
        private String version;

        /**
         * Stores whatever timestamp text the caller formatted.
         */
        public void setDeviceTS(String deviceTS) {
            this.deviceTS = deviceTS;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class Credentials {
        @SerializedName("employeeID")
        @Expose
        private String employeeID;

        public void setEmployeeID(String employeeID) {
            this.employeeID = employeeID;
        }
    }
}
