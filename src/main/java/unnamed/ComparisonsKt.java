package unnamed;

import java.util.Comparator;

/**
 * Static entry points that forward unchanged to ComparisonsKtImpl.
 */
public final class ComparisonsKt extends ComparisonsKtBase {
    public static <T> Comparator<T> compareBy(Function1<? super T, ? extends Comparable<?>>... selectors) {
        return ComparisonsKtImpl.compareBy(selectors);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKtImpl.compareValues(a, b);
    }
}
