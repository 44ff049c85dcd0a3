/*
 * Holds one dispense dashboard row with doctor code, name and mobile, supply date, unit count,
 * brand, net rate, therapy, stockist code, name and city, a city, gender and an org.json JSONArray
 * of brands. All values except the array are strings stored exactly as set, with no parsing or
 * checks, and each getter returns the stored reference.
 */
package com.ixsabex.gastropatient.model;

import org.json.JSONArray;

public class DispenseDashboard_model {
    /**
     * The explicit null initializers change nothing compared with the default, so every field
     * reads null until it is set, whether or not it has an initializer.
     */
    private String doctor_code=null;
    private String doctor_name=null;
    private String date_of_supply=null;
    /**
     * The unit count and net rate are text, so arithmetic on them needs the caller to parse them
     * and handle non-numeric or empty strings.
     */
    private String no_of_units;
    private String doctor_mobile;
    private String brandname;
    private String net_rate_supply;
    private String therapyname;
    private String stockist_code;
    private String stockist_name;
    /**
     * city and stockistcity are separate fields with separate accessors, and setting one never
     * changes the other.
     */
    private String city;
    private String gender;
    private String stockistcity;
    /**
     * The array is held by reference, so getMultipleBrands returns the same object
     * setMultipleBrands received and edits made through it show up here.
     */
    private JSONArray multipleBrands=null;

    public String getStockistcity() {
        return stockistcity;
    }

    public void setStockistcity(String stockistcity) {
        this.stockistcity = stockistcity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public JSONArray getMultipleBrands() {
        return multipleBrands;
    }

    public void setMultipleBrands(JSONArray multipleBrands) {
        this.multipleBrands = multipleBrands;
    }

    public String getDoctor_code() {
        return doctor_code;
    }

    public void setDoctor_code(String doctor_code) {
        this.doctor_code = doctor_code;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_mobile() {
        return doctor_mobile;
    }

    public void setDoctor_mobile(String doctor_mobile) {
        this.doctor_mobile = doctor_mobile;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getTherapyname() {
        return therapyname;
    }

    public void setTherapyname(String therapyname) {
        this.therapyname = therapyname;
    }

    public String getDate_of_supply() {
        return date_of_supply;
    }

    public void setDate_of_supply(String date_of_supply) {
        this.date_of_supply = date_of_supply;
    }

    public String getNo_of_units() {
        return no_of_units;
    }

    public void setNo_of_units(String no_of_units) {
        this.no_of_units = no_of_units;
    }

    public String getNet_rate_supply() {
        return net_rate_supply;
    }

    public void setNet_rate_supply(String net_rate_supply) {
        this.net_rate_supply = net_rate_supply;
    }

    public String getStockist_name() {
        return stockist_name;
    }

    public void setStockist_name(String stockist_name) {
        this.stockist_name = stockist_name;
    }

    public String getStockist_code() {
        return stockist_code;
    }

    public void setStockist_code(String stockist_code) {
        this.stockist_code = stockist_code;
    }
}
