package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs tasks on the main thread; a task is posted as a {@code zm0<kotlin.q>}.
 */
public final class MainThreadHandler extends Handler implements MainThreadPoster<zm0<kotlin.q>> {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void post(zm0<kotlin.q> task) {
        // Message.obtain takes a message from the shared pool instead of allocating one on every
        // post.
        Message message = Message.obtain();
        message.obj = task;

        sendMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        zm0 function = null;
        Object obj = message.obj;
        
        // Only objects that pass the type check are run; anything else falls through to the
        // exception.
        if (MessageUtils.checkMessageType(obj, 0)) {
            function = (zm0) obj;
        }

        Object result = null;

        if (function != null) {
            result = function.a();
        }

        // A task that returns null throws here after it has already run.
        if (result != null) {
            return;
        }

        throw new IllegalArgumentException("Can't run on main thread: Message is corrupted!");
    }

    /**
     * Removes no queued messages, so tasks already posted still run.
     */
    @Override
    public void dispose() {
    }
}
