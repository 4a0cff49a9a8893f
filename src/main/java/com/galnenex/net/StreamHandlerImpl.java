package com.galnenex.net;

import io.flutter.plugin.common.EventChannel;

/** A stream handler; kind 24 keeps the ping channel's sink on the MainActivity while the UI listens. */
public final class StreamHandlerImpl implements EventChannel.StreamHandler {
    public final int kind;
    public final Object target;

    public StreamHandlerImpl(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        if (kind == 24) {
            ((MainActivity) target).pingSink = sink;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        if (kind == 24) {
            ((MainActivity) target).pingSink = null;
        }
    }
}
