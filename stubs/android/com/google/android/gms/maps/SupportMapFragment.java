// Stand-in for Google Play services maps, which draws only through Google Play services on a
// device. It keeps what the app sets (markers, polylines, camera, traffic) so that a person or a
// test can see it; only the members the app calls are here.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        if (map == null) map = new GoogleMap(view); else map.setView(view);
        view.map = map;
        view.setContentDescription("map");
        for (OnMapReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
        return view;
    }

    /** Calls back on the main thread once the map's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) waiting.add(callback); else deliver(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    /** Draws the polylines and markers around the camera's target at its zoom. */
    static final class MapView extends View {
        GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) { super(context); }

        @Override protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.isTrafficEnabled() ? 0xffe8e0d0 : 0xffe5e3df);
            paint.setStrokeWidth(8);
            for (Polyline line : map.getPolylines()) {
                paint.setColor(line.getColor());
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    float[] a = project(points.get(i - 1)), b = project(points.get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            }
            for (Marker marker : map.getMarkers()) {
                float[] at = project(marker.getPosition());
                if (marker.getIcon() != null && marker.getIcon().bitmap != null) {
                    canvas.drawBitmap(marker.getIcon().bitmap, at[0] - marker.getIcon().bitmap.getWidth() / 2f,
                            at[1] - marker.getIcon().bitmap.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(at[0], at[1], 16, paint);
                }
            }
        }

        private float[] project(LatLng point) {
            // This is a linear projection, not the Maps SDK's Mercator, and no map tiles are
            // drawn.
            double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
            LatLng centre = map.getCameraPosition().target;
            return new float[] {
                    (float) (getWidth() / 2.0 + (point.longitude - centre.longitude) * scale),
                    (float) (getHeight() / 2.0 - (point.latitude - centre.latitude) * scale) };
        }
    }
}
