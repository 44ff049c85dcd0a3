/*
 * Holds four text values with public fields plus matching getters and setters. Nothing is parsed
 * or checked, so each value stays whatever string a caller set, or null.
 */
package com.ixsabex.gastropatient.model;

public class ADDBRAND {
    public String bname;
    public String dos;
    public String nou;
    public String nrs;

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getDos() {
        return dos;
    }

    public void setDos(String dos) {
        this.dos = dos;
    }

    public String getNou() {
        return nou;
    }

    public void setNou(String nou) {
        this.nou = nou;
    }

    public String getNrs() {
        return nrs;
    }

    public void setNrs(String nrs) {
        this.nrs = nrs;
    }
}
