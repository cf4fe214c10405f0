// Stand-in for Play services' PlacePicker: build() gives an Intent with action ACTION_PICK_PLACE
// (no picker screen exists here); the place is read back from the result Intent's extras.
// Test hook: resultIntent(name, address, latLng) makes the result a picker would return.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static class IntentBuilder {
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }

    public static Place getPlace(Intent data, Context context) {
        return new Place(data.getCharSequenceExtra("name"), data.getCharSequenceExtra("address"),
                new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }

    public static Intent resultIntent(CharSequence name, CharSequence address, LatLng latLng) {
        return new Intent().putExtra("name", name).putExtra("address", address)
                .putExtra("latitude", latLng.latitude).putExtra("longitude", latLng.longitude);
    }
}
