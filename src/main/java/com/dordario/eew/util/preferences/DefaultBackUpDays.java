package com.dordario.eew.util.preferences;

import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.LambdaBase;
import unnamed.Function0;

/**
 * Default for backUpDays, produced on demand as a seven-entry flag list.
 */
final class DefaultBackUpDays extends LambdaBase<List<? extends Boolean>> implements Function0<List<? extends Boolean>>
{
    public static final DefaultBackUpDays instance;

    @Override
    public final List<Boolean> invoke() {
        // Only index 5 is enabled. setBackUpDayAt indexes into a list of this shape.
        return CollectionsKt.h(new Boolean[] { false, false, false, false, false, true, false });
    }

    DefaultBackUpDays() {
        super(0);
    }

    static {
        instance = new DefaultBackUpDays();
    }
}
