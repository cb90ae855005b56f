/*
 * Shared helpers for error reporting, main-thread scheduling, LiveData updates, dialogs, deep-link
 * dispatch, JSON handling, TLS setup and small formatting jobs. Errors from many helpers flow into
 * reportThrowable, which logs locally, stores the message in non-backup preferences and, only for
 * release builds, forwards each distinct stack trace once to the crash services. Delayed and
 * cancelled main-thread work shares one lazily created Handler, so a Runnable posted through
 * runOnMainDelayed can be removed with cancelMainCallback. Server popups and deep-link strings
 * pass through showServerMessageDialog into handleDeepLink, which picks an action from the URI
 * scheme. JSON helpers all use getGson, so only fields marked with the Expose annotation are
 * written or read.
 */
@file:JvmName("AppUtilsKt")

package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.dordario.eew.R
import com.dordario.eew.network.TlsSSLSocketFactory
import com.dordario.eew.util.CrashReporter
import com.dordario.eew.util.encryption.Crypto
import com.dordario.eew.util.preferences.AppPreferences
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import com.dordario.eew.util.preferences.AppSecurePreferences
import com.dordario.eew.view.settings.objects.PopupConfig
import com.getkeepsafe.taptargetview.TapTarget
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat
import java.io.File
import java.lang.reflect.Type
import java.net.URI
import java.net.URLDecoder
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import javax.net.ssl.X509TrustManager
import kotlin.math.max
import kotlin.math.min

/**
 * Various utility functions used throughout the application.
 */

/**
 * Logs a debug message.
 */
fun String.logMessage() { ErrorReporter.d(this) }


fun Throwable.reportThrowable(
    reportOnServer: Boolean = false,
    saveToPrefsAsWell: Boolean = true,
) {

    // Local logging always happens first, whatever the flags, so even errors that are not sent
    // anywhere stay visible in logs.
    ErrorReporter.e(this)

    // Only the message is stored, not the stack trace, and a throwable whose message is null
    // leaves the stored value untouched.
    if (saveToPrefsAsWell) {
        message?.let {
            AppPreferencesNonBackup.INSTANCE.setLastThrownErrorStackTrace(it)
        }
    }
    // isDebugBuild is a constant false here, so in practice only reportOnServer decides whether
    // the server branch runs.
    if (isDebugBuild.not() && reportOnServer) {
        val hash = CrashReporter.getStackTraceHash(this)
        // The stack-trace hash is checked against preferences so the same failure is not reported
        // repeatedly; a hash already seen only produces a debug log line.
        if (AppPreferences.INSTANCE.isNewMessage(hash)) {
            CrashReporter.logException(this)
            // A failure inside the crash service is caught and logged so that reporting an error
            // can never throw a second one to the caller.
            try {
                val cr = FirebaseCrashlytics.getInstance()
                cr.recordException(this)
            } catch (e: Throwable) {
                ErrorReporter.e(e)
            }
        } else {
            ErrorReporter.d("Error didn't logged to server due to max error count")
        }
    }
}


fun Context.openTelegramLink(link: String = "https://t.me/sample_channel") {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(link)

    // getPackageInfo throws NameNotFoundException when the package is absent; in that case no
    // package is set and the system picks any app that handles the link.
    try {
        packageManager.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES)
        intent.setPackage("org.telegram.messenger")
    } catch (ignored: PackageManager.NameNotFoundException) {
    }

    startActivity(intent)
}

/**
 * Schedules this [Runnable] to run on the main thread after a specified delay.
 *
 * @param dly The delay in milliseconds before the runnable executes.
 */
fun Runnable.runOnMainDelayed(dly: Long) {
    mainHandler.postDelayed(this, dly)
}

/**
 * One Handler bound to the main Looper, created on first use and shared by all post and cancel
 * helpers, so removeCallbacks finds what postDelayed queued.
 */
private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Sets a LiveData's value safely.
 * If called from the main thread, it uses [MutableLiveData.setValue], otherwise it uses [MutableLiveData.postValue].
 *
 * @param o The value to set.
 * @param liveData The LiveData to update.
 */
fun <T> setLiveDataValueSafely(o: T, liveData: MutableLiveData<T>) {
    // Comparing the current thread's Looper to the main one chooses between a synchronous set and
    // postValue; postValue delivers later, and several posts before the main thread runs deliver
    // only the last value.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        liveData.value = o
    } else {
        liveData.postValue(o)
    }
}

/**
 * Sets a LiveData's value by calling the [MutableLiveData.setValue] method.
 * Call this method from the main thread.
 *
 */
fun <T> setLiveDataValue(o: T, liveData: MutableLiveData<T>) {
    liveData.value = o
}

/**
 * Posts a new value to the LiveData, which may be called from a background thread.
 * This method posts a task to the main thread to set the given value.
 *
 * @param o The new value for the LiveData.
 * @param liveData The LiveData to update.
 */
fun <T> postLiveDataValue(o: T, liveData: MutableLiveData<T>) {
    liveData.postValue(o)
}

/**
 * Generates a random alphanumeric string of 10 characters.
 * The generated string is filtered to include only letters and numbers.
 *
 * @return A random alphanumeric string.
 */
fun generateRandomString(): String {
    // Each character is drawn from codes 32 to 127, because nextInt(96) yields 0 to 95.
    val lenRng = Random()
    val sb = StringBuilder()

    var x = 0
    while (x < 10) { //string will be of length 10
        val c = (32 + lenRng.nextInt(96)).toChar() //generate char from ASCII
        // A rejected character decrements x so the x++ below cancels out, which makes the loop
        // retry until ten letters or digits are kept; the result is therefore always exactly ten
        // characters long.
        if (!(c.toString()).replace("[^a-zA-Z0-9]".toRegex(), "").isEmpty()) //add if your character is valid so it should be Alpha numeric
            sb.append(c) else x--
        x++
    }
    // Every kept character already matched the class, so this final filter leaves the string
    // unchanged.
    return sb.toString().replace("[^a-zA-Z0-9]".toRegex(), "")
}


/**
 * Executes the given [run] block on the main thread after a specified [delay].
 * The action will be executed on the main (UI) thread using a Handler.
 *
 * @param delay The delay in milliseconds before the action starts.
 * @param run The action to be executed on the main thread after the delay.
 */
fun runOnMainDelayedCallback(delay: Long, run: () -> Unit) {
    // The block is wrapped in a new Runnable, so the caller holds no reference to it and cannot
    // remove it through cancelMainCallback.
    mainHandler.postDelayed({ run() }, delay)
}

/**
 * Executes the given [run] block safely and reports any exceptions.
 * If an exception occurs, it is caught and reported by calling [reportThrowable].
 *
 * @param report Whether or not to report the exception.
 * @param run The code block to execute safely.
 * @return The result of the executed [run] block or null if an exception occurs.
 */
inline fun <R> runSafely(report: Boolean, run: () -> R): R? {
    // Only Exception is caught, so Errors still propagate; a caught failure and a block that
    // itself returns null both give null.
    return try {
        run()
    } catch (e: Exception) {
        e.reportThrowable(report) // Report any exception
        null
    }
}

fun FragmentActivity.showUpdateDialog() {
    // A two-button dialog; "later" just dismisses it, while "update" tries the market link first.
    DialogExtensions.showResourceDialog(this,
        R.string.force_update_message_title,
        R.string.force_update_message_body,
    ) { dialog ->
        dialog.negativeButton(R.string.force_update_btn_later)
        dialog.positiveButton(R.string.force_update_btn_update) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_market))))
            } catch (e: Exception) {
                // When no activity can open the market link, the failure is reported locally and
                // the browser download page is opened instead.
                e.reportThrowable()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_website_download))))
            }
        }
    }
}

fun FragmentActivity.showServerMessage() {
    val serverMessage = AppPreferencesNonBackup.INSTANCE.appUpdateMessage2
    // A valid server popup takes priority; without one the fixed update dialog is shown.
    if (serverMessage.isValid) {
        showServerMessageDialog(serverMessage)
    } else {
        showUpdateDialog()
    }
}

/**
 * Shows a server message dialog.
 * This dialog is used to display messages received from the server.
 *
 * @param serverMessage The PopupConfig containing the message data.
 */
fun FragmentActivity.showServerMessageDialog(serverMessage: PopupConfig) {

    DialogExtensions.showMessageDialog(this, toSpanned(serverMessage.title), toSpanned(serverMessage.message)) { dialog ->
        Unit.apply {

            // The positive button is always added, with its label and link taken from the popup
            // config.
            dialog.positiveButton(null, serverMessage.positiveButton) {
                handleDeepLink(serverMessage.positiveButtonLink)
            }

            // The negative button is added only when its text has non-whitespace content, so a
            // popup can have a single button.
            if (!serverMessage.negativeButton.isBlank()) {
                dialog.negativeButton(null, serverMessage.negativeButton) {
                    handleDeepLink(serverMessage.negativeButtonLink)
                }
            }

        }
    }
}

/**
 * Shows a confirmation dialog that can't be cancelled.
 * Accepts the title, message, positive button text, and click action as parameters.
 *
 * @param titleRes The resource ID of the dialog title.
 * @param messageRes The resource ID of the dialog message.
 * @param positiveRes The resource ID of the positive button text.
 * @param callback Extra setup applied to the dialog (optional).
 * @param onPositiveBtnClicked The action to be executed when the positive button is clicked.
 */
fun FragmentActivity.showConfirmDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    callback: ((MaterialDialog) -> Unit)? = null,
    onPositiveBtnClicked: () -> Unit,
) {
    // The dialog cannot be dismissed by back or outside touch, so the positive button is the only
    // built-in way out unless callback adds another.
    DialogExtensions.showResourceDialog(this, titleRes, messageRes) { dialog ->
        dialog.apply {
            cancelable(false)
            cancelOnTouchOutside(false)

            positiveButton(positiveRes, null) { onPositiveBtnClicked.invoke() }

            // callback runs after the positive button is set, so it can add more buttons or
            // replace the one just configured.
            if (callback != null) {
                callback.invoke(this)
            }
        }
    }
}
/**
 * Handles deep linking based on the action string.
 * Performs specific actions such as opening a link or sending an email based on the deep link.
 *
 * @param action The deep link string to process.
 */
fun FragmentActivity.handleDeepLink(action: String) {
    // An empty or blank action means "do nothing", which lets server popups carry buttons that
    // only close the dialog.
    if (action.isBlank()) {
        return
    }
    try {
        // URI.create throws on malformed input; the outer catch reports that to the server, and
        // schemes that match no branch are ignored.
        val parsedString = URI.create(action)
        when (parsedString.scheme) {

            "openScreen" -> {
            }

            "openActivity" -> {
                val clazz = Class.forName(parsedString.schemeSpecificPart)
                startActivity(Intent(this, clazz))
            }

            "openActivityArgs" -> try {
                val parsedString2 = URI.create(parsedString.schemeSpecificPart)
                val clazz = Class.forName(parsedString2.authority)
                val params = parseQueryParams(parsedString2)
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                openScreen(clazz, bundle)
            } catch (e: Exception) {
                e.reportThrowable(true)
            }

            "openLink" -> {
                openCustomTab(parsedString.schemeSpecificPart)
            }

            "sendEmail" -> {
                try {
                    val link = parsedString.schemeSpecificPart
                    val em = URI.create(link)
                    val email = em.authority
                    val subject = em.query
                    sendEmail(this, email, subject)
                } catch (e: Exception) {
                    // Email failures are logged but not sent to the server, unlike activity-launch
                    // failures above.
                    e.reportThrowable(false)
                }
            }
        }
    } catch (e: Exception) {
        e.reportThrowable(true)
    }
}

private fun parseQueryParams(uri: URI): Map<String, String> {
    val paramMap = mutableMapOf<String, String>()
    val query = uri.query
    // Each pair is split at its first "=", and both halves are URL-decoded as UTF-8; a repeated
    // key keeps the last value.
    val keyValuePairs = query.split("&")
    for (keyValuePair in keyValuePairs) {
        val idx = keyValuePair.indexOf("=")
        paramMap[URLDecoder.decode(keyValuePair.substring(0, idx), "UTF-8")] =
            URLDecoder.decode(keyValuePair.substring(idx + 1), "UTF-8")
    }
    return paramMap
}




/**
 * Cancels this callback if it was scheduled on the main thread.
 * If the Runnable is not scheduled, the request is ignored.
 */
fun Runnable.cancelMainCallback() {
    mainHandler.removeCallbacks(this)
}


fun <T> T.toJson3(): String {
    return getGson().toJson(this)
}

fun <T> T.toEncryptedJson(): String? {
    return try {
        // The JSON is built with the Expose-only Gson, so unannotated fields never reach the
        // encrypted output; any encryption failure is reported to the server and gives null.
        Crypto.encryptWithNativeKey(toJson3())
    } catch (e: Exception) {
        e.reportThrowable(true)
        null
    }
}

fun <T> T.wrap(): Wrapper<T> {
    return Wrapper(this)
}

/**
 * Calculates the current time in milliseconds since the start of the day.
 * Uses the system clock to calculate the time.
 *
 * @return The time in milliseconds since the start of the day.
 */
fun getMillisOfDay(): Int {
    // The Calendar uses the default time zone, so the result is local wall-clock time. Example:
    // 01:02:03.004 gives 3,600,000 + 120,000 + 3,000 + 4 = 3,723,004. The largest value,
    // 86,399,999, fits in an Int.
    val calendar = Calendar.getInstance() // Calendar instance with the current time
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    val second = calendar.get(Calendar.SECOND)
    val millisecond = calendar.get(Calendar.MILLISECOND)

    // Calculate the time in milliseconds since the start of the day
    return hour * (60 * 60 * 1000) + minute * (60 * 1000) + second * 1000 + millisecond
}

fun OkHttpClient.Builder.applyTlsSettings() {
    // On API 23 and above the builder is left untouched and OkHttp defaults apply.
    if (isApiAtLeastM().not()) {
        // Below API 23 a custom socket factory and explicit TLS versions are used
        try {
            val sfCompat = TlsSSLSocketFactory()
            val trustManager: X509TrustManager? = sfCompat.getTrustManager()
            // The custom socket factory is installed only when it exposes a trust manager, because
            // the builder needs both together.
            if (trustManager != null) {
                sslSocketFactory(sfCompat, trustManager)
            }
        } catch (e: Exception) {
            e.reportThrowable()
        }
        val cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA
            )
            .build()
        // Connections are restricted to TLS 1.0 to 1.2 with the four listed ECDHE-ECDSA suites,
        // plus plain-text connections.
        connectionSpecs(listOf(cs, ConnectionSpec.CLEARTEXT))
    }
}

fun Context.setupTranslateAction(textView: TextView?, translateCallback: (String) -> Unit) {
    textView?.customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // getStringOrDefault falls back to the English title if the resource cannot be loaded.
            val title = getStringOrDefault(R.string.menu_title_translate, "Translate")
            val shareItem = menu?.add(Menu.NONE, R.id.menu_translate, 1, title)
            shareItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            shareItem?.icon = ImageExtensionsKt.iconMedium(this@setupTranslateAction, GoogleMaterial.Icon.gmd_g_translate)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menu_translate -> {
                    val view = textView
                    if (view != null) {
                        try {
                            // Selection offsets are read only while the view has focus; otherwise
                            // false is returned and the click counts as unhandled.
                            if (view.isFocused) {
                                val selStart = view.selectionStart
                                val selEnd = view.selectionEnd
                                // Start can be greater than end for a backward selection, and
                                // offsets can be -1 with no selection; ordering and clamping to
                                // zero gives a valid subSequence range, for example (7, 3) becomes
                                // 3 to 7.
                                val min = max(0, min(selStart, selEnd))
                                val max = max(0, max(selStart, selEnd))
                                translateCallback(view.text.subSequence(min, max).toString())
                                return true
                            }
                        } catch (e: Exception) {
                            e.reportThrowable(true)
                        }
                    }
                }
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning false tells the system the menu built in onCreateActionMode needs no
            // update.
            return false
        }
    }
}

fun TapTarget.styleTapTarget(context: Context?) {
    if (context != null) {
        // The custom font is applied only when a context is given and the font resolves; the
        // colors below are set in every case.
        val ty = context.getTypefaceRes(R.font.lalezar)
        if (ty != null) {
            textTypeface(ty)
        }
    }
    outerCircleColor(R.color.bgColorDialogFade)
    transparentTarget(true)
    dimColor(R.color.accent_light_dialog)
    titleTextColor(R.color.rnBackgroundColor)
    descriptionTextColor(R.color.white80)
    descriptionTextAlpha(1.0f)
}



/**
 * 86,400,000 fits in an Int, so the conversion does not overflow.
 */
fun getOneDayMillis() = DateUtils.DAY_IN_MILLIS.toInt()
fun Long.formatByteSize(): String {
    // Integer division picks the unit: 1,536 gives kilo 1 and mega 0, so "1 KB"; 3,145,728 gives
    // mega 3, and 3,145,728 / 1,048,576 = 3.0 formats as "3 MB".
    val kilo = (this / 1024)
    val mega = kilo / 1024L
    return if (mega > 0L) {
        String.format(
            Locale.ENGLISH,
            DecimalFormat("#.##").format(this / 1048576f) + " MB"
        )
    } else
        if (kilo > 0) {
            String.format(Locale.ENGLISH, "%d KB", kilo)
        } else {
            String.format(Locale.ENGLISH, "%d B", this)
        }
}

fun Menu.setMenuItemIcon(context: Context?, i: Int, icon: IIcon) {
    // When the item is not found the call does nothing; a null context clears the item's icon.
    this.findItem(i)?.icon = context?.let { ImageExtensionsKt.iconMedium(it, icon) }
}

fun Long.formatPersianDate(): String {
    // The epoch-millisecond value is turned into a Persian calendar date and formatted with the
    // pattern shown.
    return PersianDateFormat("y/m/d H:i").format(PersianDate(this))
}

fun getSdkVersion(): Int {
    return Build.VERSION.SDK_INT
}

fun isApiAtLeastM(): Boolean {
    return getSdkVersion() >= 23
}

fun isApiAtLeastO(): Boolean {
    return getSdkVersion() >= 26
}


/**
 * The type comes from the runtime class of the passed instance, so generic type arguments are not
 * kept; use fromJsonWithType for generic targets.
 */
fun <T : Any> String.fromJsonWithClass(clazz: T): T =
    getGson().fromJson(this, TypeToken.get(clazz.javaClass).type)

fun <T> String.fromJsonWithType(type: Type): T =
    getGson().fromJson(this, type)

/**
 * Despite the name, this returns milliseconds since local midnight, not since the epoch.
 */
fun getCurrentMillis() = getMillisOfDay()



fun Map<String, List<String>>.flattenValues(): List<String> {
    val list = mutableListOf<String>()
    values.forEach { currentList ->
        list.addAll(currentList)
    }
    // Values are concatenated in the map's iteration order and returned as a read-only copy.
    return list.toList()
}

fun getFcmToken(): String {
    val token = AppSecurePreferences.INSTANCE.fireBaseToken
    // When no token is stored, an asynchronous fetch saves the new token for later calls; this
    // call still returns the stored value unchanged.
    if (token.isEmpty()) {
        FirebaseInstanceId.getInstance().also { instance ->
            instance.instanceId.addOnCompleteListener { task ->
                try {
                    if (task.isSuccessful) {
                        val rs = task.result
                        val newToken: String = (rs as InstanceIdResult).token
                        AppSecurePreferences.INSTANCE.setFireBaseToken(newToken)
                    }
                } catch (e: Exception) {
                    e.reportThrowable(true)
                }
            }
        }
    }
    return token
}

fun getGson(): Gson {
    // A new Gson is built on every call; fields without the Expose annotation are skipped both
    // when writing and when reading JSON.
    return GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .create()
}





/**
 * Work is subscribed on the IO scheduler and results are delivered on the Android main thread; the
 * two helpers below do the same for Observable and Single.
 */
fun Completable.applyIoSchedulersCompletable(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.applyIoSchedulersFlowable(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.applyIoSchedulersSingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Context.getStringOrDefault(@StringRes resId: Int, default: String): String {
    // Failures are not sent to the server, but runSafely still logs them and stores the message in
    // preferences.
    return runSafely(false) {
        getString(resId)
    } ?: default
}

inline val String.toFile @JvmName("toFile") get() = File(this)

inline val String?.fileExtension: String?
    get() {
    if (this == null) {
        return null
    }
    // The result keeps the dot, so "a/b.txt" gives ".txt"; a name without a dot gives an empty
    // string, and a dot in a directory name, as in "dir.d/file", gives ".d/file".
    val dotIndex = this.lastIndexOf(".")
    return if (dotIndex >= 0) this.substring(dotIndex) else ""
}

/**
 * lastIndexOf returns -1 when there is no slash, so the whole string is returned.
 */
inline val String.fileName get() = this.substring(this.lastIndexOf('/') + 1, length)

/**
 * Always false, which leaves server reporting in reportThrowable governed by its reportOnServer
 * flag.
 */
val isDebugBuild: Boolean get() = false

/** The API address uses HTTPS. */
val isHttpsEnabled: Boolean get() = true

