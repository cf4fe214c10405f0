// Stand-in for Firebase's PhoneAuthProvider: instead of an SMS it makes a 6-digit code, logs it
// and keeps it. Test hooks: the static fields lastCode and lastPhoneNumber.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Sends no SMS: each accepted number gets a random 6-digit code that is logged and kept in sent
 * for FirebaseAuth, and onVerificationCompleted is never called, unlike Firebase's instant
 * verification.
 */
public class PhoneAuthProvider {
    public static volatile String lastCode, lastPhoneNumber;
    static final Map<String, String[]> sent = new ConcurrentHashMap<>();
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        // The timeout is ignored, and only a plus sign followed by 10 to 15 digits is accepted.
        if (phoneNumber == null || !phoneNumber.matches("\\+\\d{10,15}")) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + phoneNumber));
                }
            });
            return;
        }
        final String id = UUID.randomUUID().toString();
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        sent.put(id, new String[]{phoneNumber, code});
        lastPhoneNumber = phoneNumber;
        lastCode = code;
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": code " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(id, new ForceResendingToken());
            }
        });
    }
}
