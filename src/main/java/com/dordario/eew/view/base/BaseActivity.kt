/*
 * Shared base for the app's screens. onCreate runs a fixed setup chain of theme, layout, toolbar,
 * navigation controller and drawer, and open hooks that subclasses override switch each step on or
 * off. The class then routes menu items, back presses, activity results and search toward the
 * current navigation destination. It implements DialogHelper with toasts and dialogs and offers
 * launch helpers that gate content screens behind isAccessAllowed and apply slide animations.
 * navController and drawer stay null unless their hooks enable them, so helpers that use them do
 * nothing on plain screens.
 */
package com.dordario.eew.view.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.afollestad.materialdialogs.MaterialDialog
import com.dordario.eew.R
import com.dordario.eew.util.preferences.AppPreferencesNonBackup
import com.dordario.eew.view.billing.BillingActivity
import com.dordario.eew.view.bookmarks.BookmarksActivity
import com.dordario.eew.view.downloads.DownloadsActivity
import com.dordario.eew.view.flashcards.FlashcardsActivity
import com.dordario.eew.view.help.FaqActivity
import com.dordario.eew.view.settings.PreferencesActivity
import com.dordario.eew.view.support.SupportActivity
import com.dordario.eew.view.unit.UnitActivity
import com.dordario.eew.view.user.LoginActivity
import com.google.android.material.navigation.NavigationView
import unnamed.DialogExtensions
import unnamed.DialogHelper
import unnamed.ToastHelper
import unnamed.openCustomTab
import unnamed.openScreen
import unnamed.openUrl
import unnamed.reportThrowable

abstract class BaseActivity : AppCompatActivity(), DialogHelper {

    /**
     * Nothing in this class ever reassigns this, so hasToolbar is true unless a subclass overrides
     * it.
     */
    private var toolbarEnabled = true
    private var navController: NavController? = null
    /**
     * Created only in setupDrawer, so it is null whenever isDrawerEnabled returns false.
     */
    private var drawer: DrawerController? = null

    abstract fun getLayoutResId(): Int

    open fun getActivityContext(): BaseActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the theme must be set before setContentView inflates views, the
        // toolbar and nav host must exist in the layout, and the drawer wiring reads
        // navController.
        applyTheme()
        setContentView(getLayoutResId())
        setupToolbar()
        setupNavController()
        setupDrawer()
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the drawer's account display each time the screen becomes visible; without a
        // drawer this is a no-op.
        drawer?.refreshAccount()
    }

    override fun onBackPressed() {
        // Only subclasses returning true from handlesBackPress consult the visible fragment. When
        // that BaseFragment reports isDrawerEnabled true, the press is swallowed and the activity
        // stays.
        if (handlesBackPress()) {
            try {
                // The visible fragment may consume the back press itself
                val fragment = getCurrentFragment()
                if (fragment != null && fragment.isDrawerEnabled()) {
                    return
                }
            } catch (e: Exception) {
                e.reportThrowable(true)
            }
        }
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Returns true without inflating anything, so subclasses that want menu items must inflate
     * them themselves.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_downloads -> openDownloads()
            R.id.menu_settings -> openSettings()
            R.id.menu_store_app -> openStoreLink()
            android.R.id.home -> {
                // Up is treated as back while hasBackButton keeps its default of true. Otherwise
                // it is NavController up-navigation, and with neither the framework decides.
                if (hasBackButton()) {
                    onBackPressed()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                } else if (hasNavController()) {
                    navController?.navigateUp()
                } else {
                    return super.onOptionsItemSelected(item)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reaching here means one of the handled ids matched, so the framework is told the item
        // was consumed.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When enabled, the visible BaseFragment gets the result first, and super still runs
        // afterwards in every case.
        if (hasActivityResultHandler()) {
            try {
                val fragment = getCurrentFragment()
                fragment?.onActivityResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                e.reportThrowable(true)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSearchRequested(): Boolean {
        onSearch(null)
        // The dictionary is opened with no query, and false tells the framework that no system
        // search UI was started.
        return false
    }

    override fun onSearch(query: String?) {
        if (isAccessAllowed()) {
            // A null query gives null params, so the dictionary opens without an argument; "cat"
            // becomes search_query = "cat".
            val params = query?.let { bundleOf("search_query" to it) }
            try {
                // A navigate failure is reported and shown as a toast rather than crashing the
                // screen.
                getNavController()?.navigate(R.id.fragment_dictionary, params)
            } catch (e: Exception) {
                e.reportThrowable(false)
                ToastHelper.showToast(this, R.string.search_failed_error)
            }
        }
    }

    override fun showError(stringId: Int, message: String) {
        runOnUiThread {
            // -1 marks "no string resource", so the raw message is shown instead. The four show
            // methods behave identically, and runOnUiThread lets background callers use them.
            if (stringId != -1) {
                ToastHelper.showToast(this, stringId)
            } else {
                ToastHelper.showToast(this, message)
            }
        }
    }

    override fun showSuccess(stringId: Int, message: String) {
        runOnUiThread {
            if (stringId != -1) {
                ToastHelper.showToast(this, stringId)
            } else {
                ToastHelper.showToast(this, message)
            }
        }
    }

    override fun showInfo(stringId: Int, message: String) {
        runOnUiThread {
            if (stringId != -1) {
                ToastHelper.showToast(this, stringId)
            } else {
                ToastHelper.showToast(this, message)
            }
        }
    }

    override fun showWarning(stringId: Int, message: String) {
        runOnUiThread {
            if (stringId != -1) {
                ToastHelper.showToast(this, stringId)
            } else {
                ToastHelper.showToast(this, message)
            }
        }
    }

    override fun showConfirmDialog(title: String?, message: String, callback: ((MaterialDialog) -> Unit)?) {
        DialogExtensions.showTextDialog(this, title, message, callback)
    }

    override fun showDialog(title: Int?, items: Int, callback: ((MaterialDialog) -> Unit)?) {
        DialogExtensions.showResourceDialog(this, title, items, callback)
    }

    protected fun getCurrentFragment(): BaseFragment? = try {
        // Looks through the primary navigation fragment's children and takes the first visible
        // one. The result is null if no child is visible, if that child is not a BaseFragment, or
        // if the lookup throws.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull { it.isVisible } as? BaseFragment
    } catch (e: Exception) {
        e.reportThrowable(false)
        null
    }

    open fun hasActivityResultHandler(): Boolean = false

    open fun handlesBackPress(): Boolean = false

    /**
     * Passed to DrawerController when the drawer is built.
     */
    open fun getContainerId(): Int = 0

    open fun navigateBack() {
        try {
            // Jumps to unitsFragment, then calls closeDrawerIfOpen; failures are only reported.
            getNavController()?.navigate(R.id.unitsFragment)
            closeDrawerIfOpen()
        } catch (e: Exception) {
            e.reportThrowable(false)
        }
    }

    open fun hasBackButton(): Boolean = true

    open fun hasNavController(): Boolean = false

    open fun hasToolbar(): Boolean = toolbarEnabled

    open fun isDrawerEnabled() = false

    /**
     * -1 keeps the manifest theme, because applyTheme then skips setTheme.
     */
    override fun getThemeResId(): Int = -1

    /**
     * -1 leaves the nav host's own graph untouched.
     */
    open fun getStartDestinationId(): Int = -1

    open fun navigateToStartDestination() {
        if (getNavController() != null && getStartDestinationId() != -1) {
            // setGraph treats this id as a navigation graph resource, so an override must return a
            // graph id, not a destination id.
            getNavController()?.setGraph(getStartDestinationId())
        }
    }

    private fun setupToolbar() {
        if (hasToolbar()) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun applyTheme() {
        if (getThemeResId() != -1) {
            setTheme(getThemeResId())
        }
    }

    private fun setupNavController() {
        if (hasNavController()) {
            // With hasNavController true, the layout must contain a NavHostFragment with id
            // nav_host; otherwise this cast throws during onCreate.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            navController = navHostFragment.navController
            navigateToStartDestination()
        }
    }

    private fun setupDrawer() {
        if (isDrawerEnabled()) {
            navController?.let {
                // With both the drawer and navigation enabled, the layout must contain
                // navigation_drawer, or the !! throws.
                val navigationView = findViewById<NavigationView>(R.id.navigation_drawer)!!
                NavigationUI.setupWithNavController(navigationView, it)
            }
            // The drawer is built and initialised in one step, using the container id from
            // getContainerId.
            drawer = DrawerController(this, isDrawerEnabled(), getContainerId()).apply { init() }
        }
    }

    fun setDrawerListener(listener: () -> Unit) {
        // Both drawer helpers do nothing when no drawer was created.
        drawer?.setTopViewListener(listener)
    }

    fun updateDrawerItem(id: Int, count: Int) {
        drawer?.updateBadge(id, count)
    }

    fun navigateTo(id: Int, params: Bundle? = null) {
        try {
            getNavController()?.navigate(id, params)
        } catch (e: Exception) {
            e.reportThrowable(false)
            ToastHelper.showToast(this, R.string.search_failed_error)
        }
    }

    fun navigateWithDirections(directions: NavDirections) {
        try {
            getNavController()?.navigate(directions)
        } catch (e: Exception) {
            e.reportThrowable(false)
        }
    }

    fun getNavController(): NavController? = navController

    fun refreshDrawer() {
        if (isDrawerEnabled()) {
            drawer?.unlockDrawer()
        }
    }

    fun isAccessAllowed(): Boolean {
        // While the forced-update flag is set, every gated launcher stops here after a toast.
        return if (AppPreferencesNonBackup.INSTANCE.shouldUpdateAppToContinue2) {
            ToastHelper.showToast(this, R.string.force_update_message)
            false
        } else true
    }

    open fun openDownloads() {
        if (isAccessAllowed()) {
            startActivityWithTransition(DownloadsActivity::class.java)
        }
    }

    open fun openStoreLink() {
        val storeLink = AppPreferencesNonBackup.INSTANCE.helpUrl2
        // helpUrl2 is tried in a custom tab first; when openCustomTab returns false, the same link
        // goes to openUrl.
        if (!openCustomTab(storeLink)) {
            openUrl(storeLink)
        }
    }

    fun closeDrawerIfOpen() {
        if (isDrawerEnabled()) {
            drawer?.lockDrawer()
        }
    }

    protected fun closeDrawer() {
        drawer?.syncNightSwitch()
        drawer?.closeDrawer()
    }

    protected fun openDrawer() {
        drawer?.refreshHeader()
    }

    protected fun isDrawerOpen() = drawer?.closeDrawer() ?: false

    fun openFaq() {
        startActivityWithTransition(FaqActivity::class.java)
    }

    fun openLoginActivity() {
        // The result arrives back in onActivityResult with request code 102, where
        // hasActivityResultHandler decides whether the fragment sees it.
        startActivityForResultWithTransition(LoginActivity::class.java, 102)
    }

    fun openBilling() {
        if (isAccessAllowed()) {
            startActivityForResultWithTransition(BillingActivity::class.java, 101)
        }
    }

    open fun finishWithAnimation() {
        // This calls the framework's back handling directly, skipping this class's
        // handlesBackPress check, then applies the slide-out animation.
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    fun navigateToUnit(bookId: Int, unitId: Int, sentenceId: Int) {
        if (isAccessAllowed()) {
            // The screen opens from getActivityContext, and sentenceId travels under the key
            // "word_id", which UnitActivity must read under that name.
            getActivityContext().openScreen(
                UnitActivity::class.java,
                bundleOf(
                    "book_id" to bookId,
                    "unit_id" to unitId,
                    "word_id" to sentenceId
                )
            )
        }
    }

    fun toggleDrawer() {
        drawer?.openDrawer()
    }

    fun openBookmarks() {
        if (isAccessAllowed()) {
            startActivityWithTransition(BookmarksActivity::class.java)
        }
    }

    fun openFlashcards() {
        if (isAccessAllowed()) {
            startActivityWithTransition(FlashcardsActivity::class.java)
        }
    }

    fun openSupportActivity() {
        startActivityWithTransition(SupportActivity::class.java)
    }

    override fun openSettings() {
        startActivityForResultWithTransition(PreferencesActivity::class.java, 108)
    }

    fun startActivityWithTransition(cls: Class<*>) {
        startActivity(Intent(getActivityContext(), cls))
        // Called right after the launch so this transition uses it: the new screen slides up while
        // the current one holds.
        overridePendingTransition(R.anim.anim_slide_up, R.anim.anim_hold)
    }

    fun startActivityForResultWithTransition(cls: Class<*>, requestCode: Int) {
        startActivityForResult(Intent(getActivityContext(), cls), requestCode)
        overridePendingTransition(R.anim.anim_slide_up, R.anim.anim_hold)
    }

    fun killApp() {
        // Ends this process immediately, and no further lifecycle callbacks run.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
