/*
 * Runs zero-argument Kotlin functions on the main thread. post wraps the function in a Message on
 * the main looper's queue, and handleMessage later unwraps and invokes it there.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.functions.Function0;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs tasks on the main thread; a task is posted as a {@code Function0<kotlin.Unit>}.
 */
public final class MainThreadHandler extends Handler implements MainThreadPoster<Function0<kotlin.Unit>> {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void post(Function0<kotlin.Unit> task) {
        // Message.obtain takes a pooled message, and obj carries the task.
        Message message = Message.obtain();
        message.obj = task;

        sendMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        Function0 function = null;
        Object obj = message.obj;
        
        // Only zero-arity functions are run. Any other obj leaves function null and ends in the
        // exception below.
        if (TypeIntrinsics.isFunctionOfArity(obj, 0)) {
            function = (Function0) obj;
        }

        Object result = null;

        if (function != null) {
            result = function.invoke();
        }

        // A non-null return, normally Unit, counts as success. A null return, or no function at
        // all, throws.
        if (result != null) {
            return;
        }

        throw new IllegalArgumentException("Can't run on main thread: Message is corrupted!");
    }

    @Override
    public void dispose() {
    }
}
