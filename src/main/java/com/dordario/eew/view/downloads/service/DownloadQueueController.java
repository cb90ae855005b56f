/*
 * Runs queued file downloads one after another and mirrors their state to a DownloadsView and a
 * notification. attach must run first: it stores the context, builds the downloader with a
 * DownloadEventListener that calls back into updateProgress, reportError, handleStopped and
 * onDownloadDeleted, and creates the notification builder; methods that need these throw before
 * it. enqueue checks access, storage and network, then turns an item into a library task appended
 * to the downloads list. The head of that list is the active download; when an entry fails, stops
 * or is deleted it is dropped, and the notification moves to the next head or shows an end text.
 */
package com.dordario.eew.view.downloads.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.view.downloads.DownloadsActivity;
import com.dordario.eew.view.downloads.objects.DownloadItem;
import com.dordario.eew.view.downloads.objects.DownloadItemExtensionsKt;
import com.dordario.eew.view.downloads.objects.DownloadProgress;
import com.dordario.eew.view.downloads.objects.DownloadState;
import com.dordario.eew.view.downloads.objects.DownloadTaskDetails;
import com.dordario.eew.view.downloads.objects.DownloadsType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.sqlcipher.database.SQLiteException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadLibrary;
import unnamed.DownloadResult;
import unnamed.DownloadResult2;
import unnamed.DownloaderFactory;
import unnamed.InfoStore;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ListState;
import unnamed.NotificationHelper;
import unnamed.ToastHelper;
import unnamed.ContextUtilsKt;
import unnamed.AppUtilsKt;

/**
 * Process downloads in a queue, update notification and report progress/errors/results.
 */
public final class DownloadQueueController implements DownloadController {
    /**
     * Fixed sizes, six per type, looked up by item index through Companion.getSize; the index must
     * be 0 to 5 or the array access throws.
     */
    private static final long[] soundSizes = {35523428, 34090709, 35194095, 39890671, 41719633, 40370803};
    private static final long[] pictureSizes = {9666560, 11927552, 13594624, 13512704, 14020608, 14188544};
    /**
     * Held weakly, and every view use goes through getView and skips its work when the reference
     * has been cleared.
     */
    private final WeakReference<DownloadsView> weakService;
    private final DownloadEventListener listener;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Set in attach; getContext throws before that and returns null once the context is gone,
     * which callers treat as a reason to skip that step.
     */
    private WeakReference<Context> weakContext;
    private DownloadLibrary<DownloadResult2> downloadLibrary;
    /**
     * Pending downloads in enqueue order, matched by item unique id; index 0 is the entry that
     * showActiveDownload presents and reattaches.
     */
    private List<DownloadTaskDetails> downloads;
    /**
     * Passed to each new task as its count; DownloadEventListener raises it on I/O errors with no
     * upper bound, and enqueue resets it to 0 once it reaches the URL list size.
     */
    private int selectedIndex;

    public static final DownloadQueueController.Companion companion = new DownloadQueueController.Companion((DefaultConstructorMarker)null);

    /**
     * Drops the queued entry for id if there is one, and always refreshes the notification so that
     * the next head or the finished text is shown.
     */
    private final void removeDownloadById(int id) {
        Iterator<DownloadTaskDetails> iterator = getDownloads(this).iterator();
        DownloadTaskDetails task = null;
        while (iterator.hasNext()) {
            DownloadTaskDetails next = iterator.next();
            if (next.getDownloadItem().getUniqueId() == id) {
                task = next;
                break;
            }
        }

        if (task != null) {
            getDownloads(this).remove(task);
            task.getDownloadItem();
        }

        refreshNotification();
    }

    public DownloadQueueController(WeakReference<DownloadsView> weakService) {
        super();
        this.weakService = weakService;
        this.listener = new DownloadEventListener(this);
        this.selectedIndex = 0;
        this.downloads = (List)(new ArrayList());
    }

    @Override
    public void attach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.weakContext = new WeakReference<>(context);
        // Must come before enqueue, cancel and showActiveDownload, which throw while
        // downloadLibrary is unset; the listener given here is the one that reports back into this
        // controller.
        this.downloadLibrary = (DownloadLibrary)DownloaderFactory.INSTANCE.createDownloader(this.listener);
        createNotification(context);
    }

    @Override
    public boolean isIdle() {
        // Idle needs both conditions: no transfer reporting progress since the last other
        // callback, and an empty queue.
        return !this.listener.isDownloading() && this.downloads.isEmpty();
    }

    @Override
    public void enqueue(DownloadItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // An item already queued under the same unique id is not added again, but the notification
        // is still refreshed below.
        if (!isQueued(item.getUniqueId())) {
            // Storage checks take the 1-based index, as do the URL lookups below, so an item at
            // index 2 is checked and fetched as 3. A nonzero result is a message resource: the
            // item is shown in error, kept out of the queue, and the notification refresh is
            // skipped.
            int errorRes = this.validateStorage(item.getIndex() + 1);
            if (errorRes != 0) {
                replaceDownloadState(item, errorRes);
                return;
            }

            String path = StoragePaths.getDownloadPath(item.getUniqueId());
            List<String> items;
            if (item.getType() == DownloadsType.SOUNDS) {
                items = StoragePaths.getSoundUrls(item.getIndex() + 1);
            } else {
                items = StoragePaths.getPictureUrls(item.getIndex() + 1);
            }

            // wrap the selected index back to the start of the list
            if (this.selectedIndex >= items.size()) {
                // With two URLs, two I/O errors push the index from 0 to 2, so the next enqueue
                // starts again from 0.
                this.selectedIndex = 0;
            }

            // The task carries the item's unique id, its URL list, the target download path and
            // the current selected index as its count.
            ListState task = new ListState();
            task.setIndex(item.getUniqueId());
            task.setItems(items);
            task.setText(path);
            task.setCount(getSelectedIndex());
            if (this.downloadLibrary == null) {
                Intrinsics.throwUninitializedPropertyAccessException("downloadLibrary");
                throw null;
            }
            // The created library task is paired with the item in its queued state, and
            // addDownload shows that state in the view.
            DownloadResult2 created = this.downloadLibrary.createTask(task);
            DownloadItem.QueuedItem queuedItem = DownloadItemExtensionsKt.toQueuedItem(item);
            addDownload(new DownloadTaskDetails(created, queuedItem));
        }

        // Runs for duplicates as well; when no progress is arriving it redraws the notification
        // for the queue head, which is how the head gets passed to the downloader through
        // showActiveDownload.
        finishIfIdle();
    }

    @Override
    public void cancel(DownloadItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (this.downloadLibrary != null) {
            // The item is not passed on: every task of the library is stopped.
            this.downloadLibrary.stopAll();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("downloadLibrary");
            throw null;
        }

    }

    @Override
    public void removeById(int id) {
        // Unlike removeDownloadById, this resets the removed item to idle in the view and leaves
        // the notification untouched; an id that is not queued does nothing.
        Iterator<DownloadTaskDetails> iterator = getDownloads(this).iterator();
        DownloadTaskDetails task = null;
        while (iterator.hasNext()) {
            DownloadTaskDetails next = iterator.next();
            if (next.getDownloadItem().getUniqueId() == id) {
                task = next;
                break;
            }
        }

        if (task != null) {
            getDownloads(this).remove(task);
            DownloadItem.IdleItem item = DownloadItemExtensionsKt.toIdleItem(task.getDownloadItem());
            DownloadsView view = getView();
            if (view != null) {
                DownloadsView.DefaultImpls.updateDownloadItemAndView(view, item, false, 2, (Object)null);
            }
        }

    }

    @Override
    public void startSoundsDownload() {
        this.enqueueByType(DownloadsType.SOUNDS);
    }

    @Override
    public void startPicturesDownload() {
        this.enqueueByType(DownloadsType.PICTURES);
    }

    @Override
    public void detach() {
    }

    /**
     * Builds the shared notification builder on each attach; tapping the notification opens
     * DownloadsActivity with the downloads_notification extra set to true. Every later
     * notification update reuses and changes this one builder, so it must exist before them.
     */
    private final void createNotification(Context context) {
        String channelId = NotificationHelper.INSTANCE.createDownloadChannel(context);
        Intent intent = new Intent(context, DownloadsActivity.class);
        intent.putExtra("downloads_notification", true);
        intent.addFlags(537001984);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 104, intent, 134217728);
        notificationBuilder = new NotificationCompat.Builder(context, channelId);
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
            throw null;
        }

        builder.setSubText("4000 Downloads").setSmallIcon(2131230994).setContentIntent(contentIntent);
    }

    /**
     * Clears the progress bar and posts with ongoing false, which is the end state used for the
     * finished and stopped texts.
     */
    private final void updateNotificationText(String text) {
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
            throw null;
        }

        builder.setContentTitle(text).setSmallIcon(2131230994).setProgress(0, 0, false);
        DownloadsView view = getView();
        if (view != null) {
            builder = notificationBuilder;
            if (builder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
                throw null;
            }

            view.updateNotification(false, builder);
        }

    }

    private final void finishIfIdle() {
        // While progress is arriving the current notification is left alone, so enqueuing during a
        // transfer does not change its title.
        if (!this.listener.isDownloading()) {
            refreshNotification();
        }
    }

    /**
     * Presents the queue head as downloading: it updates the head's view item, titles the
     * notification from the downloading format with the 1-based index and the item's description
     * (index 4 is shown as 5), and posts it as ongoing. It then passes the head's task through
     * downloadLibrary.attachListener and stores the returned task back in slot 0. An empty queue
     * does nothing.
     */
    private final void showActiveDownload() {
        if (!this.downloads.isEmpty()) {
            DownloadTaskDetails task = (DownloadTaskDetails)kotlin.collections.CollectionsKt.first(this.downloads);
            DownloadItem.DownloadingItem newItem = DownloadItemExtensionsKt.toDownloadingItem(task.getDownloadItem());
            DownloadsView view = getView();
            if (view != null) {
                DownloadsView.DefaultImpls.updateDownloadItemAndView(view, newItem, false, 2, (Object)null);
            }

            // Without a context the notification keeps its old title, but the task is still
            // attached below.
            Context context = getContext();
            if (context != null) {
                String format = context.getString(R.string.downloads_state_downloading_format);
                Intrinsics.checkNotNullExpressionValue(format, "it.getString(R.string.downloads_state_downloading_format)");
                String string = context.getString(newItem.getDescriptionRes());
                Intrinsics.checkNotNullExpressionValue(string, "it.getString(newItem.descriptionRes)");
                String text = String.format(Locale.ENGLISH, format, Arrays.copyOf(new Object[]{newItem.getIndex() + 1, string}, 2));
                Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(locale, format, *args)");
                NotificationCompat.Builder builder = this.notificationBuilder;
                if (builder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
                    throw null;
                }

                builder.setContentTitle((CharSequence)text);
                view = getView();
                if (view != null) {
                    builder = this.notificationBuilder;
                    if (builder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
                        throw null;
                    }

                    view.updateNotification(true, builder);
                }
            }

            if (this.downloadLibrary == null) {
                Intrinsics.throwUninitializedPropertyAccessException("downloadLibrary");
                throw null;
            }

            task.setDownloadTask(this.downloadLibrary.attachListener(task.getDownloadTask()));
            this.downloads.set(0, task);
        }

    }

    /**
     * The one place that picks what the notification shows after the queue changes: the finished
     * text for an empty queue, otherwise the head.
     */
    private final void refreshNotification() {
        if (this.downloads.isEmpty()) {
            this.showFinishedNotification();
        } else {
            this.showActiveDownload();
        }

    }

    private final void showFinishedNotification() {
        Context context = this.getContext();
        // Literal fallback, used only when the context is gone or the resource lookup returns
        // null.
        String text = "Download Finished";
        if (context != null) {
            String string = context.getString(2131886401);
            if (string != null) {
                text = string;
            }
        }

        this.updateNotificationText(text);
    }

    private final void updateProgressNotification(DownloadProgress progressModel) {
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
            throw null;
        }

        // The percent is cast to int on a 0 to 100 scale, dropping any fraction, and the
        // notification is posted as ongoing.
        builder.setProgress(100, (int)progressModel.getProgressPercent(), false);
        builder.setContentText(progressModel.getProgressText());
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        DownloadsView view = getView();
        if (view != null) {
            builder = notificationBuilder;
            if (builder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationBuilder");
                throw null;
            }

            view.updateNotification(true, builder);
        }

    }

    /**
     * Called by the listener for each progress callback; the view gets the item's progress and the
     * shared notification shows the same figures.
     */
    public final void updateProgress(int id, DownloadProgress progressModel) {
        Intrinsics.checkNotNullParameter(progressModel, "progressModel");
        DownloadsView view = getView();
        if (view != null) {
            view.updateProgress(id, progressModel);
        }

        this.updateProgressNotification(progressModel);
    }

    /**
     * Returns the live list that the instance methods change, not a copy.
     */
    public static final List<DownloadTaskDetails> getDownloads(DownloadQueueController controller) {
        return controller.downloads;
    }

    public static final long[] getPictureSizes() {
        return pictureSizes;
    }

    public static final long[] getSoundSizes() {
        return soundSizes;
    }

    /**
     * Skips a details object the list already holds by equals, since enqueue has already rejected
     * ids that are queued; a new entry is shown in its queued state.
     */
    private final void addDownload(DownloadTaskDetails task) {
        if (!this.downloads.contains(task)) {
            this.downloads.add(task);
            DownloadsView view = this.getView();
            if (view != null) {
                DownloadsView.DefaultImpls.updateDownloadItemAndView(view, task.getDownloadItem(), false, 2, (Object)null);
            }
        }

    }

    private final void enqueueAll(List<? extends DownloadItem> items) {
        Iterator<? extends DownloadItem> iterator = items.iterator();

        while(iterator.hasNext()) {
            DownloadItem item = iterator.next();
            this.enqueue(item);
        }

    }

    /**
     * Bulk start for one type. Without a context nothing happens, and without a purchase a toast
     * is shown; otherwise each item of that type the view holds that passes filterQueueable goes
     * to enqueue, which still runs its own checks for that item.
     */
    private final void enqueueByType(DownloadsType type) {
        Context context = this.getContext();
        if (context != null) {
            if (InfoStore.INSTANCE.hasPurchased(context)) {
                DownloadsView view = this.getView();
                List<DownloadItem> items;
                if (view == null) {
                    items = null;
                } else {
                    items = view.getItems(type);
                }

                List<DownloadItem> queueable = null;
                if (items != null) {
                    queueable = this.filterQueueable(items);
                }

                if (queueable != null) {
                    this.enqueueAll(queueable);
                }
            } else {
                Context toastContext = this.getContext();
                if (toastContext != null) {
                    ToastHelper.showToast(toastContext, 2131886866);
                }
            }
        }

    }

    /**
     * Shows the item in its error state with messageRes and drops any queued entry for it, without
     * touching the notification.
     */
    private final void replaceDownloadState(DownloadItem item, int messageRes) {
        DownloadItem newItem = DownloadItemExtensionsKt.toErrorItem(item, messageRes);
        DownloadsView view = this.getView();
        if (view != null) {
            DownloadsView.DefaultImpls.updateDownloadItemAndView(view, newItem, false, 2, (Object)null);
        }

        int id = newItem.getUniqueId();
        Iterator<DownloadTaskDetails> iterator = getDownloads(this).iterator();
        DownloadTaskDetails task = null;
        while (iterator.hasNext()) {
            DownloadTaskDetails next = iterator.next();
            if (next.getDownloadItem().getUniqueId() == id) {
                task = next;
                break;
            }
        }

        if (task != null) {
            getDownloads(this).remove(task);
            task.getDownloadItem();
        }

    }

    /**
     * Keeps items in IDLE, ERROR, FILES_EXISTS_PARTIAL or PAUSED state in their original order;
     * items in any other state are left out.
     */
    private final List<DownloadItem> filterQueueable(List<? extends DownloadItem> items) {
        List<DownloadItem> result = new ArrayList<>();
        Iterator<? extends DownloadItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            DownloadItem it = iterator.next();
            if (it.getState() == DownloadState.IDLE || it.getState() == DownloadState.ERROR
                    || it.getState() == DownloadState.FILES_EXISTS_PARTIAL || it.getState() == DownloadState.PAUSED) {
                result.add(it);
            }
        }

        return result;
    }

    private final Context getContext() {
        WeakReference<Context> reference = this.weakContext;
        if (reference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weakContext");
            throw null;
        }

        return reference.get();
    }

    /**
     * Looks the item up in the view, not in the queue, so a null id or an item the view no longer
     * holds returns null and its callers do nothing.
     */
    private final DownloadItem findDownloadItem(Integer itemId) {
        DownloadItem item = null;

        if (itemId != null) {
            int id = itemId.intValue();
            DownloadsView view = this.getView();
            if (view != null) {
                item = view.getItem(id);
            }

        }
        return item;
    }

    private final DownloadsView getView() {
        return this.weakService.get();
    }

    /**
     * The checks run in order and the first failure wins: purchase or enablement of the 1-based
     * index, storage availability, write access to the configured storage location, then the
     * network. Each failure shows its toast and returns the resource for the item's error message,
     * and 0 means ready. With no context it returns an error resource without any toast.
     */
    private final int validateStorage(int index) {
        Context context = getContext();
        if (context == null) {
            return 2131887077;
        } else {
            int toastRes;
            int result;
            try {
                if (!InfoStore.INSTANCE.isEnabledOrPurchased(context, index)) {
                    toastRes = 2131886867;
                    result = 2131886397;
                } else if (!StoragePaths.isStorageAvailable()) {
                    toastRes = 2131886349;
                    result = 2131886398;
                } else if (!AppUtilsKt.toFile(AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2()).canWrite()) {
                    toastRes = 2131886809;
                    result = 2131886398;
                } else if (!ContextUtilsKt.isNetworkAvailable(context)) {
                    toastRes = 2131886780;
                    result = 2131886396;
                } else {
                    return 0;
                }
            } catch (SQLiteException e) {
                toastRes = 2131886322;
                result = 2131886393;
            } catch (Exception e) {
                toastRes = 2131887077;
                result = 2131886400;
            }

            ToastHelper.showToast(context, toastRes);
            return result;
        }
    }

    /**
     * Linear scan by unique id; enqueue uses it so that each id is queued at most once.
     */
    private final boolean isQueued(int id) {
        Iterator<DownloadTaskDetails> iterator = this.downloads.iterator();

        while (iterator.hasNext()) {
            DownloadTaskDetails task = iterator.next();
            if (task.getDownloadItem().getUniqueId() == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the item's new state, then removes it from the queue and refreshes the notification,
     * which moves on to the next head.
     */
    private final void updateAndRefresh(DownloadItem item) {
        DownloadsView view = this.getView();
        if (view != null) {
            DownloadsView.DefaultImpls.updateDownloadItemAndView(view, item, false, 2, (Object)null);
        }

        removeDownloadById(item.getUniqueId());
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Written by DownloadEventListener without any bounds check; enqueue is what brings it back
     * into range.
     */
    public final void setSelectedIndex(int value) {
        this.selectedIndex = value;
    }

    /**
     * Removes the entry from both the queue and the view's list, and refreshes the notification
     * even when the id is null or not queued.
     */
    public final void onDownloadDeleted(Integer itemId) {
        if (itemId != null) {
            int id = itemId.intValue();
            Iterator<DownloadTaskDetails> iterator = this.downloads.iterator();
            DownloadTaskDetails task = null;
            while (iterator.hasNext()) {
                DownloadTaskDetails next = iterator.next();
                if (next.getDownloadItem().getUniqueId() == id) {
                    task = next;
                    break;
                }
            }

            if (task != null) {
                this.downloads.remove(task);
                DownloadsView view = this.getView();
                if (view != null) {
                    view.removeItem(task.getDownloadItem());
                }
            }
        }

        refreshNotification();
    }

    /**
     * Converts the failed item to its error state. Network and I/O failures also get a specific
     * message stored as the item's path, and the item is enabled and tinted, while other failures
     * keep only the base error text. The failure is logged with the throwable's message, or an
     * empty string, before the item leaves the queue and the next one is shown. Ids the view
     * cannot resolve are dropped with no action.
     */
    public final void reportError(Integer itemId, DownloadResult error) {
        Intrinsics.checkNotNullParameter(error, "error");
        DownloadItem item = findDownloadItem(itemId);
        if (item != null) {
            DownloadItem errorItem = DownloadItemExtensionsKt.toErrorItem(item, 2131886348);
            String message = null;
            if (error.isNetworkError()) {
                Context messageContext = this.getContext();
                if (messageContext != null) {
                    message = messageContext.getString(2131886391);
                }
            } else if (error.isIoError()) {
                Context messageContext = this.getContext();
                if (messageContext != null) {
                    message = messageContext.getString(2131886782);
                }
            }

            if (message != null) {
                errorItem.setPath(message);
                errorItem.setEnabled(true);
                errorItem.setTintRes(2131296260);
            }

            Context context = this.getContext();
            if (context != null) {
                int id = item.getUniqueId();
                Throwable throwable = error.getError();
                String errorText = "";
                if (throwable != null) {
                    String throwableMessage = throwable.getMessage();
                    if (throwableMessage != null) {
                        errorText = throwableMessage;
                    }
                }
                ContextUtilsKt.logDownloadStatus(context, true, id, errorText);
            }

            this.updateAndRefresh(errorItem);
        }

    }

    /**
     * Marks the item as paused with a stopped text and drops its queue entry. If the queue is then
     * empty the notification shows the stopped text rather than the finished one, otherwise the
     * next head is presented.
     */
    public final void handleStopped(Integer itemId) {
        DownloadItem item = this.findDownloadItem(itemId);
        if (item != null) {
            DownloadItem.PausedItem pausedItem = DownloadItemExtensionsKt.toPausedItem(item);
            pausedItem.setTextRes(2131886351);
            DownloadsView view = this.getView();
            if (view != null) {
                DownloadsView.DefaultImpls.updateDownloadItemAndView(view, pausedItem, false, 2, (Object)null);
            }

            int id = item.getUniqueId();
            Iterator<DownloadTaskDetails> iterator = getDownloads(this).iterator();
            DownloadTaskDetails task = null;
            while (iterator.hasNext()) {
                DownloadTaskDetails next = iterator.next();
                if (next.getDownloadItem().getUniqueId() == id) {
                    task = next;
                    break;
                }
            }

            if (task != null) {
                getDownloads(this).remove(task);
                task.getDownloadItem();
            }

            if (this.downloads.isEmpty()) {
                Context context = this.getContext();
                String text = "Download Stopped";
                if (context != null) {
                    String string = context.getString(2131886386);
                    if (string != null) {
                        text = string;
                    }
                }

                updateNotificationText(text);
            } else {
                this.showActiveDownload();
            }
        }

    }

    /**
     * Holds the size lookup: getSize uses the sound table for SOUNDS and the picture table for any
     * other type, so getSize(0, PICTURES) returns the first picture entry.
     */
    public static final class Companion {

        private Companion() {
            super();
        }

        public final long getSize(int index, DownloadsType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            long size;
            if (type == DownloadsType.SOUNDS) {
                size = DownloadQueueController.getSoundSizes()[index];
            } else {
                size = DownloadQueueController.getPictureSizes()[index];
            }

            return size;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
