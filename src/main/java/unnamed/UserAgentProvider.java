/*
 * Builds a user-agent string from HeartBeatInfo entries as space-separated name/version pairs. The
 * set injected through the Firebase component system is formatted once, at construction.
 * getUserAgent appends the entries registered with the shared HeartBeatController at the time of
 * the call.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements HeartBeatSource {
    private final String userAgent;
    private final HeartBeatController controller;

    UserAgentProvider(Set<HeartBeatInfo> sdks, HeartBeatController controller) {
        this.userAgent = buildUserAgent(sdks);
        this.controller = controller;
    }

    /**
     * Registers this provider as a HeartBeatSource component that depends on the set of all
     * HeartBeatInfo components.
     */
    public static com.google.firebase.components.Component<HeartBeatSource> component() {
        return com.google.firebase.components.Component.builder(HeartBeatSource.class)
                .add(com.google.firebase.components.Dependency.setOf(HeartBeatInfo.class))
                .factory(HeartBeatComponentFactory.create())
                .build();
    }

    // Builds the provider from the component container.
    static HeartBeatSource createFromContainer(com.google.firebase.components.ComponentContainer container) {
        return new UserAgentProvider(container.setOf(HeartBeatInfo.class), HeartBeatController.getInstance());
    }

    private static String buildUserAgent(Set<HeartBeatInfo> heartBeatInfos) {
        StringBuilder sb = new StringBuilder();
        Iterator<HeartBeatInfo> iterator = heartBeatInfos.iterator();
        // A space goes only between entries, so {a/1, b/2} gives "a/1 b/2" in the set's iteration
        // order.
        while (iterator.hasNext()) {
            HeartBeatInfo info = iterator.next();
            sb.append(info.getName());
            sb.append('/');
            sb.append(info.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        if (controller.getRegistered().isEmpty()) {
            return userAgent;
        }
        // With a/1 built at construction and c/3 registered, the result is "a/1 c/3".
        return userAgent + " " + buildUserAgent(controller.getRegistered());
    }
}
