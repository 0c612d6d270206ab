package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (not served by a registry): starting the kits does nothing. */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
