package com.galnenex.net;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public final class MmkvHolder {
    private static Context application;
    private static MMKV store;

    /** Initialises MMKV once for the application and returns its default store. */
    public static synchronized MMKV obtain(Context context) {
        Context app = context.getApplicationContext();
        if (store == null || application != app) {
            MMKV.initialize(app);
            store = MMKV.defaultMMKV();
            application = app;
        }
        return store;
    }
}
