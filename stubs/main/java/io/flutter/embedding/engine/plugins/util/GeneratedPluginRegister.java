package io.flutter.embedding.engine.plugins.util;

import io.flutter.embedding.engine.FlutterEngine;

/** Stand-in for Flutter's GeneratedPluginRegister: this app has no plugins here. */
public final class GeneratedPluginRegister {
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
    }
}
