/*
 * Hands each emitted value straight to the single registered listener, on the thread that calls
 * emit; a new listener replaces the old one, and null stops delivery.
 */
package com.dordario.eew.util;

/**
 * Pushes values to one listener; ListenerObservableKt.toObservable turns it into an Observable.
 * Values emitted while no one listens are dropped.
 */
public class ValueEmitter<T> {

    public interface Listener<T> {
        void onValue(T value);
    }

    private volatile Listener<T> listener;

    public ValueEmitter() {
    }

    public final void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public final void emit(T value) {
        // Read once into a local, so a setListener(null) on another thread between the check and
        // the call cannot make the call hit null.
        Listener<T> current = this.listener;
        if (current != null) {
            current.onValue(value);
        }
    }
}
