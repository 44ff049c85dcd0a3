/*
 * Carries one brand supply entry as four strings with getters and setters. No value is validated,
 * and each field stays null until its setter runs.
 */
package com.ixsabex.gastropatient.model;

public class AddBrandModel {
    private String brandName;
    /**
     * The unit count, supply date and net rate are all kept as text, so any number or date
     * conversion falls to the caller.
     */
    private String numberOfUnits;
    private String dateOfSupply;
    private String netRateofSupply;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDateOfSupply() {
        return dateOfSupply;
    }

    public void setDateOfSupply(String dateOfSupply) {
        this.dateOfSupply = dateOfSupply;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public String getNetRateofSupply() {
        return netRateofSupply;
    }

    public void setNetRateofSupply(String netRateofSupply) {
        this.netRateofSupply = netRateofSupply;
    }
}
