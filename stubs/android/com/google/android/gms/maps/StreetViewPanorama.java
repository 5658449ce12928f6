// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewPanorama {
    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private TextView view;
    private OnStreetViewPanoramaChangeListener listener;
    private StreetViewPanoramaLocation location;

    StreetViewPanorama(TextView view) { this.view = view; }

    /** The panorama keeps its place when its fragment's view is made again. */
    void setView(TextView view) {
        this.view = view;
        if (location != null) view.setText("Street view at " + location.position.latitude + ", " + location.position.longitude);
    }

    /** Shows the panorama at the position: here its coordinates, and tells the listener. */
    public void setPosition(LatLng position) {
        location = position == null ? null : new StreetViewPanoramaLocation(position);
        view.setText(position == null ? "" : "Street view at " + position.latitude + ", " + position.longitude);
        // The listener runs at once here; the Maps SDK calls it after the panorama loads.
        if (listener != null) listener.onStreetViewPanoramaChange(location);
    }

    public StreetViewPanoramaLocation getLocation() { return location; }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        this.listener = listener;
    }
}
