/*
 * Holds one dashboard row: a numeric id, patient and contact strings, a purchase date, doctor
 * type, therapy and brand text, and an org.json JSONArray of brands. Values are only stored and
 * returned; nothing is parsed, copied or validated, so each getter gives back exactly what its
 * setter received.
 */
package com.ixsabex.gastropatient.model;

import org.json.JSONArray;

public class Dashboard_Model {


    /**
     * The id is a primitive int, so a row whose id was never set reads as 0 rather than null.
     */
    private int id;
    /**
     * These explicit null initializers match the Java default, so unset strings and the brand
     * array read as null and callers should check before use.
     */
    private String patCode=null;
    private String name=null;
    private String mobile=null;
    private String purchaseDate=null;
    private String email=null;
    private String doctorType=null;
    /**
     * The array reference is stored and returned as given, so changes made through the array from
     * getMultipleBrands alter the same array this row holds.
     */
    private JSONArray multipleBrands=null;
    private String gender=null;
    private String city=null;




    /**
     * These four have no initializer but also start as null, the same as the fields above.
     */
    private String therapy;
    private String brand;
    private String tpbp;
    private String epbp;

    public String getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public JSONArray getMultipleBrands() {
        return multipleBrands;
    }

    public void setMultipleBrands(JSONArray multipleBrands) {
        this.multipleBrands = multipleBrands;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTherapy() {
        return therapy;
    }

    public void setTherapy(String therapy) {
        this.therapy = therapy;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTpbp() {
        return tpbp;
    }

    public void setTpbp(String tpbp) {
        this.tpbp = tpbp;
    }

    public String getEpbp() {
        return epbp;
    }

    public void setEpbp(String epbp) {
        this.epbp = epbp;
    }


    public void setId(int mId) {
        id = mId;
    }
    public int getId() {
        return id;
    }

    public void setPatCode(String mPatCode) {
        patCode = mPatCode;
    }
    public String getPatCode() {
        return patCode;
    }

    public void setName(String mName) {
        name = mName;
    }
    public String getName() {
        return name;
    }

    public void setMobile(String mMobile) {
        mobile = mMobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setPurchaseDate(String mPurchaseDate) {
        purchaseDate = mPurchaseDate;
    }
    public String getPurchaseDate() {
        return purchaseDate;
    }

}
