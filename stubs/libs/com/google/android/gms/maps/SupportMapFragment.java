// Stand-in for Google Maps' SupportMapFragment: a support Fragment showing a stand-in MapView.
// Test hook: getMap().
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks asked for before onCreateView wait in a list and are handed to the MapView created
 * there.
 */
public class SupportMapFragment extends Fragment {
    private MapView mapView;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        for (OnMapReadyCallback callback : pending) mapView.getMapAsync(callback);
        pending.clear();
        return mapView;
    }

    public GoogleMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null) pending.add(callback);
        else mapView.getMapAsync(callback);
    }
}
