/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on a
 * device: it renders no map, but keeps the markers and camera that the app gives it. See README.md.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Nothing to set up without Play services.
     */
    public static void initialize(Context context) {
    }
}
