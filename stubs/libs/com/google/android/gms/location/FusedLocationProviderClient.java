// Stand-in for Play services' FusedLocationProviderClient (the app only declares a field of it).
package com.google.android.gms.location;

public class FusedLocationProviderClient {
}
