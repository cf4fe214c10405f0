// Stand-in for Play services' FusedLocationProviderApi: hands back LocationServices.lastLocation.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {
    public Location getLastLocation(GoogleApiClient client) {
        return LocationServices.lastLocation;
    }
}
