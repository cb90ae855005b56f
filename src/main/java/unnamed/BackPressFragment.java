package unnamed;

/**
 * A pager page that may consume the back press before its host fragment does (BaseFragment's
 * back-press hook).
 */
public interface BackPressFragment {
    /**
     * True when the page consumed the back press.
     */
    boolean isDrawerEnabled();
}
