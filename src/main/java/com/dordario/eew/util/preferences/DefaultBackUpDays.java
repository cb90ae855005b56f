/*
 * Supplies the default for AppSettings' backUpDays setting as a no-argument Kotlin function shared
 * through one static instance. Each invoke() builds a new seven-entry Boolean list in which only
 * index 5 is true.
 */
package com.dordario.eew.util.preferences;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultBackUpDays extends Lambda<List<? extends Boolean>> implements Function0<List<? extends Boolean>>
{
    public static final DefaultBackUpDays instance;

    @Override
    public final List<Boolean> invoke() {
        return CollectionsKt.listOf(new Boolean[] { false, false, false, false, false, true, false });
    }

    DefaultBackUpDays() {
        super(0);
    }

    static {
        instance = new DefaultBackUpDays();
    }
}
