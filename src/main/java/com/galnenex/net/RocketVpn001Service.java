/*
 * Runs the VPN as a foreground service. onCreate sets up native logging, the MMKV store, the tap
 * intent and the local TCP handler. onStartCommand takes the JSON start arguments from the intent,
 * or from the store after a restart. It then shows a notification with the city name and flag,
 * enters the foreground and launches a VpnStartTask thread. buildStartArgs turns the parsed map
 * into a VPNStartArgs, and the vpnThread reference is the running flag that the start path and
 * onDestroy share.
 */
package com.galnenex.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import bridge.Bridge;

import com.caverock.androidsvg.SVG;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class RocketVpn001Service extends VpnService {
    public static final int defaultFlags = 0;
    /**
     * Returned from every onBind; it holds this service so bound clients can reach it.
     */
    public final VpnServiceBinder binder = new VpnServiceBinder(this);
    /**
     * A non-null value means a tunnel is running: onStartCommand then ignores new starts, and
     * onDestroy stops the tunnel and clears the reference.
     */
    public final AtomicReference vpnThread = new AtomicReference();
    public MMKV store;
    public PendingIntent contentIntent;

    public final String[] bypassPackages = {
            "com.tencent.mm",
            "com.eg.android.AlipayGphone",
            "com.tencent.mobileqq",
            "com.taobao.taobao",
            "tv.danmaku.bili",
            "com.ss.android.ugc.aweme",
            "com.smile.gifmaker"
    };

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        File dataDir = getCacheDir();
        String logPath = new File(dataDir, "app.log").getAbsolutePath();
        LogUtil.doLogInit(logPath);
        LogUtil.logPath = logPath;

        LogUtil.log("vpn service created");
        MMKV content = MmkvHolder.obtain(this);
        this.store = content;
        // Passing 0 turns on per-key expiry with no default duration, so keys written without
        // their own duration never expire.
        content.enableAutoKeyExpire(0);
        // Tapping the notification opens MainActivity; FLAG_IMMUTABLE satisfies the mutability
        // flag that newer Android versions require on PendingIntents.
        this.contentIntent = PendingIntent.getActivity(
                this, 0,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        // The TCP handler is started once per service instance and stopped unconditionally in
        // onDestroy.
        Bridge.startTCPHandler("127.0.0.1:1423");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtil.log("vpn service destroyed");
        // The tunnel is stopped only if one was marked running, while the TCP handler from
        // onCreate is always stopped.
        if (this.vpnThread.get() != null) {
            Bridge.vpnStopTunnel();
            this.vpnThread.set(null);
        }
        Bridge.stopTCPHandler();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        String args;
        // Arguments from the intent are saved so that a sticky restart, which delivers a null
        // intent, can reuse the last ones from the store.
        if (intent != null && intent.getExtras() != null) {
            args = intent.getExtras().getString("args");
            this.store.encode("vpn.args", args);
        } else {
            LogUtil.log("bundle is null, try it from mmkv");
            args = this.store.decodeString("vpn.args");
            // With no saved arguments there is nothing to start, and START_NOT_STICKY stops the
            // system from restarting the service for this command.
            if (args == null) return START_NOT_STICKY;
        }
        // A start that arrives while a tunnel runs still saves its args above, but the tunnel is
        // not restarted.
        if (vpnThread.get() != null) {
            LogUtil.log("vpn Thread is running..., ignore start command");
            return START_NOT_STICKY;
        }
        String endpoint = store.decodeString("endpoint");
        String cookie = store.decodeString("cookie");
        if (endpoint != null && cookie != null) {
            new ReportClient(endpoint, cookie);
        }
        Gson parser = new Gson();
        // Gson parses the JSON object into an untyped Map, so city and flag must be JSON strings
        // or the casts throw; for {"city":"Paris","flag":"<svg…>"} city is "Paris" and flag holds
        // the SVG markup.
        Map config = parser.fromJson(args, Map.class);

        String city = (String) config.get("city");
        String flag = (String) config.get("flag");

        VpnStartTask vpnStartTask = new VpnStartTask(this, city, flag, config);
        // The thread is created here but started only after startForeground, so the task cannot
        // run before the service is in the foreground.
        Thread t = new Thread(vpnStartTask);

        NotificationCompat.Builder builder = null;
        // From Android O every notification must go through a channel; creating an existing
        // channel id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("VPN Service", "VPN Service", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "VPN Service");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.layout_notification);
        // For city "Paris" both the notification title and the text view read "VPN已连接到Paris".
        String content = "VPN已连接到" + city;
        views.setTextViewText(R.id.notification_content, content);

        // Any failure while parsing or drawing the flag SVG only prints a stack trace, and the
        // notification is still shown without the flag image.
        try {
            SVG svg = SVG.getFromString(flag);
            Drawable drawable = new PictureDrawable(svg.renderToPicture());
            int width = drawable.getIntrinsicWidth();
            // A picture without an intrinsic size reports a non-positive width or height, and
            // clamping to 1 keeps createBitmap from receiving a size it rejects.
            if (width <= 0) width = 1;
            int height = drawable.getIntrinsicHeight();
            if (height <= 0) height = 1;
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            views.setImageViewBitmap(R.id.notification_flag, bmp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(content);
        builder.setContent(views);
        builder.setOngoing(true);
        builder.setSilent(true);
        builder.setContentIntent(this.contentIntent);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(views);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setShowWhen(true);
        Notification notification = builder.build();
        // From Android 14 the foreground service type must be passed and must match the manifest
        // declaration; here it is data sync.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.startForeground(1, notification);
        } else {
            this.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        // started once in the foreground, so that a failed start's stopForeground comes after it
        t.start();
        // START_STICKY makes the system restart the service after it is killed and pass a null
        // intent, which the stored-args branch above handles.
        return START_STICKY;
    }

    /**
     * Copies the parsed config into VPNStartArgs with fd -1 and MTU 1500 as fixed values. Token,
     * servers and backup_servers come straight from the map. report_api and route_settings must be
     * JSON objects, and route_mode must be present inside route_settings.
     */
    public final VPNStartArgs buildStartArgs(Map origin) {
        VPNStartArgs startArgs = new VPNStartArgs();
        startArgs.setFd(-1);
        startArgs.setMtu(1500);
        startArgs.setToken((String) origin.get("token"));
        startArgs.setServers((ArrayList) origin.get("servers"));
        startArgs.setBackupServers((ArrayList) origin.get("backup_servers"));
        startArgs.setDnsCacheDisable(false);
        // If getFilesDir is F, workDir becomes F/vpn and logDir becomes F/vpn/log, and mkdirs
        // creates both levels at once.
        String workDir = getFilesDir().getAbsolutePath() + "/vpn";
        String logDir = workDir + "/log";

        File logPath = new File(logDir);
        if (!logPath.exists()) {
            // A failed mkdirs is only logged, and the paths are still handed on.
            if (!logPath.mkdirs()) {
                LogUtil.log("Failed to create VPN directory: %s", logDir);
            }
        }
        startArgs.setWorkDir(workDir);
        startArgs.setLogDir(logDir);

        ReportAPI reportApi = new ReportAPI();
        Map report = (Map) origin.get("report_api");
        reportApi.setEndpoint((String) report.get("endpoint"));
        reportApi.setHeaders((Map) report.get("headers"));
        startArgs.setReportAPI(reportApi);

        Map route = (Map) origin.get("route_settings");
        // DNS is set only for a non-empty string; otherwise the field stays null and is left out
        // of the JSON.
        if (route.containsKey("dns")) {
            String dns = (String) route.get("dns");
            if (dns != null && !dns.isEmpty()) {
                LogUtil.log("Using custom DNS: %s", dns);
                startArgs.setDns(dns);
            }
        }
        startArgs.setHighMemory(true);
        Boolean isDebug = (Boolean) origin.get("is_debug");
        // Boolean.TRUE.equals treats a missing or false is_debug as false without unboxing a null.
        startArgs.setDebug(Boolean.TRUE.equals(isDebug));

        String routeMode = (String) route.get("route_mode");
        // Only policy mode points at data files shipped in the native library directory and sets a
        // fixed DNS list; every other mode leaves these three fields null.
        if (routeMode.equals("policy")) {
            String libDir = this.getApplicationInfo().nativeLibraryDir + File.separator;
            startArgs.setIpCountryRegionFile(libDir + "libip_country_cn.so");
            startArgs.setSpeedDomainSetFile(libDir + "libcndomain.so");
            startArgs.setFastDomainDnsList("223.5.5.5,114.114.114.114");
        }
        return startArgs;
    }
}
