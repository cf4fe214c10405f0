// Stand-in for Play services' GooglePlayServicesNotAvailableException (never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
