// Stand-in for com.google.firebase.perf.util.Timer (com.google.firebase:firebase-perf), written
// for this project: the real library needs a Firebase project's configuration and is not served
// here. The app's code only passes it around as a type; it records the time it was made at.
package com.google.firebase.perf.util;

public class Timer {
    private final long startNanos;

    public Timer() {
        this.startNanos = System.nanoTime();
    }
}
