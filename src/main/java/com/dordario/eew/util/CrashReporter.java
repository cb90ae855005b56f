/*
 * Fingerprints an error by hashing its full printed stack trace, message and causes included. It
 * stores that fingerprint in AppPreferences, so the same error is recognized on later occurrences.
 */
package com.dordario.eew.util;

import com.dordario.eew.util.preferences.AppPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;

/**
 * Keeps crash reports to one per distinct error: AppUtilsKt.reportThrowable sends an error to the
 * crash service only while AppPreferences.isNewMessage(getStackTraceHash(error)) holds, and
 * logException records that hash.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static String getStackTraceHash(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // The decimal text of String.hashCode over the trace, which can be negative, for example
        // "-1234". A different message or line number changes the trace and so gives a new hash.
        return String.valueOf(writer.toString().hashCode());
    }

    public static void logException(Throwable throwable) {
        AppPreferences.INSTANCE.addMessageHashes(Collections.singletonList(getStackTraceHash(throwable)));
    }
}
