/*
 * Gives Java callers two Kotlin comparison helpers: a comparator built from selector functions,
 * and a comparison of two single values.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.functions.Function1;

/**
 * Static entry points that forward unchanged to kotlin.comparisons.ComparisonsKt.
 */
public final class ComparisonsKt {
    /**
     * Selectors run in order, and a later selector decides only when all earlier ones compare
     * equal.
     */
    public static <T> Comparator<T> compareBy(Function1<? super T, ? extends Comparable<?>>... selectors) {
        return kotlin.comparisons.ComparisonsKt.compareBy(selectors);
    }

    /**
     * Null counts as less than any non-null value, and two nulls are equal.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
