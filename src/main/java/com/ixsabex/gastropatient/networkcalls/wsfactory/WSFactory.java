/*
 * Maps each WSType constant to a new instance of a WSUtils subclass, so callers pick a web service
 * by enum rather than by class. A fresh object is built on every call; nothing is cached or shared
 * between calls.
 */
package com.ixsabex.gastropatient.networkcalls.wsfactory;

import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSDoctorType;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSPatientBrandSummary;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSPatientRegister;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSPatientSummary;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSPatientTherapySummary;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSRSMSummary;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSStateList;
import com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass.WSUtils;

public class WSFactory {

    /**
     * Each of the seven constants has its own case; a constant added to WSType without a matching
     * case falls through and this returns null, and a null wsType throws NullPointerException at
     * the switch.
     */
    public WSUtils getWsUtils(WSType wsType) {
        WSUtils wsUtils = null;
        switch (wsType) {
            case WS_STATE_LIST:
                wsUtils = new WSStateList();
                break;
            case WS_MYSECURE_PATIENT_LIST:
                wsUtils = new WSPatientRegister();
                break;
            case WS_PATIENT_SUMMARY:
                wsUtils = new WSPatientSummary();
                break;
            case WS_PATIENT_THERAPY_SUMMARY:
                wsUtils = new WSPatientTherapySummary();
                break;
            case WS_DOCTOR_TYPE:
                wsUtils = new WSDoctorType();
                break;
            case WS_PATIENT_BRANDS_SUMMARY:
                wsUtils = new WSPatientBrandSummary();
                break;
            case WS_RSM_SUMMARY:
                wsUtils=new WSRSMSummary();
                break;
        }
        return wsUtils;
    }

    /**
     * WS_MYSECURE_PATIENT_LIST yields WSPatientRegister, the one constant whose name differs from
     * its class.
     */
    public enum WSType {
        WS_MYSECURE_PATIENT_LIST,
        WS_STATE_LIST,
        WS_PATIENT_SUMMARY,
        WS_PATIENT_THERAPY_SUMMARY,
        WS_DOCTOR_TYPE,
        WS_PATIENT_BRANDS_SUMMARY,
        WS_RSM_SUMMARY
    }
}
