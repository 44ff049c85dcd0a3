package com.ixsabex.gastropatient.model;

/**
 * Stores five strings with getters and setters and no checks, and each field reads null until it
 * is set.
 */
public class Dispense_model {

    private String dname;
    private String dincharge;
    private String dcity;
    private String sname;

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDincharge() {
        return dincharge;
    }

    public void setDincharge(String dincharge) {
        this.dincharge = dincharge;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    /**
     * This field is declared after its accessors, which Java allows because field order within a
     * class does not limit which methods can use a field.
     */
    private String scity;
}
