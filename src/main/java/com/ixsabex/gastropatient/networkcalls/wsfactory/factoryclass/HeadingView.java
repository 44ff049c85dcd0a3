package com.ixsabex.gastropatient.networkcalls.wsfactory.factoryclass;

import android.content.Context;

/**
 * A therapy heading in the therapy summary: the therapy name and how many patients have it.
 * ExpandablePlaceHolderView shows it as its text.
 */
public class HeadingView {
    private final Context mContext;
    private final String mName;
    private final String mCount;

    public HeadingView(Context context, String name, String count) {
        mContext = context;
        mName = name;
        mCount = count;
    }

    @Override
    public String toString() {
        return mName + " : " + mCount;
    }
}
