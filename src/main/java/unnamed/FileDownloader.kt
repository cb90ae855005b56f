/*
 * Downloads a URL to a file with OkHttp and reports percent progress, completion and failure to
 * the listener on the Android main thread. createTask builds a DownloadTask from a ListState, and
 * attachListener starts it: startDownload subscribes to an observable whose downloadFile does the
 * blocking transfer on the io scheduler. Each subscription is kept both in compositeDisposable,
 * for stopAll, and in tasks under its itemId, for cancel. Cancel matches in-flight OkHttp calls by
 * the request tag that downloadFile sets to the itemId.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

internal class FileDownloader(
    private val downloadListener: AnimatorEventListener
) : DownloadLibrary<DownloadResult2> {

    /**
     * All three timeouts are 30 seconds, and full request and response bodies are logged only when
     * isDebugBuild is true.
     */
    private var okHttpClient = OkHttpClient.Builder().apply {
        if (isDebugBuild) {
            addInterceptor(HttpLoggingInterceptor().apply {
                setLevel(HttpLoggingInterceptor.Level.BODY)
            })
        }

        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        applyTlsSettings()
    }.build()

    private var compositeDisposable = CompositeDisposable()
    /**
     * Maps itemId to its live subscription so cancel can dispose one download without touching the
     * others.
     */
    private val tasks: MutableMap<Int, Disposable> = mutableMapOf()

    private fun createDownloadObservable(task: DownloadTask): Observable<Int> = Observable.create { emitter ->
        downloadFile(task, this, emitter)
    }

    private fun startDownload(task: DownloadTask) {
        // throttleFirst passes the first progress value and drops the rest for two seconds, so the
        // listener sees at most one update per window; LATEST keeps only the newest value when the
        // main thread falls behind.
        val disposable = createDownloadObservable(task)
            .throttleFirst(2, TimeUnit.SECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    downloadListener.onChangeStarting(task, DownloadResult().apply {
                        error = e
                        // SocketTimeoutException is a subclass of IOException, so a timeout sets
                        // both isIoError and isNetworkError.
                        isIoError = e is IOException
                        isNetworkError = e is SocketTimeoutException
                    })
                },
                onComplete = { downloadListener.onMoveStarting(task) },
                onNext = { progress ->
                    downloadListener.onMoving(task, progress.toLong(), 100L)
                }
            )

        disposable.addTo(compositeDisposable)
        // A later download with the same itemId replaces this entry, so cancel reaches only
        // the newest subscription for that id.
        tasks[task.itemId] = disposable
    }

    override fun stopAll() {
        // A disposed CompositeDisposable disposes anything added to it later, so downloads started
        // after stopAll are cancelled as soon as they are added.
        compositeDisposable.dispose()
    }

    override fun createTask(taskData: ListState): DownloadResult2 = DownloadTask(
        taskData.index
    ).apply {
        // The URL is picked from items by count, so a count of 2 selects the third item; a count
        // outside the list throws.
        url = taskData.items[taskData.count]
        filePath = taskData.text
    }

    override fun attachListener(taskWrapper: DownloadResult2): DownloadResult2 {
        if (taskWrapper is DownloadTask) startDownload(taskWrapper)
        return taskWrapper
    }

    override fun cancel(taskWrapper: DownloadResult2) {
        // Tasks without an itemId cannot be matched to a call or a subscription, so nothing is
        // cancelled.
        val itemIdInt = taskWrapper.itemId ?: return
        try {
            okHttpClient.dispatcher.runningCalls().forEach {
                // The tag is the boxed itemId set in downloadFile, so equality picks out only this
                // task's calls.
                if (it.request().tag() == itemIdInt) it.cancel()
            }

            val disposable = tasks[itemIdInt]
            if (disposable != null) {
                disposable.dispose()
                compositeDisposable.remove(disposable)
                tasks.remove(itemIdInt)
            }
        } catch (e: Exception) {
            // Failures during cancellation are reported rather than thrown to the caller.
            e.reportThrowable(true)
        }
    }

    override fun remove(taskWrapper: DownloadResult2) {
    }

    companion object {

        private fun downloadFile(task: DownloadTask, downloader: FileDownloader, emitter: ObservableEmitter<Int>) {
            try {
                val tmpFile = task.filePath.toFile
                val request = Request.Builder().url(task.url).tag(task.itemId).build()
                // execute blocks, which is acceptable here only because startDownload subscribes
                // on Schedulers.io.
                val response = downloader.okHttpClient.newCall(request).execute()

                val body = response.body
                val statusCode = response.code

                // Any non-2xx status, such as 404, or a missing body ends the stream with an error
                // instead of writing a file.
                if (statusCode !in 200..299 || body == null) {
                    emitter.onError(IllegalArgumentException("Error occurred when do http get ${task.url}"))
                    return
                }

                val contentLength = body.contentLength()
                val stream = body.byteStream()

                var count: Int
                var total = 0
                var progress: Int
                val buffer = ByteArray(8192)

                tmpFile.outputStream().use { output ->
                    count = stream.read(buffer)

                    // read returns -1 at end of stream, which ends the loop; a read of 0 bytes
                    // still emits progress.
                    while (count >= 0) {
                        output.write(buffer, 0, count)
                        total += count
                        // The 100L makes the product a Long, so large totals cannot overflow Int;
                        // 4096 of 16384 bytes gives 25. An unknown length, reported as -1, keeps
                        // progress at 0.
                        progress = if (contentLength > 0) (total * 100L / contentLength).toInt() else 0
                        count = stream.read(buffer)
                        emitter.onNext(progress)
                    }
                }

                emitter.onComplete()
            } catch (e: Exception) {
                // Every failure, including a cancelled call, is reported and then passed to
                // onError, which reaches the listener's error callback.
                e.reportThrowable(false)
                emitter.onError(e)
            }
        }
    }
}
