/*
 * Downloads a user backup and restores it into the local database, and reports progress to a
 * weakly held view unless built silent. attach must run first: it stores the context and view and
 * creates the downloader with a listener bound to this controller. startBackup checks
 * preconditions, builds a download task from a URL list and the current attempt index, and hands
 * it to the downloader. onDownloadResult with a value calls startDownload. That runs
 * CardTableCheck on an IO thread and, on the main thread, either restarts the app or shows an
 * error read from the downloaded file.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import android.content.Context;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferences;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;
import com.dordario.eew.view.settings.backup.fragment.BackupListener;
import com.dordario.eew.view.settings.backup.objects.BackupPayload;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public final class SilentBackupController implements BackupCallback, BackupTask {

    /**
     * When true, every status, message, progress and notice call is skipped.
     */
    private final boolean silent;

    /**
     * Weak, so the controller does not keep the view alive; once it is cleared, UI calls do
     * nothing.
     */
    private WeakReference<ProgressView3> callbackRef;

    /**
     * A cleared context makes checkPreconditions show a status and startDownload show another.
     */
    private WeakReference<Context> contextRef;

    /**
     * Index into the download URL list for the next task. It is reset to 0 when it runs past the
     * end of the list.
     */
    private int attempt;

    /**
     * Null until attach runs, and startBackup uses it directly, so attach must come first.
     */
    private DownloadLibrary<DownloadResult2> libraryDownloader;

    /**
     * Empty weak references make getContext and getCallback return null until attach.
     */
    public SilentBackupController(boolean silent) {
        this.silent = silent;

        contextRef = new WeakReference<>(null);
        callbackRef = new WeakReference<>(null);
    }

    private final Context getContext() {
        return contextRef.get();
    }

    private final ProgressView3 getCallback() {
        return callbackRef.get();
    }

    /**
     * Handles a failed restore. The file is parsed as a JSON ErrorResponse: a non-zero status with
     * non-blank error text is shown as is. Otherwise the given code is shown, or 2131886200 when
     * it is null. Every path deletes the file, even when it does not exist.
     */
    private final void restoreBackupFile(final String path, final Integer status) {
        final File file = AppUtilsKt.toFile(path);

        if (file.exists()) {
            ErrorResponse response = null;

            try {
                String true_value = kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
                response = AppUtilsKt.getGson().fromJson(true_value, ErrorResponse.class);
            } catch (Exception exception2) {
                // A read or parse failure is reported without rethrowing and falls back to the
                // status code.
                AppUtilsKt.reportThrowable(exception2, false, true);
            }

            if (response != null) {
                if (response.getStatus() != 0) {
                    String stat = response.getError();

                    // A non-blank error from the server is shown as is.
                    if (stat != null && !kotlin.text.StringsKt.isBlank(stat)) {
                        showMessageText(response.getError());

                        file.delete();

                        return;
                    }
                }
            }
        }

        if (status != null) {
            showToast(status.intValue());
        } else {
            showToast(2131886200);
        }

        file.delete();
    }

    /**
     * Shows progress, runs CardTableCheck on an IO thread and gets its Result on the main thread.
     * Progress is hidden on both outcomes before anything else.
     */
    private final void startDownload() {
        try {
            Context context = getContext();

            if (context != null) {
                setLoading(true, 2131886208);

                final String path = StoragePaths.INSTANCE.getBackupFilePath(context);

                io.reactivex.rxjava3.core.Single.fromCallable(new CardTableCheck<Integer>(path, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer() {
                   public final void handleResult(Result<Integer> result, Throwable throwable) {
                      // An error from the callable becomes restoreBackupFile with null, so the
                      // generic code 2131886200 is shown.
                      if (throwable != null) {
                        setLoading(false, -1);

                        SilentBackupController.this.restoreBackupFile(path, null);
                      } else {
                         Integer status = (Integer)result.getValue();
                         setLoading(false, -1);
                         
                         // 2131886203 is CardTableCheck's success code. In that case the
                         // database-changed flag and the last learned word are reset, and the app
                         // is restarted before the notice.
                         if (status != null && status.intValue() == 2131886203) {
                            AppPreferencesNonBackup.INSTANCE.setUserDatabaseChanged(false);
                            AppPreferences.instance.setLastLearnedWordUniqueID(-1);
                            Context context = SilentBackupController.this.getContext();

                            if (context != null)
                               ContextUtilsKt.restartApp(context);
    
                            SilentBackupController.this.showNotice(status.intValue());
                         } else {
                            SilentBackupController.this.restoreBackupFile(path, status);
                         }
                      }
                   }

                   @Override
                   public void accept(Object value, Object error) {
                      handleResult((Result<Integer>) value, (Throwable) error);
                   }
                });
            } else {
                // Without a context nothing is loaded and a status is shown.
                showToast(2131886291);
            }
        } catch (Exception ex) {
            // Exceptions raised while setting up the chain are reported instead of propagated.
            AppUtilsKt.reportThrowable(ex, true, true);
        }
    }

    // Requires a network connection, a logged-in user and purchased items.
    private final boolean checkPreconditions() {
        Context context = getContext();
        boolean ready = false;

        if (context != null && ContextUtilsKt.isNetworkAvailable(context)) {
            AppSecurePreferences preferences = AppSecurePreferences.INSTANCE;
            if (preferences.isLoggedIn()) {
                if (preferences.hasPurchasedItems()) {
                    ready = true;
                } else {
                    this.showToast(2131886202);
                }
            } else {
                this.showToast(2131886201);
            }
        } else {
            this.showToast(2131886780);
        }

        return ready;
    }

    /**
     * Like the three helpers below, this does nothing when silent or when the view has been
     * collected.
     */
    private final void showToast(int type) {
        ProgressView3 callback;
        if (silent) {
        } else if ((callback = getCallback()) != null) {
            callback.setStatus(type);
        }
    }

    private final void showMessageText(String value) {
        ProgressView3 callback;
        if (silent) {

        } else if ((callback = getCallback()) != null) {
            callback.showMessage(value);
        }
    }

    private final void setLoading(boolean isLoading, int progress) {
        ProgressView3 callback;
        if (silent) {

        } else if ((callback = getCallback()) != null) {
            callback.showProgress(isLoading, progress);
        }
    }

    private final void showNotice(int status) {
        ProgressView3 callback;
        if (silent) {
            return;
        } else if ((callback = getCallback()) != null) {
            callback.showCount(status);
        }
    }

    @Override
    public void setAttempt(int attempts) {
        attempt = attempts;
    }

    @Override
    public void onDownloadResult(Integer val) {
        // Progress is always hidden. A null value stops here, and any non-null value starts the
        // restore.
        setLoading(false, -1);

        if (val == null) {
            return;
        }

        startDownload(); 
    }

    @Override
    public void onDownloadError(Integer cmp) {
        // A null code hides progress with no message. Any non-null code shows the same 2131886199
        // status, whatever its value.
        setLoading(false, -1);

        if (cmp == null) {
            return;
        }

        showToast(2131886199);
    }

    @Override
    public int getAttempt() {
        return attempt;
    }

    @Override
    public void startBackup() {
        // Each failed precondition has already shown its own status.
        if (!(checkPreconditions())) {
            return;
        }

        final Context context = getContext();

        if (context != null) {
            StoragePaths storage = StoragePaths.INSTANCE;
            final String path = storage.getBackupFilePath(context);
            BackupPayload payload = new BackupPayload();
            // The payload carries the user id, and its encrypted string is passed to
            // getDownloadUrls.
            payload.setUserId(AppSecurePreferences.INSTANCE.getUserInfo().getUid());

            List<String> lst = storage.getDownloadUrls(payload.toEncryptedString());
            // Wraps an out-of-range attempt back to 0: for example, attempt 3 with 3 URLs becomes
            // 0. An empty list always resets it.
            if (getAttempt() >= lst.size()) {
                setAttempt(0);
            }

            // The state carries the URL list, the destination path and the attempt index used by
            // createTask.
            ListState state = new ListState();
            state.setIndex(1001);
            state.setItems(lst);
            state.setText(path);
            state.setCount(getAttempt());

            DownloadLibrary<DownloadResult2> lib = libraryDownloader;
                
            DownloadResult2 result = lib.createTask(state);

            setLoading(true, 2131886204);

            // A failure to remove what an earlier run left is reported, and the task is still
            // started.
            try {
                lib = libraryDownloader;

                lib.remove(result);
            } catch (Exception ex) {
                AppUtilsKt.reportThrowable(ex, true, true);
            }

            lib = libraryDownloader;

            // The task returned by attachListener replaces the local one and is not used again.
            result = lib.attachListener(result);
        }
    }

    @Override
    public void attach(Context context, ProgressView3 callback) {
        // Each attach replaces the references and creates a new downloader, dropping any earlier
        // one.
        contextRef = new WeakReference<>(context);

        callbackRef = new WeakReference<>(callback);

        libraryDownloader = DownloaderFactory.INSTANCE.createDownloader(new BackupListener(SilentBackupController.this));
    }
}
