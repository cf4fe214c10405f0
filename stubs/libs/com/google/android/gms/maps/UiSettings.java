// Stand-in for Google Maps' UiSettings: only records the flags set.
package com.google.android.gms.maps;

/**
 * Setters only store flags in public fields, unlike Google Maps, where they change the map's
 * gestures and controls.
 */
public final class UiSettings {
    public boolean scrollGestures = true, zoomControls = true, zoomGestures = true, rotateGestures = true, myLocationButton = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
