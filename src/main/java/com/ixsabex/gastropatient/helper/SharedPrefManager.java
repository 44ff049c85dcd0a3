package com.ixsabex.gastropatient.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the push-notification token that the device stored. The app itself stores none, so the
 * token is null until a push service writes one under this file and key.
 */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "device_token_pref";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private final Context mContext;

    private SharedPrefManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DEVICE_TOKEN, null);
    }
}
