package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for MMKV (the served one needs Android's native core): a small
 * key-value store kept as a properties file in the app's files dir, so values survive a restart.
 */
public final class MMKV {
    private static File root;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    public static String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV(new File(root, "mmkv.default"));
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return true;
    }

    /** Keys here never expire: only 0 (no expiry) is accepted. */
    public boolean enableAutoKeyExpire(int seconds) {
        return seconds == 0;
    }
}
