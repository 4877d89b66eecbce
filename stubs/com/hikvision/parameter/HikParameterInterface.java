/*
 * Stand-in for the device's parameter library (com.hikvision.parameter), which no file here holds.
 * It stores each parameter through android.provider.Settings.System on the ContentResolver that
 * HikSdk hands it, with only the members that HikSdk calls.
 */
package com.hikvision.parameter;

import android.content.ContentResolver;
import android.provider.Settings;

public class HikParameterInterface {
    private static HikParameterInterface sInstance = null;
    private ContentResolver mResolver;

    public static synchronized HikParameterInterface getInstance() {
        if (null == sInstance) {
            sInstance = new HikParameterInterface();
        }
        return sInstance;
    }

    public void setContentResolver(ContentResolver resolver) {
        mResolver = resolver;
    }

    public boolean putStrPara(String key, String val) {
        return Settings.System.putString(mResolver, key, val);
    }

    public String getStrPara(String key) {
        return Settings.System.getString(mResolver, key);
    }

    public String getStrPara(String key, String defaultVal) {
        String val = getStrPara(key);
        return null == val ? defaultVal : val;
    }

    public boolean putIntPara(String key, int val) {
        return Settings.System.putInt(mResolver, key, val);
    }

    public int getIntPara(String key) {
        return getIntPara(key, -1);
    }

    public int getIntPara(String key, int defaultVal) {
        return Settings.System.getInt(mResolver, key, defaultVal);
    }

    public boolean putLongPara(String key, long val) {
        return Settings.System.putLong(mResolver, key, val);
    }

    public long getLongPara(String key) {
        return getLongPara(key, -1);
    }

    public long getLongPara(String key, long defaultVal) {
        return Settings.System.getLong(mResolver, key, defaultVal);
    }
}
