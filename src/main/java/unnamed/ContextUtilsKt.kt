/*
 * Extension helpers shared by screens for analytics, navigation, permissions, email, keyboard,
 * clipboard, formatting and the user's card database. Events pass through logEvent, which always
 * records them in the app preferences and then may send them to Firebase or start a background
 * config request. backupDatabase copies cards_db into the cache on an io thread, checks the copy
 * on the main thread and uploads it through BackupResultCallback. createBackup instead copies
 * cards_db to a dated file on storage. Most helpers report exceptions through reportThrowable
 * instead of throwing them.
 */
@file:JvmName("ContextUtilsKt")

package unnamed

import android.app.NotificationManager
import android.content.ComponentName
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.dordario.eew.R
import com.dordario.eew.libraries.customTabs.BrowserFallback
import com.dordario.eew.libraries.customTabs.CustomTabsHelper
import com.dordario.eew.util.InstallationIdProvider
import com.dordario.eew.util.StoragePaths
import com.dordario.eew.network.RequestManager
import com.dordario.eew.util.preferences.AppPreferences
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import com.dordario.eew.util.preferences.AppSecurePreferences
import com.dordario.eew.util.preferences.AppSettings
import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel
import com.dordario.eew.view.main.MainActivity
import com.dordario.eew.view.settings.backup.objects.BackupOfflineType
import com.dordario.eew.view.unit.UnitActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Context.isLandscape(): Boolean = resources.configuration.orientation == ORIENTATION_LANDSCAPE

/**
 * From API 23 the active network's transports are checked, on older versions the active network's
 * type. On each path only the three listed codes count as connected, and a missing network or
 * capability object gives false. Whether the internet can actually be reached is not tested.
 */
internal fun Context.isNetworkAvailable(): Boolean {
    val systemService = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= 23) {
        val activeNetwork = systemService.activeNetwork ?: return false
        val networkCapabilities = systemService.getNetworkCapabilities(activeNetwork) ?: return false
        if (!networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(0) &&
            !networkCapabilities.hasTransport(3)
        ) {
            return false
        }
        return true
    }
    val activeNetworkInfo = systemService.activeNetworkInfo ?: return false
    val type = activeNetworkInfo.type
    if (type != 0 && type != 1 && type != 9) {
        return false
    }
    return true
}

/**
 * Locking picks the code that matches the current orientation (landscape gives 0, otherwise 1), so
 * the screen stays as it is. Unlocking also clears window flag 16 and chooses its code by SDK
 * level.
 */
internal fun FragmentActivity.setOrientationLocked(locked: Boolean) {
    val requested = if (locked) {
        if (isLandscape()) {
            0
        } else {
            1
        }
    } else {
        this.window.clearFlags(16)
        if (Build.VERSION.SDK_INT >= 18) {
            13
        } else {
            4
        }
    }
    setRequestedOrientation(requested)
}

/**
 * Every event is stored through updateEventInMap, even when both flags are off. With the defaults
 * it also goes to Firebase under event.name and is not reported to the server.
 */
internal fun Context.logEvent(event: Event, logFirebase: Boolean = true, reportToServer: Boolean = false) {
    AppPreferences.INSTANCE.updateEventInMap(event)
    if (logFirebase) {
        logFirebaseEvent(this, event.name, event.toBundle())
    }
    if (reportToServer) {
        requestDeRegistration(this)
    }
}

/**
 * The record is stamped with the current time and logged with logFirebase false, so it is only
 * stored locally.
 */
internal fun Context.logDownloadStatus(downloadFailed: Boolean, downloadedItem: Int, exceptionMessage: String) {
    val itemInfo = Event.DownloadItemInfo()
    itemInfo.setDownloadFailed(downloadFailed)
    itemInfo.setDownloadedItem(downloadedItem)
    itemInfo.setExceptionMessage(exceptionMessage)
    itemInfo.setTime(Date().time)
    val statusEvent = Event.DownloadStatusEvent()
    statusEvent.setItem(itemInfo)
    logEvent(statusEvent, false)
}

/**
 * Calls requestAppConfig for this installation on an io thread, and NoopResultCallback discards
 * the response. The try covers only building and subscribing the chain, because the callable
 * itself runs later on the io scheduler.
 */
private fun requestDeRegistration(context: Context) {
    try {
        Completable.fromCallable {
            RequestManager.Companion.getInstance().requestAppConfig(
                0,
                InstallationIdProvider.getInstallationId(context),
                NoopResultCallback
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

internal fun Context.logExtraFeatures(userInterested: Boolean) {
    val extraFeaturesEvent = Event.ExtraFeaturesEvent()
    extraFeaturesEvent.setUserInterested(userInterested)
    logEvent(extraFeaturesEvent)
}

/**
 * Firebase failures are reported and swallowed here, so analytics do not interrupt the caller.
 */
private fun logFirebaseEvent(context: Context, name: String, bundle: Bundle?) {
    try {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

internal fun Context.logAppRated(rated: Boolean) {
    try {
        val installationId = InstallationIdProvider.getInstallationId(applicationContext)
        // A logged-in user is identified by uid and anyone else by installation id. The
        // installation id is read in both cases.
        val userInfo = if (AppSecurePreferences.INSTANCE.isLoggedIn()) AppSecurePreferences.INSTANCE.getUserInfo().uid else installationId
        val ratedEvent = Event.AppRatedEvent()
        ratedEvent.setUser(userInfo)
        ratedEvent.setRated(rated)
        ratedEvent.times.add(Date().time)
        logEvent(ratedEvent)
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

internal fun Context.logBookLearning(bookId: Int, unitIndex: Int) {
    logEvent(Event.BookLearningEvent(bookId, unitIndex), false)
}

/**
 * A non-null flags value replaces the intent's flags rather than adding to them. The slide
 * transition is set right after startActivity so that it applies to this launch.
 */
internal fun FragmentActivity.openScreen(targetClass: Class<*>, bundle: Bundle?, flags: Int? = null) {
    val intent = Intent(this, targetClass)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    if (flags != null) {
        intent.setFlags(flags)
    }
    startActivity(intent)
    overridePendingTransition(R.anim.from_right_anim, R.anim.to_left_anim)
}

/**
 * A failure, such as no app being able to view the URL, is reported and dropped, and the caller
 * gets no signal.
 */
internal fun Context.openUrl(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    } catch (e: Exception) {
        e.reportThrowable(false)
    }
}

/**
 * The store's own intent is tried first with ACTION_EDIT; if that throws, the web URL is opened
 * with ACTION_VIEW. The fallback runs inside the catch, so an exception from it reaches the
 * caller.
 */
internal fun Context.openStoreListing() {
    try {
        val intent = Intent(Intent.ACTION_EDIT, Uri.parse(getString(R.string.app_store_intent)))
        startActivity(intent)
    } catch (e: Exception) {
        e.reportThrowable(false)
        val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store_url)))
        startActivity(intent2)
    }
}

/**
 * Returns true once the tab has been handed to CustomTabsHelper with a BrowserFallback, and false
 * if building or launching throws.
 */
internal fun Context.openCustomTab(url: String?): Boolean {
    try {
        val customTabsIntent = CustomTabsIntent.Builder()
            .addDefaultShareMenuItem()
            .setToolbarColor(resources.getColor(R.color.toolbar_color))
            .setShowTitle(true)
            .build()
        CustomTabsHelper.prepare(this, customTabsIntent.intent)
        CustomTabsHelper.launch(this, customTabsIntent, Uri.parse(url), BrowserFallback())
        return true
    } catch (e: Exception) {
        e.reportThrowable(true)
        return false
    }
}

/**
 * IdCodec splits the single encoded id into book id, unit number and local word index.
 */
internal fun FragmentActivity.openWordById(encodedId: Int) {
    openWordLocation(IdCodec.decodeBookId(encodedId), IdCodec.toUnitNumber(encodedId), IdCodec.localIndex(encodedId))
}

/**
 * The checks run in order. The book's flag in InfoStore must be on, otherwise the not-enough-coin
 * toast shows. Next, table Book<bookId> must be complete (bookId 4 checks Book4), otherwise a
 * toast shows with the book id filled in. Only after both pass does UnitActivity open, with
 * finish_activity true and the three ids.
 */
internal fun FragmentActivity.openWordLocation(bookId: Int, unitId: Int, wordId: Int) {
    try {
        if (!InfoStore.INSTANCE.isFlagEnabled(this, bookId)) {
            ToastHelper.showToast(this, R.string.not_enough_coin_text)
        } else if (BookDatabase.isTableComplete(this, "Book$bookId")) {
            openScreen(
                UnitActivity::class.java,
                bundleOf(
                    "finish_activity" to true,
                    "book_id" to bookId,
                    "unit_id" to unitId,
                    "word_id" to wordId
                )
            )
        } else {
            ToastHelper.showToast(this, formatIntString(bookId, R.string.book_content_error_message))
        }
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

/**
 * Results come back to this fragment under request code 103. That is the same code and permission
 * pair used by requestStoragePermissionActivity.
 */
internal fun Fragment.requestStoragePermissionFragment() {
    requestPermissions(
        arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ),
        103
    )
}

/**
 * Called by ConfirmCallback once logout is confirmed; the result reaches the activity's permission
 * callback under code 103.
 */
internal fun FragmentActivity.requestStoragePermissionActivity() {
    ActivityCompat.requestPermissions(
        this,
        arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ),
        103
    )
}

/**
 * When the fragment is detached, activity is null and the task is silently dropped.
 */
internal fun Fragment.runOnActivityThread(task: Runnable) {
    activity?.runOnUiThread(task)
}

/**
 * The body starts with a marker block holding the installation id and OS version, then the
 * greeting string. The subject gets the app version and release name appended. ACTION_SENDTO with
 * a mailto: URI limits handlers to email apps, and if none resolves nothing happens.
 */
internal fun Context.sendSupportEmail(emailRes: Int = R.string.email_default_text, subjectRes: Int = R.string.email_subject_text) {
    val strBuilder = StringBuilder("-----DO NOT DELETE!-----\n")
        .append("Installation ID (For tracking errors) : ")
        .append(InstallationIdProvider.getInstallationId(this))
        .append("\nOS Version : ")
        .append(Build.VERSION.RELEASE)
        .append("\n---------------------\n")
        .append(getString(R.string.dear_developer_text))
        .append("\n")
        .toString()

    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(emailRes)))
        putExtra(Intent.EXTRA_SUBJECT, getString(subjectRes) + " • v7.5.2 (" + getString(R.string.release_name_text) + ")")
        putExtra(Intent.EXTRA_TEXT, strBuilder)
    }
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/**
 * Uses the same mailto: pattern as sendSupportEmail, but with the caller's address and subject and
 * no body. It does nothing when no email app resolves.
 */
internal fun sendEmail(context: Context, email: String, subject: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

/**
 * SHOW_FORCED toggles the keyboard, so a keyboard that is already shown gets hidden.
 */
internal fun Context.toggleSoftKeyboard() {
    try {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

/**
 * cancelable(false) stops dismissal by back press or outside touch. The confirm button runs
 * ConfirmCallback, which requests the storage permissions and then runs onConfirm.
 */
internal fun FragmentActivity.showLogoutConfirmDialog(onConfirm: (() -> Unit)? = null) {
    DialogExtensions.showTitleMessageDialog(
        this,
        R.string.logout_title_text,
        buildLogoutMessage()
    ) {
        // The block runs against the dialog being built.
        it.cancelable(false)
        it.positiveButton(
            R.string.settings_title_confirm_text,
            click = ConfirmCallback(this@showLogoutConfirmDialog, onConfirm)
        )
    }
}

/**
 * A manual call (isAutomatic false) skips both the auto-backup setting and the timestamp expiry
 * check. The guards run in order: logged in, has purchased items, database changed. Each failed
 * guard sends its message resource to callback and stops. An automatic call whose timestamp has
 * not expired stops without calling callback at all.
 */
internal fun Context.backupDatabase(isAutomatic: Boolean, callback: ((Int) -> Unit)? = null) {
    if (!isAutomatic || AppSettings.INSTANCE.isAutoBackupOnline()) {
        try {
            if (!AppSecurePreferences.INSTANCE.isLoggedIn()) {
                callback?.invoke(R.string.backup_user_not_logged_message)
            } else if (!AppSecurePreferences.INSTANCE.hasPurchasedItems()) {
                callback?.invoke(R.string.backup_purchased_items_message)
            } else if (!AppPreferencesNonBackup.INSTANCE.isUserDatabaseChanged2()) {
                callback?.invoke(R.string.backup_data_changes_message)
            } else if (!isAutomatic || AppPreferencesNonBackup.INSTANCE.isUserDataStoreTimeStampExpired()) {
                DatabaseHelper.ensureCreated()
                // Copies cards_db to cacheDir/backupDb on an io thread, overwriting any earlier
                // copy, and handles the result on the main thread.
                Single.fromCallable {
                    val databasePath = this.getDatabasePath("cards_db")
                    val file = File(this.cacheDir.absolutePath, "backupDb")
                    databasePath.copyTo(file, true).wrap()
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { result, error ->
                    if (error != null) {
                        error.reportThrowable(true)
                    } else {
                        val file = result.value
                        if (file != null) {
                            try {
                                // The repository is reopened before the copy is checked. A failure
                                // here is reported, but the upload still goes ahead.
                                DatabaseHelper.getRepository(this).ensureOpen()
                            } catch (e: Exception) {
                                e.reportThrowable(true)
                            }
                            val absolutePath = file.absolutePath
                            // Only a copy that contains card_table is uploaded. Otherwise callback
                            // never runs and the cache copy is left in place.
                            if (CardMapper.INSTANCE.hasTable(absolutePath, "card_table")) {
                                RequestManager.Companion.getInstance().uploadDatabase(
                                    0,
                                    file,
                                    BackupResultCallback(callback, file)
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.reportThrowable(true)
        }
    }
}

/**
 * Runs only when badge notifications are enabled. The count is taken on an io thread, and the
 * badge gets -1 when no value was produced.
 */
internal fun Context.refreshBadgeCount() {
    if (AppPreferencesNonBackup.INSTANCE.isBadgeNotificationEnable2()) {
        Single.fromCallable { countAllItems().wrap() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { result, error ->
            if (error != null) {
                error.reportThrowable()
            } else {
                val num = result.value
                NotificationHelper.showBadgeNotification(this, if (num != null) num.toInt() else -1)
            }
        }
    }
}

/**
 * An empty string and JSON that parses to null both give an empty list, so callers get a list
 * rather than null.
 */
private fun parsePurchaseItems(s: String): List<PurchaseItemModel> {
    return if (s.isNotEmpty()) {
        s.fromJsonWithType<List<PurchaseItemModel>>(
            object : TypeToken<List<PurchaseItemModel>>() {}.type
        ) ?: emptyList()
    } else {
        emptyList()
    }
}

/**
 * If the clipboard service is unavailable, the safe cast yields null and nothing is copied.
 */
internal fun Context.copyToClipboard(text: String, label: String) {
    val newPlainText = ClipData.newPlainText(label, text)
    (getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(newPlainText)
}

/**
 * Backups go to internal storage without the write permission and to the shared backup path with
 * it. The file name is backup-<yyyy-MM-dd>-<kind>, so a logout backup becomes
 * backup-<date>-Logout.
 */
internal fun Context.createBackup(backupType: BackupOfflineType) {
    try {
        val directory = if (!hasStoragePermission()) {
            StoragePaths.getInternalDirectory(this)
        } else {
            StoragePaths.getBackupPath()
        }
        val file = directory.toFile
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        val date = Date()
        val locale = Locale.ENGLISH
        // Locale.ENGLISH keeps the date digits the same whatever the device locale is.
        val format = SimpleDateFormat("yyyy-MM-dd", locale).format(date)
        val str = when (backupType) {
            BackupOfflineType.APP_UPDATE -> String.format(locale, "App-Update-%s", "7.5.2")
            BackupOfflineType.LOGOUT -> "Logout"
            BackupOfflineType.AUTO_BACKUP -> "Auto-backup"
        }
        val fileName = String.format(locale, "backup-%s-%s", format, str)
        var newFile = File(directory, fileName)
        // If the chosen directory cannot be written, the same file name is used in the fallback
        // directory instead.
        if (newFile.parentFile?.canWrite() != true) {
            val externalFilesDirectory = StoragePaths.getFallbackDirectory(this)
            newFile = File(externalFilesDirectory, fileName)
            if (!newFile.exists() || !newFile.isDirectory) {
                newFile.parentFile?.mkdirs()
            }
        }
        if (newFile.parentFile?.exists() == false) {
            newFile.parentFile?.mkdirs()
        }
        val databasePath = this.getDatabasePath("cards_db")
        // overwrite is false, so a second backup of the same kind on the same day throws and ends
        // in the catch. The first file stays unchanged.
        databasePath.copyTo(newFile, false)
    } catch (e: Exception) {
        e.reportThrowable(false)
    }
}

/**
 * Uses the default locale, so digits may follow the device's locale. formatIntStringEnglish
 * formats with Locale.ENGLISH instead.
 */
internal fun Context.formatIntString(value: Int, formatRes: Int): String {
    val string = getString(formatRes)
    return String.format(string, value)
}

internal fun Context.formatTextString(text: String, formatRes: Int): String {
    val string = getString(formatRes)
    return String.format(string, text)
}

internal fun Context.formatIntStringEnglish(value: Int, formatRes: Int): String {
    val string = getString(formatRes)
    return String.format(Locale.ENGLISH, string, value)
}

/**
 * use closes the cursor after its count is read. A null cursor or any exception gives 0.
 */
internal fun Context.countItems(tableId: Int): Int {
    return try {
        DatabaseHelper.getRepository(this).getDueCards(tableId)?.use { it.count } ?: 0
    } catch (e: Exception) {
        e.reportThrowable(true)
        0
    }
}

internal fun Context.fetchCount(id: Int): Int {
    return try {
        DatabaseHelper.getRepository(this).countMasteredWords(id) ?: 0
    } catch (e: Exception) {
        e.reportThrowable(true)
        0
    }
}

internal fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

internal fun Context.getDrawableCompat(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

internal fun Context.countTypeSeven(): Int = countItems(7)

internal fun Context.getTypefaceRes(fontRes: Int): Typeface? = ResourcesCompat.getFont(this, fontRes)

/**
 * Only the write permission is checked, although both the read and write permissions are
 * requested.
 */
internal fun Context.hasStoragePermission(): Boolean =
    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") ==
        PackageManager.PERMISSION_GRANTED

internal fun Context.getNotificationManager(): NotificationManager? =
    getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

internal fun Context.getBillingItems(): List<PurchaseItemModel> = parsePurchaseItems(InfoStore.INSTANCE.getItemsJson(this))

internal fun getPurchasedItems(): List<PurchaseItemModel> = parsePurchaseItems(AppSecurePreferences.INSTANCE.purchasedDataJson)

/**
 * The typed array is recycled before returning. defaultValue is returned when the index holds no
 * resource id.
 */
internal fun Context.getResourceIdAt(arrayRes: Int, index: Int, defaultValue: Int): Int {
    val obtainTypedArray = resources.obtainTypedArray(arrayRes)
    val resourceId = obtainTypedArray.getResourceId(index, defaultValue)
    obtainTypedArray.recycle()
    return resourceId
}

internal fun Context.countAllItems(): Int = countItems(0)

internal fun Context.getIdList(): List<Int> = DatabaseHelper.getRepository(this).getDueCardCounts()

/**
 * Joins the three logout message strings with newlines to form the body of the logout dialog.
 */
private fun Context.buildLogoutMessage(): String {
    return this.getString(R.string.logout_message_1_text) +
        "\n" + this.getString(R.string.logout_message_2_text) +
        "\n" + this.getString(R.string.logout_message_3_text)
}

internal fun Context.hideKeyboard(view: android.view.View) {
    try {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

/**
 * attachToRoot defaults to false, so the inflated view itself is returned and viewGroup only
 * supplies layout parameters.
 */
internal fun Context.inflateLayout(layoutRes: Int, viewGroup: android.view.ViewGroup?, attachToRoot: Boolean = false): android.view.View {
    val from = LayoutInflater.from(this)
    return from.inflate(layoutRes, viewGroup, attachToRoot)
}

/**
 * With no billing items this returns false. An index from 1 upward reads slot index - 1 (index 2
 * reads slot 1). An index outside the slots throws and also ends as false.
 */
internal fun Context.isSlotOwned(index: Int): Boolean {
    try {
        val billingItems = getBillingItems()
        if (billingItems.isNotEmpty()) {
            val ownedSlots = SkuCatalog.INSTANCE.markOwnedSlots(billingItems)
            // Index 0 asks whether every slot is owned
            return if (index == 0) {
                ownedSlots.all { it == 1 }
            } else {
                ownedSlots[index - 1] == 1
            }
        }
        return false
    } catch (e: Exception) {
        e.reportThrowable(false)
        return false
    }
}

/**
 * Starts the launcher activity in a new task, clearing the old one, so every screen is built
 * again from the stored data. The process goes on, so the caller's code after this still runs.
 */
internal fun Context.restartApp() {
    // Falls back to MainActivity when the package has no launch intent or the intent has no
    // component.
    val component = packageManager.getLaunchIntentForPackage(packageName)?.component
        ?: ComponentName(this, MainActivity::class.java)
    startActivity(Intent.makeRestartActivityTask(component))
}
