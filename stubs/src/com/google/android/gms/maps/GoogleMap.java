/*
 * Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on a
 * device: it renders no map, but keeps the markers and camera that the app gives it. See README.md.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers on the map and the last camera move.
 */
public final class GoogleMap {
    final List<Marker> markers = new ArrayList<Marker>();
    CameraUpdate camera;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    GoogleMap() {
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * The map is ready at once; the callback runs on the main thread, as the real one does.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }
}
