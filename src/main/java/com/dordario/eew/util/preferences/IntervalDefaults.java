/*
 * Holds fixed values shared through one static instance: the app name taken from StoragePaths, a
 * list of six integers, and an integer resource read from a given context, which AppSettings uses
 * as its font-size default.
 */
package com.dordario.eew.util.preferences;

import android.content.Context;

import com.dordario.eew.util.StoragePaths;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class IntervalDefaults
{
    public static final IntervalDefaults instance;
    private static final List<Integer> intervals;

    public final String getAppName() {
        return StoragePaths.appName.getPath();
    }

    public final int getResourceInteger(final Context context) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        // A null context is rejected. The value is read from the context's Resources by its
        // numeric id.
        return context.getResources().getInteger(2131427353);
    }

    public final List<Integer> getIntervals() {
        return IntervalDefaults.intervals;
    }

    private IntervalDefaults() {
    }

    static {
        instance = new IntervalDefaults();
        // Built once. Every getIntervals call returns this same list object.
        intervals = CollectionsKt.listOf(new Integer[] { 13, 10, 11, 9, 9, 9 });
    }
}
