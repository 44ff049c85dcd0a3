/*
 * Gson target for the patient summary reply. It holds the top-level status and message and a
 * single result object with the therapy, brand and patient counts.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The summary service answers status 201 with the counts, any other status with a message.
 */
public class PatientSumaryModel {

    /**
     * Boxed, so it is null when the reply lacks "status"; check before unboxing it for a
     * comparison with 201.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object here rather than a list, and null when the reply has no "result".
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public class Result {

        @SerializedName("therapyCount")
        @Expose
        private Integer therapyCount;
        @SerializedName("brandCount")
        @Expose
        private Integer brandCount;
        /**
         * Each count is boxed and is null when its key is missing from the result.
         */
        @SerializedName("patientsCount")
        @Expose
        private Integer patientsCount;

        public Integer getTherapyCount() {
            return therapyCount;
        }

        public Integer getBrandCount() {
            return brandCount;
        }

        public Integer getPatientsCount() {
            return patientsCount;
        }
    }
}
