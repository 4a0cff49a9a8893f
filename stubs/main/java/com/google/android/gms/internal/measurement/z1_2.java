package com.google.android.gms.internal.measurement;

/** Stand-in for Flutter's generated plugin registrant (shrunk name): this app has no plugins here. */
public final class z1_2 {
    public static void y(I4.c engine) {
    }
}
