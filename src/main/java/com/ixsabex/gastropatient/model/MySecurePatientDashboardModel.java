/*
 * Holds a patient's name, mobile number and address, read through getters only.
 */
package com.ixsabex.gastropatient.model;

public class MySecurePatientDashboardModel {
    private String patient_name;
    private String patient_mobile;
    private String patient_address;

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public String getPatient_address() {
        return patient_address;
    }
}
