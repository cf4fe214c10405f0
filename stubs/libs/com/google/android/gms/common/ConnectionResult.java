// Stand-in for Play services' ConnectionResult: the outcome of a stand-in GoogleApiClient connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
