// Stand-in for Play services' LocationServices: there is no location fix unless a test sets
// lastLocation (test hook); otherwise getLastLocation gives null.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static volatile Location lastLocation;
}
