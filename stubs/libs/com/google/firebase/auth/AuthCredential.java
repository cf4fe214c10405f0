// Stand-in for Firebase's AuthCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
