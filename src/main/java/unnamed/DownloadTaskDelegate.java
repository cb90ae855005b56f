/*
 * Adapts OkDownload to the DownloadLibrary interface. createTask turns a ListState into a
 * single-connection DownloadTask wrapped in a DownloadTaskItem, and attachListener enqueues it
 * with one shared listener adapter. cancel, remove and stopAll act on OkDownload's dispatcher and
 * breakpoint store by task id. Companion.initialize installs the OkDownload singleton built on an
 * OkHttp connection factory, and every other method reaches OkDownload through with(), so each
 * uses whichever instance is installed when it runs.
 */
package unnamed;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadTaskDelegate implements DownloadLibrary<DownloadResult2> {
    public static final Companion Companion = new Companion(null);
    /**
     * One adapter built from the constructor's listener serves every task this delegate enqueues,
     * so all download events go to that same listener.
     */
    private final DownloadListenerAdapter listenerAdapter;

    public DownloadTaskDelegate(AnimatorEventListener downloadsListener) {
        Intrinsics.checkNotNullParameter(downloadsListener, "downloadsListener");
        this.listenerAdapter = new DownloadListenerAdapter(downloadsListener);
    }

    @Override
    public void stopAll() {
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    @Override
    public DownloadTaskItem createTask(ListState taskData) {
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        // The URL is the item at position getCount() in getItems(), e.g. a count of 2 picks the
        // third item; a count outside the list makes get() throw.
        String url = (String) taskData.getItems().get(taskData.getCount());
        String path = taskData.getText();
        File file = new File(path);
        // Progress callbacks come at most every 300 ms, and the file is fetched over one
        // connection.
        DownloadTask task = new DownloadTask.Builder(url, file).setMinIntervalMillisCallbackProcess(300).setConnectionCount(1).build();
        // The task is tagged with the item index, the same value stored as the item id in the
        // returned DownloadTaskItem.
        task.setTag(taskData.getIndex());
        Intrinsics.checkNotNullExpressionValue(task, "task");
        Integer itemId = taskData.getIndex();
        return new DownloadTaskItem(task, itemId);
    }

    @Override
    public DownloadResult2 attachListener(DownloadResult2 taskWrapper) {
        Intrinsics.checkNotNullParameter(taskWrapper, "taskWrapper");
        // Only DownloadTaskItem wrappers are enqueued; any other DownloadResult2 is returned
        // without being enqueued.
        if (taskWrapper instanceof DownloadTaskItem) {
            ((DownloadTaskItem) taskWrapper).getTask().enqueue(this.listenerAdapter);
        }
        return taskWrapper;
    }

    @Override
    public void remove(DownloadResult2 taskWrapper) {
        Intrinsics.checkNotNullParameter(taskWrapper, "taskWrapper");
        // Clears OkDownload's saved breakpoint info for the task id; stopping a running task is
        // left to cancel().
        OkDownload.with().breakpointStore().remove(taskWrapper.getTaskId());
    }

    @Override
    public void cancel(DownloadResult2 taskWrapper) {
        Intrinsics.checkNotNullParameter(taskWrapper, "taskWrapper");
        OkDownload.with().downloadDispatcher().cancel(taskWrapper.getTaskId());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void initialize(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (AppUtilsKt.isDebugBuild()) {
                Util.enableConsoleLog();
            }
            OkHttpDownloadConnection.OkHttpConnectionFactory okHttpConnectionFactory = new OkHttpDownloadConnection.OkHttpConnectionFactory();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Connect, read and write timeouts are each 45 seconds, and TLS settings go onto the
            // same builder before it is handed back to the factory.
            OkHttpClient.Builder builder = okHttpConnectionFactory.getClientBuilder().connectTimeout(45, timeUnit).readTimeout(45, timeUnit).writeTimeout(45, timeUnit);
            Intrinsics.checkNotNullExpressionValue(builder, "okHttpBuilder");
            AppUtilsKt.applyTlsSettings(builder);
            okHttpConnectionFactory.setClientBuilder(builder);
            OkDownload.setSingletonInstance(new OkDownload.Builder(context).connectionFactory(okHttpConnectionFactory).build());
        }
    }
}
