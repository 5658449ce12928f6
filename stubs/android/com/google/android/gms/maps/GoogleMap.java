// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean trafficEnabled;
    private OnCameraIdleListener idleListener;
    private final int[] padding = new int[4];
    private View view;

    GoogleMap(View view) { this.view = view; }

    /** The map keeps its content when its fragment's view is made again. */
    void setView(View view) { this.view = view; view.invalidate(); }

    public void clear() { markers.clear(); polylines.clear(); view.invalidate(); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth() - padding[0] - padding[2], view.getHeight() - padding[1] - padding[3]);
        view.invalidate();
        // The idle listener runs at once inside moveCamera, unlike the Maps SDK, which calls it
        // later.
        if (idleListener != null) idleListener.onCameraIdle();
    }

    /**
     * This jumps at once; the Maps SDK animates the move.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public CameraPosition getCameraPosition() { return camera; }
    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; view.invalidate(); }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom;
    }

    public List<Marker> getMarkers() { return markers; }
    public List<Polyline> getPolylines() { return polylines; }

    @Override public String toString() {
        return camera + ", traffic " + (trafficEnabled ? "on" : "off") + ", " + markers + ", " + polylines;
    }
}
