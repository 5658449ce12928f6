// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, null, null, 0); }
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, null, 0); }
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) { return new CameraUpdate(latLng, zoom, null, 0); }
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(null, null, bounds, padding); }
}
