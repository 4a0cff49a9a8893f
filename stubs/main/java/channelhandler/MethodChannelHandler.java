package channelhandler;

import channelcall.MethodCall;
import channelresult.MethodResult;

/** Stand-in for Flutter's MethodCallHandler. */
public interface MethodChannelHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
