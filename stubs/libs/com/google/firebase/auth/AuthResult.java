// Stand-in for Firebase's AuthResult: the result of a stand-in phone sign-in.
package com.google.firebase.auth;

public class AuthResult {
    public final String phoneNumber;

    public AuthResult(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
