/*
 * Hosts the Flutter UI and links it to the VPN service. The constructor registers an
 * activity-result launcher while the activity is still being constructed. configureFlutterEngine
 * wires the method channel and the ping event channel. onCreate sets up native logging, starts a
 * background looper thread and binds the VPN service, and onDestroy quits that looper and unbinds.
 * The handler objects built with this activity reach the service, the ping sink and the cached
 * fields through it.
 */
package com.galnenex.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class MainActivity extends FlutterFragmentActivity {
    public static final int defaultCode = 0;
    public final ActivityResultLauncher launcher;
    public IVPNService service = null;
    public Handler backgroundHandler;

    public MainActivity() {
        super();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        VpnMethodHandler resultCallback = new VpnMethodHandler(this);
        // register the activity result callback with the registry
        ActivityResultRegistry registry = activityResultRegistry;
        // Each launcher needs a unique registry key; getAndIncrement returns the current counter
        // and then advances it, so a counter at 0 gives "activity_rq#0" and leaves 1 for the next
        // registration.
        String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        LifecycleRegistry lifecycle = this.lifecycleRegistry;
        // Registration is only allowed before the owner reaches STARTED; because this runs in the
        // constructor, the lifecycle is still INITIALIZED and the check passes.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.getCurrentState()
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        LinkedHashMap containers = registry.keyToLifecycleContainers;
        // An existing container stored for this key is reused; otherwise a new one is bound to
        // this activity's lifecycle.
        ActivityResultRegistry.LifecycleContainer container = (ActivityResultRegistry.LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new ActivityResultRegistry.LifecycleContainer(lifecycle);
        }
        // The observer routes results for this key to the callback; adding it to both the
        // lifecycle and the container's list lets the container track everything it registered.
        ActivityResultRegistry.KeyObserver observer = new ActivityResultRegistry.KeyObserver(registry, key, resultCallback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        this.launcher = new ActivityResultLauncher(registry, key, contract);
    }

    public final A4.a_2 dispatcher = A4.a_2.a;

    /**
     * The same instance is used to bind in onCreate and to unbind in onDestroy, because
     * unbindService only releases the exact connection object that was bound.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(0, this);
    public EventChannel.EventSink pingSink = null;
    public Boolean started = false;
    public String cachedChannel = null;
    public String cachedTag = null;
    public final AtomicReference resultRef = new AtomicReference();

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Plugins are registered only when there is no fragment or its engine was not injected, so
        // an injected engine is left as it came.
        if (flutterFragment == null || !flutterFragment.isFlutterEngineInjected()) {
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        }
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "MainActivity/Channel");
        // A separate handler instance from the one given to the result launcher; both hold this
        // activity, so they share its fields.
        VpnMethodHandler handler = new VpnMethodHandler(this);
        methodChannel.setMethodCallHandler(handler);

        EventChannel pingChannel = new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "ping_channel");
        // The stream handler receives this activity, which is how it reaches the shared pingSink
        // field.
        StreamHandlerImpl pingHandler = new StreamHandlerImpl(24, this);
        pingChannel.setStreamHandler(pingHandler);
        LogUtil.log("configure flutter channel done");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("XXMainActivity", "onCreate called at " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        // Native logging must be initialised before any LogUtil.log call; the VPN service builds
        // the same cache-dir path, so both components write to one app.log.
        File dataDir = getCacheDir();
        String logPath = new File(dataDir, "app.log").getAbsolutePath();
        LogUtil.doLogInit(logPath);
        LogUtil.logPath = logPath;

        // A dedicated looper thread lets work be posted off the main thread through
        // backgroundHandler; it runs until onDestroy quits its looper.
        HandlerThread handlerThread = new HandlerThread("background");
        handlerThread.start();
        this.backgroundHandler = new Handler(handlerThread.getLooper());

        // BIND_AUTO_CREATE creates the service if it is not running, and the binder is delivered
        // to serviceConnection asynchronously rather than here.
        if (this.service == null) {
            Intent serviceIntent = new Intent(this, RocketVpn001Service.class);
            this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        Log.d("XXMainActivity", "onCreate done at " + System.currentTimeMillis());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due run before the loop ends; messages posted
        // after it are dropped.
        this.backgroundHandler.getLooper().quitSafely();
        // bound in onCreate whether or not the connection has arrived yet
        this.unbindService(this.serviceConnection);
    }
}
