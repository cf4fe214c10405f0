// Stand-in for Firebase's FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries only a message, no error code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
