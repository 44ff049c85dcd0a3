package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import android.content.Context;

import com.ixsabex.gastropatient.model.TherapyBrandListModel;

/**
 * A brand row under its therapy heading: the brand name and how many patients take it.
 * ExpandablePlaceHolderView shows it as its text.
 */
public class InfoView {
    private final Context mContext;
    private final TherapyBrandListModel.Result.BRAND mBrand;

    public InfoView(Context context, TherapyBrandListModel.Result.BRAND brand) {
        mContext = context;
        mBrand = brand;
    }

    @Override
    public String toString() {
        return "    " + mBrand.getBRANDNAME() + " : " + mBrand.getBRANDCOUNT();
    }
}
