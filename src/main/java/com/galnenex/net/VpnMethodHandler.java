/*
 * Answers Flutter method channel calls by name, mostly by reading or acting on the shared
 * MainActivity. Most branches reply before returning. pingServer and VPNStart hand their work to
 * another thread and reply at once. vpnSetup may leave the Result waiting in activity.resultRef
 * until onActivityResult, on the same object, answers it once the consent screen closes. The CC
 * and TT branches cache their decoded asset values on the activity under its lock, so repeated
 * calls skip the asset read.
 */
package com.galnenex.net;

import launchertheme.LauncherThemeHelper;

import codec.ConfigDecoder;

import worker.MainThreadTask;

import ping.ServerTaskInfo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class VpnMethodHandler implements MethodChannel.MethodCallHandler, ActivityResultCallback {
    /**
     * The activity carries the state shared across calls: cachedChannel, cachedTag, resultRef,
     * service, backgroundHandler and launcher.
     */
    public final MainActivity activity;

    public VpnMethodHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result rawResult) {
        switch (call.method) {
            case "getAppFilesDir":
                rawResult.success(activity.getFilesDir().getAbsolutePath());
                break;

            case "installApk": {
                var path = (String) call.argument("path");
                // Null and empty paths are rejected before the file system is touched, and each
                // case has its own error code.
                if (path == null || path.isEmpty()) {
                    rawResult.error("invalid_path", "apk path is empty", null);
                    return;
                }
                var apkFile = new java.io.File(path);
                if (!apkFile.exists()) {
                    rawResult.error("file_not_found", "apk file not exist", null);
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // The content URI is built under the authority formed from the package name
                    // plus ".fileprovider". The read-grant flag added next lets the installer open
                    // it.
                    var apkUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".fileprovider",
                            apkFile);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    activity.startActivity(installIntent);
                    // Success means only that the installer activity was started, not that the
                    // package was installed.
                    rawResult.success(null);
                } catch (ActivityNotFoundException exception) {
                    // Only ActivityNotFoundException becomes install_failed.
                    rawResult.error("install_failed", exception.getMessage(), null);
                }
                break;
            }

            case "getAndroidSdkVersion":
                // Replies with the integer API level, for example 33.
                rawResult.success(Build.VERSION.SDK_INT);
                return;

            case "LogFile":
                // Replies with the static path held by LogUtil.
                rawResult.success(com.galnenex.net.LogUtil.logPath);
                return;

            case "setLauncherTheme": {
                try {
                    var theme = (String) call.argument("theme");
                    LauncherThemeHelper.apply(activity, theme);
                    rawResult.success(null);
                } catch (RuntimeException exception) {
                    // A RuntimeException from the cast or from apply becomes
                    // LAUNCHER_THEME_FAILED.
                    rawResult.error("LAUNCHER_THEME_FAILED", "无法更新桌面图标", null);
                    return;
                }
                break;
            }

            case "CC": {
                String channel;
                // Locking on the activity means concurrent calls decode the asset at most once and
                // then share cachedChannel. On a read failure "main" is returned but not
                // cached, so the next call reads the asset again.
                synchronized (activity) {
                    channel = activity.cachedChannel;
                    if (channel == null) {
                        try {
                            var inputStream = activity.getAssets().open("ch");
                            var bytes = new byte[inputStream.available()];
                            inputStream.read(bytes);
                            inputStream.close();
                            // The decoded string is cached exactly as ConfigDecoder returns it.
                            channel = ConfigDecoder.decode(new String(bytes));
                            activity.cachedChannel = channel;
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            channel = "main";
                        }
                    }
                }
                rawResult.success(channel);
                break;
            }

            case "DD": {
                // Replies with Bridge.getD() unchanged.
                rawResult.success(bridge.Bridge.getD());
                break;
            }

            case "appId":
                rawResult.success(activity.getPackageName());
                return;

            case "TT": {
                String tag;
                // Uses the same locking and caching as CC, but with cachedTag and the asset "ti".
                // An empty decoded value is still cached, and on this call it is reported as null.
                // A read failure returns null and caches nothing.
                synchronized (activity) {
                    tag = activity.cachedTag;
                    if (tag == null) {
                        try {
                            var inputStream = activity.getAssets().open("ti");
                            var length = inputStream.available();
                            var bytes = new byte[length];
                            inputStream.read(bytes);
                            inputStream.close();
                            tag = ConfigDecoder.decode(new String(bytes));
                            activity.cachedTag = tag;
                            if (tag.length() != 0) {
                                tag = activity.cachedTag;
                            } else {
                                tag = null;
                            }
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            tag = null;
                        }
                    }
                }
                rawResult.success(tag);
                break;
            }

            case "pingServer": {
                LogUtil.log("received pingServer task");
                // Each entry must carry server_id and address strings. A missing key leaves that
                // field null rather than failing.
                var tasks = (ArrayList<Map<String, Object>>) call.arguments;
                if (tasks == null) {
                    rawResult.success(null);
                    return;
                } else {
                    LogUtil.log("task length: %d", tasks.size());
                    var serverInfoList = new ArrayList<ServerTaskInfo>();
                    for (var taskData : tasks) {
                        var serverId = (String) taskData.get("server_id");
                        var serverAddr = (String) taskData.get("address");
                        var info = new ServerTaskInfo();
                        info.address = serverAddr;
                        info.serverId = serverId;
                        // Every ServerTaskInfo starts with port and pingMs at -1 before it is
                        // handed on.
                        info.port = -1;
                        info.pingMs = -1;
                        serverInfoList.add(info);
                    }
                    // The list goes to backgroundHandler inside a MainThreadTask built with 20.
                    // The reply of null comes straight after posting, so Dart receives no ping
                    // results from this call.
                    activity.backgroundHandler.post(new MainThreadTask(this.activity, 20, serverInfoList));
                    rawResult.success(null);
                    return;
                }
            }

            case "vpnSetup": {
                // VpnService.prepare returns null when consent is already held; otherwise it
                // returns the Intent for the system consent screen.
                var vpnIntent = VpnService.prepare(activity.getApplicationContext());
                if (vpnIntent != null) {
                    // The Result is stored before the launch so that onActivityResult can answer
                    // it. A second vpnSetup before the first is answered overwrites the stored
                    // Result.
                    activity.resultRef.set(rawResult);
                    var launcher = activity.launcher;
                    var registry = launcher.registry;
                    var contract = launcher.contract;
                    // The request code is looked up by the launcher's key. The key goes into
                    // pendingKeys before onLaunch and comes out again if onLaunch throws, so a
                    // failed launch is not recorded as in flight.
                    var rawRequestCode = registry.keyToRequestCode.get(launcher.key);
                    if (rawRequestCode != null) {
                        var requestCode = rawRequestCode.intValue();
                        var pendingLaunches = registry.pendingKeys;
                        String key = launcher.key;
                        pendingLaunches.add(key);
                        try {
                            registry.onLaunch(requestCode, contract, vpnIntent);
                        } catch (Exception exception) {
                            pendingLaunches.remove(key);
                            throw exception;
                        }
                    } else {
                        // Reached only when the launcher's key has no registered request code.
                        throw new IllegalStateException(
                                "Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + vpnIntent + ". You must ensure the ActivityResultLauncher is registered before calling launch()."
                        );
                    }
                } else {
                    LogUtil.log("no need vpn permission, call callback directly");
                    // Replies "ok", the same reply a granted consent gets in onActivityResult.
                    rawResult.success("ok");
                    return;
                }
                break;
            }

            case "VPNStart":
                LogUtil.log("received start signal, start VPN by sending startService");
                var argsJson = (String) call.argument("args");
                // The raw args JSON string travels to RocketVpn001Service as the "args" extra.
                Intent serviceIntent = new Intent(activity, RocketVpn001Service.class);
                serviceIntent.putExtra("args", argsJson);
                // The service intent is passed in a MainThreadTask built with 19 and run on a new
                // thread. The reply of 0 is sent at once and does not report whether the VPN came
                // up.
                new Thread(new MainThreadTask(activity, 19, serviceIntent)).start();
                rawResult.success(0);
                break;

            case "VPNStop":
                LogUtil.log("received stop signal, send stopService");
                // Set by ServiceConnectionImpl type 0 on connect, and null before binding or after
                // a disconnect.
                var service = activity.service;
                if (service != null) {
                    try {
                        // stopVpn may go over binder. Any exception, including RemoteException,
                        // is only logged, and the reply is still 0.
                        service.stopVpn();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    LogUtil.log("myVPNServiceAIDL is null, ignore stop");
                }
                // The reply is 0 whether the stop was called, threw, or was skipped.
                rawResult.success(0);
                break;

            default:
                // The error code is "unknown method" and the message is the method name that was
                // received.
                rawResult.error("unknown method", call.method, null);
                break;
        }
    }

    @Override
    public void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;
        // Any code other than RESULT_OK, such as RESULT_CANCELED when the user dismisses the
        // dialog, counts as denial.
        if (result.resultCode == Activity.RESULT_OK) {
            LogUtil.log("vpn permission granted, return success");
            var resultRef = activity.resultRef;
            MethodChannel.Result rawResult = (MethodChannel.Result) resultRef.get();
            // Without a stored Result the callback does nothing. Clearing resultRef after replying
            // keeps the same Result from being answered twice.
            if (rawResult != null) {
                rawResult.success("ok");
                resultRef.set(null);
            }
        } else {
            LogUtil.log("vpn permission denied, return error");
            var resultRef = activity.resultRef;
            MethodChannel.Result rawResult = (MethodChannel.Result) resultRef.get();
            if (rawResult != null) {
                rawResult.error("setupVPN error", "no vpn permission", null);
                resultRef.set(null);
            }
        }
    }
}
