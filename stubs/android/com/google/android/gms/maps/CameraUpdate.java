// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map of width by height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        // Latitude scales linearly here, not by Mercator as in the Maps SDK.
        double fit = Math.min(zoomFor(width - 2 * padding, lngSpan), zoomFor(height - 2 * padding, latSpan));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, fit)));
    }

    private static double zoomFor(int pixels, double degrees) {
        if (degrees <= 0) return 21;
        return Math.log(Math.max(pixels, 1) * 360.0 / (256.0 * degrees)) / Math.log(2);
    }
}
