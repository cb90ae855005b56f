/*
 * Lazily created singleton config flag for the trace event count limit while the app is in the
 * foreground, with a default of 300 and a fixed namespace and flag name.
 */
package unnamed;

/**
 * Flag for the trace event count limit while the app is in the foreground.
 */
public final class TraceEventCountForeground extends ConfigFlag<Long> {
    private static TraceEventCountForeground instance = null;

    private TraceEventCountForeground() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TraceEventCountForeground getInstance() {
        if (instance == null) {
            instance = new TraceEventCountForeground();
        }
        return instance;
    }

    protected Long getDefault() {
        return 300L;
    }

    @Override
    protected String getNamespace() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }

    @Override
    protected String getFlagName() {
        // Key under which this flag is looked up.
        return "fpr_rl_trace_event_count_fg";
    }
}
