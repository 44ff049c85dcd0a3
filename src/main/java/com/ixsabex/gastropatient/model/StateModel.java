/*
 * Holds one state's name and code, filled in through its two setters.
 */
package com.ixsabex.gastropatient.model;

public class StateModel {
    private String stateName;
    private String stateCode;

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
