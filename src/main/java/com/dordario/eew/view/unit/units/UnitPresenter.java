/*
 * Runs the unit list screen of a book. When attached, it sets the toolbar title, builds the unit
 * models on the io scheduler through WordLoader, binds them to a new UnitsAdapter, and can open a
 * unit named in the arguments. A unit download follows one path: startDownload hands a request to
 * the lazily created downloader, which reports back through the AnimatorEventListener callbacks.
 * Progress records the task in currentTask so a back press can cancel it. Completion unzips the
 * file through handleDownloadId, and failure deletes the partial zip. loadArguments must run
 * before onAttach because bookId drives the title, the query, the icon and every storage path.
 */
package com.dordario.eew.view.unit.units;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.eew.R;
import com.dordario.eew.util.StoragePaths;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.AnimatorEventListener;
import unnamed.AppUtilsKt;
import unnamed.BasePresenter;
import unnamed.ContextUtilsKt;
import unnamed.DialogHelper;
import unnamed.DownloadLibrary;
import unnamed.DownloadResult;
import unnamed.DownloadResult2;
import unnamed.DownloaderFactory;
import kotlin.jvm.internal.Lambda;
import unnamed.ListState;
import unnamed.Result;
import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * The static accessors at the end of the class let WordLoader, UnzipSuccessAction and the Rx
 * callback reach private state.
 */
public final class UnitPresenter extends BasePresenter<UnitsView> implements UnitsPresenter, AnimatorEventListener {
    /**
     * Starts as an empty list and is replaced only by a non-empty successful load; onUnitsClicked
     * reads it with a 1-based position.
     */
    private List<UnitModel> words;
    private UnitsAdapter adapter;
    /**
     * Defaults apply until loadArguments runs; unitId -1 means no unit is opened automatically.
     */
    private int bookId;
    private int unitId;
    private int wordId;
    /**
     * Set on every progress callback and cleared on completion or failure, so a back press cancels
     * only a download in flight.
     */
    private DownloadResult2 currentTask;
    /**
     * Holds the downloader so that it is built on first use, with this presenter as its listener.
     */
    private final Lazy downloaderLazy;
    /**
     * True only until the first onAttach finishes, so a later re-attach does not reopen the unit
     * from the arguments.
     */
    private boolean autoSelectPending;
    private final WeakReference<UnitsView> viewReference;

    public UnitPresenter(WeakReference<UnitsView> viewWeakReference) {
        super();
        this.viewReference = viewWeakReference;
        this.bookId = 1;
        this.unitId = -1;
        this.wordId = -1;
        this.words = CollectionsKt.emptyList();
        this.autoSelectPending = true;
        // Creates the downloader lazily, with this presenter as its listener
        final class DownloaderInit extends Lambda<DownloadLibrary<DownloadResult2>> implements Function0<DownloadLibrary<DownloadResult2>> {
            @Override
            public final DownloadLibrary<DownloadResult2> invoke() {
                return DownloaderFactory.INSTANCE.createDownloader(UnitPresenter.this);
            }

            DownloaderInit() {
                super(0);
            }
        }
        this.downloaderLazy = LazyKt.lazy(new DownloaderInit());
    }

    @Override
    public boolean isUnitDownloaded(int unitNumber) {
        return StoragePaths.INSTANCE.isUnitDownloaded(this.bookId, unitNumber);
    }

    @Override
    public void onUnitsClicked(int position, int wordPosition) {
        // Positions are 1-based, so position 3 checks words[2]. When words is shorter, for example
        // still the initial empty list, the lock check is skipped and navigation goes ahead.
        int index = position - 1;
        if (this.words.size() > index && !this.words.get(index).isUnlocked()) {
            UnitsView view = this.getView();
            if (view != null) {
                // A locked unit gets an info dialog and the screen navigates back instead of
                // opening the unit.
                DialogHelper.DialogHelperDefaults.showInfo$default(view, 2131886866, null, 2, null);
            }
            UnitsView view2 = this.getView();
            if (view2 != null) {
                view2.navigateBack();
            }
        } else {
            UnitsView view = this.getView();
            if (view != null) {
                view.navigateToUnit(this.bookId, position, wordPosition);
            }
        }
    }

    @Override
    public void loadArguments(Bundle bundle) {
        // Only a null bundle gives these defaults; a present bundle without a key yields 0, since
        // Bundle.getInt returns 0 for missing keys.
        this.bookId = bundle == null ? 1 : bundle.getInt("book_id");
        this.unitId = bundle == null ? -1 : bundle.getInt("unit_id");
        this.wordId = bundle == null ? -1 : bundle.getInt("word_id");
    }

    @Override
    public WeakReference<UnitsView> getViewRef() {
        return this.viewReference;
    }

    @Override
    public void onMoveStarting(DownloadResult2 task) {
        // Completion callback: currentTask is cleared first so that a back press no longer tries
        // to cancel. A null task or item id goes to the error branch of handleDownloadId.
        this.currentTask = null;
        this.handleDownloadId(task == null ? null : task.getItemId());
    }

    @Override
    public void destroy() {
        // Stops every download; if nothing was downloaded yet, this call creates the lazy
        // downloader first.
        this.getDownloader().stopAll();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Only the ads item is consumed, by navigating back. Any other item returns false so it
        // can be handled elsewhere.
        if (menuItem.getItemId() == R.id.ads) {
            UnitsView view = this.getView();
            if (view != null) {
                view.navigateBack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onChangeStarting(DownloadResult2 task, DownloadResult e) {
        // Failure callback: it closes the progress dialog, shows an error and reports the cause,
        // then deletes the partial zip. itemId stays 0 when the task or its id is null.
        this.currentTask = null;
        UnitsView view = this.getView();
        int itemId = 0;
        if (view != null) {
            view.showProgressBarDialog(false, -1);
        }
        UnitsView view3 = this.getView();
        if (view3 != null) {
            DialogHelper.DialogHelperDefaults.showError$default(view3, 2131886348, null, 2, null);
        }
        Throwable error = e.getError();
        if (error != null) {
            AppUtilsKt.reportThrowable(error, false, true);
        }
        if (task != null) {
            Integer taskItemId = task.getItemId();
            if (taskItemId != null) {
                itemId = taskItemId;
            }
        }
        StoragePaths.INSTANCE.getUnitZipFile(this.bookId, itemId).delete();
    }

    @Override
    public void onAddStarting(DownloadResult2 task) {
    }

    @Override
    public void onAttach(FragmentActivity fragmentActivity) {
        // The title and load come first; the auto-select runs while the load may still be pending,
        // then the flag is cleared.
        super.onAttach(fragmentActivity);
        this.showTitle(fragmentActivity);
        this.loadWordsInBackground(fragmentActivity);
        this.autoSelectWord();
        this.autoSelectPending = false;
    }

    @Override
    public void onDownloadClicked(int unitNumber) {
        this.startDownload(unitNumber);
    }

    @Override
    public void onMoving(DownloadResult2 source, long completed, long total) {
        // completed is passed to the view truncated to int, and total is ignored.
        this.currentTask = source;
        UnitsView view = this.getView();
        if (view != null) {
            view.setProgressPercent((int) completed, false);
        }
    }

    @Override
    public void handleBackPressed() {
        // Runs only after at least one progress callback set currentTask. A failure to cancel is
        // reported instead of being thrown out of the back-press handler.
        try {
            DownloadResult2 downloadResult2 = this.currentTask;
            if (downloadResult2 != null) {
                this.getDownloader().cancel(downloadResult2);
            }
        } catch (Exception e) {
            AppUtilsKt.reportThrowable(e, false, true);
        }
    }

    @Override
    public void onRemoveStarting(DownloadResult2 task) {
    }

    private final void notifyAdapter(int progress) {
        // Unit numbers are 1-based and adapter rows 0-based, so unit 4 refreshes row 3. Before the
        // first bind the adapter is null and nothing happens.
        RecyclerView.Adapter adapterR = this.adapter;
        if (adapterR != null) {
            adapterR.notifyItemChanged(progress - 1);
        }
    }

    private final void bindAdapter(List<UnitModel> words, int unitIconResId) {
        // A fresh adapter is built on each bind and replaces the previous one in both the view and
        // the field.
        UnitsAdapter unitsAdapter = new UnitsAdapter(words, this, unitIconResId);
        UnitsView view = this.getView();
        if (view != null) {
            view.setUnitsAdapter(unitsAdapter);
        }
        this.adapter = unitsAdapter;
    }

    private final void autoSelectWord() {
        int unitId = this.unitId;
        // The stored unitId is passed as the 1-based position, so the lock check in onUnitsClicked
        // applies to it too.
        if (unitId != -1 && this.autoSelectPending) {
            this.onUnitsClicked(unitId, this.wordId);
        }
    }

    private final void buildUnitItems(Context context) {
        int unitIconResId = this.getUnitIconResId(context);
        // Fallback when loading fails: 15 locked units numbered 1 to 15, each titled from the
        // formatted number. The title is empty if context is null or formatting gives null.
        List<UnitModel> list = new ArrayList<>(15);
        int i = 0;
        // i starts at 0, so this guard always passes and the loop runs exactly 15 times.
        if (i < 15) {
            String title;
            do {
                String title2 = "";
                if (context != null) {
                    title = ContextUtilsKt.formatIntString(context, i + 1, 2131887127);
                    if (title != null) {
                        title2 = title;
                    }
                }
                UnitModel unitModel = new UnitModel(title2);
                unitModel.setProgress(i + 1);
                unitModel.setUnlocked(false);
                list.add(unitModel);
                i = i + 1;
            } while (i < 15);
        }
        this.bindAdapter(list, unitIconResId);
    }

    private final void showTitle(FragmentActivity fragmentActivity) {
        // Falls back to the literal "Unit" when there is no activity or formatting returns null.
        String title = "Unit";
        if (fragmentActivity != null) {
            String str = ContextUtilsKt.formatIntString(fragmentActivity, this.bookId, 2131886252);
            if (str != null) {
                title = str;
            }
        }
        UnitsView view = this.getView();
        if (view != null) {
            view.setToolbarTitle(title);
        }
    }

    private final void loadWordsInBackground(FragmentActivity fragmentActivity) {
        UnitsView view = this.getView();
        if (view != null) {
            // Every outcome of the load below hides this progress indicator again.
            view.showProgress(true, 2131886684);
        }
        if (fragmentActivity != null) {
            // Builds the unit list on the io scheduler and delivers it on the main thread
            Single.fromCallable(new WordLoader(fragmentActivity, this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer() {
                // On error the throwable is reported, an error is shown and the 15 locked fallback
                // units are bound. On success a non-empty list is stored and bound. A null or
                // empty list only shows an error, leaving words and the adapter as they were.
                public final void onResult(Result<List<? extends UnitModel>> result, Throwable th) {
                    int i = 1;
                    if (th != null) {
                        UnitsView view = UnitPresenter.getViewStatic(UnitPresenter.this);
                        if (view != null) {
                            view.showProgress(false, -1);
                        }
                        AppUtilsKt.reportThrowable(th, true, true);
                        UnitsView view2 = UnitPresenter.getViewStatic(UnitPresenter.this);
                        if (view2 != null) {
                            DialogHelper.DialogHelperDefaults.showError$default(view2, 2131886291, null, 2, null);
                        }
                        UnitPresenter.buildUnitItemsStatic(UnitPresenter.this, fragmentActivity);
                    } else {
                        List value = result.getValue();
                        UnitsView view3 = UnitPresenter.getViewStatic(UnitPresenter.this);
                        if (view3 != null) {
                            view3.showProgress(false, -1);
                        }
                        // i is 1 here, so the expression is nonzero exactly when the list is null
                        // or empty, which sends control to the error branch.
                        if ((value == null || value.isEmpty() ? i : 0) == 0) {
                            UnitPresenter.setWords(UnitPresenter.this, value);
                            UnitPresenter.showUnitListStatic(UnitPresenter.this, fragmentActivity, value);
                        } else {
                            UnitsView uv = UnitPresenter.getViewStatic(UnitPresenter.this);
                            if (uv != null) {
                                DialogHelper.DialogHelperDefaults.showError$default(uv, 2131886291, null, 2, null);
                            }
                        }
                    }
                }

                @Override
                public void accept(Object o, Object o1) {
                    onResult((Result<List<? extends UnitModel>>) o, (Throwable) o1);
                }
            });
        }
    }

    private final DownloadLibrary<DownloadResult2> getDownloader() {
        // The first call runs DownloaderFactory.createDownloader; later calls return the same
        // instance.
        return (DownloadLibrary<DownloadResult2>) this.downloaderLazy.getValue();
    }

    private final int getUnitIconResId(Context context) {
        TypedArray typedArray = null;
        if (context != null) {
            Resources resources;
            if ((resources = context.getResources()) != null) {
                // The typed array is indexed by bookId, so book 2 takes entry 2. A null context or
                // missing entry keeps the default resource.
                typedArray = resources.obtainTypedArray(2130903042);
            }
        }
        int iconResId = 2131230812;
        if (typedArray != null) {
            iconResId = typedArray.getResourceId(this.bookId, 2131230812);
        }
        if (typedArray != null) {
            // The array is recycled after the single read and is not kept.
            typedArray.recycle();
        }
        return iconResId;
    }

    private final void handleDownloadId(Integer downloadId) {
        // A null id cannot be mapped to a zip file, so it ends the download with an error and
        // closes the dialog.
        if (downloadId == null) {
            UnitsView view = this.getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showError$default(view, 2131887125, null, 2, null);
            }
            UnitsView view4 = this.getView();
            if (view4 != null) {
                view4.showProgressBarDialog(false, -1);
            }
        } else {
            UnitsView view = this.getView();
            if (view != null) {
                // The bar is forced to 100 because the download has finished, and extraction
                // follows.
                view.setProgressPercent(100, true);
            }
            StoragePaths paths = StoragePaths.INSTANCE;
            // The zip path is rebuilt from bookId and the id, the same way startDownload chose the
            // download target.
            final File tempFile = paths.getUnitZipFile(this.bookId, downloadId);
            String folderPath = StoragePaths.getBookFolderPath(this.bookId);
            String path = tempFile.getAbsolutePath();
            final class UnzipFailureAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object v) {
                    this.invoke((Throwable) v);
                    return Unit.INSTANCE;
                }

                /**
                 * Runs if extraction fails: it shows an error and closes the dialog, but the zip
                 * is left in place.
                 */
                public final void invoke(Throwable it) {
                    UnitsView view = UnitPresenter.getViewStatic(UnitPresenter.this);
                    if (view != null) {
                        DialogHelper.DialogHelperDefaults.showError$default(view, 2131887125, null, 2, null);
                    }
                    UnitsView view3 = UnitPresenter.getViewStatic(UnitPresenter.this);
                    if (view3 != null) {
                        view3.showProgressBarDialog(false, -1);
                    }
                }

                UnzipFailureAction() {
                    super(1);
                }
            }
            // Extraction is asynchronous. Success runs UnzipSuccessAction, which deletes the zip
            // and refreshes the unit's row; failure runs the action above.
            paths.extractZipAsync(path, folderPath, new UnzipSuccessAction(tempFile, this, downloadId), new UnzipFailureAction());
        }
    }

    private final void showUnitList(Context context, List<UnitModel> list) {
        this.bindAdapter(list, this.getUnitIconResId(context));
    }

    private final void startDownload(int itemId) {
        StoragePaths paths = StoragePaths.INSTANCE;
        final File tempFile = paths.getUnitZipFile(this.bookId, itemId);
        // mkdirs creates the zip path and its parents as directories. The exists/delete step below
        // then removes that empty leaf, or an old zip, leaving only the parent folders.
        tempFile.mkdirs();
        final File parentFile = tempFile.getParentFile();
        // Without a writable parent folder no download starts, and only an error is shown.
        if (parentFile == null || !parentFile.canWrite()) {
            UnitsView view = this.getView();
            if (view != null) {
                DialogHelper.DialogHelperDefaults.showError$default(view, 2131887126, null, 2, null);
            }
        } else {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            UnitsView v = this.getView();
            if (v != null) {
                v.showProgressBarDialog(true, 2131886352);
            }
            UnitsView v2 = this.getView();
            if (v2 != null) {
                v2.setProgressPercent(0, true);
            }
            // In the request, index holds the unit number, items the unit's URLs, text the
            // destination zip path and count starts at 0.
            List<String> urls = paths.getUnitUrls(this.bookId, itemId);
            ListState request = new ListState();
            request.setIndex(itemId);
            request.setItems(urls);
            String path = tempFile.getAbsolutePath();
            request.setText(path);
            request.setCount(0);
            // Attaching the task starts the callbacks on this presenter: progress, then either
            // completion or failure.
            DownloadResult2 task = (DownloadResult2) this.getDownloader().createTask(request);
            this.getDownloader().attachListener(task);
        }
    }

    /**
     * Static bridges used by the Rx callback, the unzip actions and WordLoader, which cannot call
     * the private members directly.
     */
    public static final void buildUnitItemsStatic(UnitPresenter $self, Context context) {
        $self.buildUnitItems(context);
    }

    public static final int getBookId(UnitPresenter $self) {
        return $self.bookId;
    }

    public static final void notifyAdapterStatic(UnitPresenter $self, int progress) {
        $self.notifyAdapter(progress);
    }

    /**
     * Stores the given list as is, with an unchecked raw type.
     */
    public static final void setWords(UnitPresenter $self, List words) {
        $self.words = words;
    }

    public static final void showUnitListStatic(UnitPresenter $self, Context context, List words) {
        $self.showUnitList(context, words);
    }

    public static final UnitsView getViewStatic(UnitPresenter $self) {
        return $self.getView();
    }
}
