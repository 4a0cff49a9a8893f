/*
 * Opens the shared MMKV store when the process starts, before any activity or service asks for it.
 */
package com.galnenex.net;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        Log.d("XXMainActivity", "MyApplication onCreate called at " + System.currentTimeMillis());

        MmkvHolder.obtain(this);
    }
}
