// Stands in for Play services' map renderer: keeps its markers and camera and writes them into a plain text view.
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraUpdate camera);
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private TextView view;

    GoogleMap() {
    }

    void attach(TextView view) {
        this.view = view;
        render();
    }

    public void clear() {
        markers.clear();
        render();
    }

    /**
     * Returns nothing here, while the real map's addMarker returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        render();
    }

    /**
     * The camera jumps at once and the change listener is called synchronously, whereas the real
     * map animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        render();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        render();
    }

    // the plain view draws no my-location button or dot to tap
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    /**
     * The listener is ignored, while the real map calls it when the my-location dot is tapped.
     */
    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    private void render() {
        if (view == null) return;
        StringBuilder text = new StringBuilder();
        BitmapDrawable icon = null;
        for (MarkerOptions marker : markers) {
            text.append(String.format(Locale.US, "%s (%.6f, %.6f)\n", marker.getTitle(),
                    marker.getPosition().latitude, marker.getPosition().longitude));
            if (icon == null && marker.getIcon() != null) {
                icon = new BitmapDrawable(view.getResources(), marker.getIcon().getBitmap());
            }
        }
        if (camera != null) {
            text.append(String.format(Locale.US, "camera (%.6f, %.6f) zoom %.1f\n",
                    camera.target.latitude, camera.target.longitude, camera.zoom));
        }
        if (myLocationEnabled) text.append("my location shown");
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
