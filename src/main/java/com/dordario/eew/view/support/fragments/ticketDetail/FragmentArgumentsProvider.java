/*
 * Supplies a fragment's argument Bundle lazily as a zero-argument Kotlin function, so NavArgsLazy
 * reads the navigation arguments only when first asked. It throws IllegalStateException when the
 * fragment has no arguments.
 */
package com.dordario.eew.view.support.fragments.ticketDetail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
    }

    final Fragment fragment;
}
