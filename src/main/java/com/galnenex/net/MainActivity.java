package com.galnenex.net;

import A0.p_2;

import H0.X_2;

import P0.L_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.lifecycle.m_2;
import androidx.lifecycle.u_2;

import com.google.android.gms.internal.measurement.z1_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class MainActivity extends H4.l_2 {
    public static final int defaultCode = 0;
    public final d.f_2 launcher;
    public RemoteStateCallback service = null;
    public Handler backgroundHandler;

    public MainActivity() {
        super();
        e.g contract = new e.g(2);
        VpnMethodHandler resultCallback = new VpnMethodHandler(this);
        // register the activity result callback with the registry
        b.l_2 registry = B;
        String key = "activity_rq#" + A.getAndIncrement();
        u_2 lifecycle = this.t;
        if (lifecycle.c.compareTo(m_2.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.c
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.d(key);
        LinkedHashMap containers = registry.c;
        d.e_2 container = (d.e_2) containers.get(key);
        if (container == null) {
            container = new d.e_2(lifecycle);
        }
        d.c observer = new d.c(registry, key, resultCallback, contract);
        container.a.a(observer);
        container.b.add(observer);
        containers.put(key, container);
        this.launcher = new d.f_2(registry, key, contract);
    }

    public final A4.a_2 dispatcher = A4.a_2.a;

    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(0, this);
    public S4.g pendingRequest = null;
    public Boolean started = false;
    public String pendingData = null;
    public String pendingTag = null;
    public final AtomicReference resultRef = new AtomicReference();

    @Override
    public final void c(I4.c flutterEngine) {
        H4.k_2 delegate = Q;
        if (delegate == null || !delegate.o0.g) {
            z1_2.y(flutterEngine);
        }
        X_2 handler2 = new X_2(flutterEngine.c.x, "MainActivity/Channel");
        VpnMethodHandler handler = new VpnMethodHandler(this);
        handler2.E(handler);

        p_2 c = new p_2(flutterEngine.c.x, "ping_channel");
        L_2 l = new L_2(24, this);
        c.k0(l);
        LogUtil.log("configure flutter channel done");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("XXMainActivity", "onCreate called at " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        // reading the flag initializes LogUtil and loads the native library
        boolean enabled = LogUtil.enabled;
        File dataDir = getCacheDir();
        String logPath = new File(dataDir, "app.log").getAbsolutePath();
        LogUtil.doLogInit(logPath);
        LogUtil.logPath = logPath;

        HandlerThread handlerThread = new HandlerThread("background");
        handlerThread.start();
        this.backgroundHandler = new Handler(handlerThread.getLooper());

        if (this.service == null) {
            Intent serviceIntent = new Intent(this, RocketVpn001Service.class);
            this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        Log.d("XXMainActivity", "onCreate done at " + System.currentTimeMillis());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.backgroundHandler.getLooper().quitSafely();
        // bound in onCreate whether or not the connection has arrived yet
        this.unbindService(this.serviceConnection);
    }
}
