/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on a
 * device: it renders no map, but keeps the markers and camera that the app gives it. See README.md.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a position, or to fit bounds with a padding in pixels.
 */
public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
