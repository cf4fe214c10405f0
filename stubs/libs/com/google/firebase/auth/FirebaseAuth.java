// Stand-in for Firebase's FirebaseAuth: a phone credential signs in only when its code is the one
// PhoneAuthProvider made for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential c = (PhoneAuthCredential) credential;
        String[] sent = c.verificationId == null ? null : PhoneAuthProvider.sent.get(c.verificationId);
        if (sent == null || !sent[1].equals(c.smsCode)) {
            return Task.forException(new FirebaseAuthInvalidCredentialsException("The sms verification code is invalid."));
        }
        return Task.forResult(new AuthResult(sent[0]));
    }

    public void signOut() {
    }
}
