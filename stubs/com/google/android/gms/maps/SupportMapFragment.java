// Stands in for Play services' map fragment: shows its GoogleMap as a plain text view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Markers and camera are shown as text instead of a drawn map.
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFE8F0E0);
        view.setTextColor(0xFF202020);
        view.setPadding(16, 16, 16, 16);
        map.attach(view);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
