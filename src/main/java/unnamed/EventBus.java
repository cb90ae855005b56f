package unnamed;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

/**
 * Distributes events to subscribed listeners.
 */
public interface EventBus {
    /**
     * Subscribes listener on event.
     *
     * @param event type of interesting events
     * @param listener listener that will receive events
     */
    <T> void subscribe(Class<T> event, EventHandler<? super T> listener);

    /**
     * Subscribes listener on event with specific executor.
     *
     * @param event    type of interesting events
     * @param executor executor on which the listener is called
     * @param listener listener that will receive events
     */
    <T> void subscribeOn(Class<T> event, Executor executor, EventHandler<? super T> listener);
}
