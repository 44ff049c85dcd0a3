/*
 * Maps a JSON reply whose result is a list of therapies, each with a name, a count and a nested
 * list of brands that carry their own name and count. Gson builds this two-level tree, turning the
 * outer result array into Result objects and each BRANDS array into BRAND objects. Keys must match
 * the strings in @SerializedName exactly.
 */
package com.ixsabex.gastropatient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TherapyBrandListModel {

    @SerializedName("status")
    @Expose
    private Integer status;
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
     * Result and BRAND are static nested classes, unlike the inner Result types in the other
     * models, so they can be created with new without an outer instance.
     */
    public static class Result {

        @SerializedName("THERAPYNAME")
        @Expose
        private String tHERAPYNAME;
        /**
         * The therapy count is kept as it arrives, and nothing here checks it against the number
         * of brands or their counts.
         */
        @SerializedName("THERAPYCOUNT")
        @Expose
        private Integer tHERAPYCOUNT;
        /**
         * This list is null when a therapy has no BRANDS key, so check it for null before
         * iterating.
         */
        @SerializedName("BRANDS")
        @Expose
        private List<BRAND> bRANDS = null;

        public String getTHERAPYNAME() {
            return tHERAPYNAME;
        }

        public void setTHERAPYNAME(String tHERAPYNAME) {
            this.tHERAPYNAME = tHERAPYNAME;
        }

        public Integer getTHERAPYCOUNT() {
            return tHERAPYCOUNT;
        }

        public void setTHERAPYCOUNT(Integer tHERAPYCOUNT) {
            this.tHERAPYCOUNT = tHERAPYCOUNT;
        }

        public List<BRAND> getBRANDS() {
            return bRANDS;
        }

        public void setBRANDS(List<BRAND> bRANDS) {
            this.bRANDS = bRANDS;
        }

        public static class BRAND {

            @SerializedName("BRANDNAME")
            @Expose
            private String bRANDNAME;
            /**
             * The brand count is null when its key is missing from the brand object.
             */
            @SerializedName("BRANDCOUNT")
            @Expose
            private Integer bRANDCOUNT;

            public Integer getBRANDCOUNT() {
                return bRANDCOUNT;
            }

            public void setBRANDCOUNT(Integer bRANDCOUNT) {
                this.bRANDCOUNT = bRANDCOUNT;
            }

            public String getBRANDNAME() {
                return bRANDNAME;
            }

            public void setBRANDNAME(String bRANDNAME) {
                this.bRANDNAME = bRANDNAME;
            }

        }
    }
}
