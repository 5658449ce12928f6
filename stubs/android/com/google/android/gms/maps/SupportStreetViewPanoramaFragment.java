// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private StreetViewPanorama panorama;
    private final List<OnStreetViewPanoramaReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A text view shows where the Maps SDK would draw imagery.
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xff5a7d9a);
        view.setTextColor(0xffffffff);
        if (panorama == null) panorama = new StreetViewPanorama(view); else panorama.setView(view);
        for (OnStreetViewPanoramaReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
        return view;
    }

    /** Calls back on the main thread once the panorama's view exists. */
    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() == null) waiting.add(callback); else deliver(callback);
    }

    private void deliver(OnStreetViewPanoramaReadyCallback callback) {
        StreetViewPanorama ready = panorama;
        new Handler(Looper.getMainLooper()).post(() -> callback.onStreetViewPanoramaReady(ready));
    }
}
