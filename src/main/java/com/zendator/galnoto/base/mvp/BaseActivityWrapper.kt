/*
 * Runs an AppCompatActivity as the view side of a presenter, with a WindowViewImpl delegate that
 * most MvpView calls are forwarded to. onCreate runs in a fixed order: the subclass hooks, the
 * content view, the delegate, the presenter's creation and onLoad, then the init steps inside a
 * try that sets createFailed and finishes the activity on any exception. The final lifecycle
 * overrides then call one subclass hook and one presenter method each, unless skipLifecycle or
 * createFailed tells them to stop. Status and navigation bar placeholders are sized from
 * RuntimeRegistry state, which onWindowFocusChanged writes back as the measured window changes.
 */
package com.zendator.galnoto.base.mvp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.player.Availability
import app.player.ImportantWindowBanListener
import app.player.PlayerView
import app.progress.BaseDialogFragment
import app.theme2.ResourceHelper
import app.util.DeviceUtils
import com.zendator.library.tools.UiUtils
import app.view3.gone
import app.view3.visible
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.legacy.compat.R
import com.zendator.galnoto.exception.SessionTimeInvalidException
import compose.ComposeFunction
import app.hostui.LegacyHostUiBridgeHolder
import permission.PermissionManager

/**
 * Subclasses supply the layout, the presenter and the init steps; onCreate, onStart, onResume,
 * onPause, onStop, onRestart, onDestroy and onRestoreInstanceState are final, so subclasses act in
 * them only through the protected hooks.
 */
abstract class BaseActivityWrapper<T : BaseMvpPresenter<*, *>> :
    AppCompatActivity(), MvpView, View.OnClickListener, PlayerView {

    /**
     * Set to a WindowViewImpl only in onCreate, and only when the lifecycle is neither skipped nor
     * cut short by shouldSkipCreate. While it is null, forwarded commands do nothing and queries
     * return their fallback.
     */
    private var delegate: MvpView? = null
    // Kotlin callers, subclasses and outside callbacks alike, read it as presenter; Java
    // subclasses through getPresenter().
    @get:JvmName("presenterValue")
    var presenter: T? = null
        private set

    /**
     * Cleared at the start of the init try block and set when any init step throws.
     */
    private var createFailed = false
    private var savedState: Bundle? = null
    /**
     * Set when a restored non-main activity finishes in onCreate, when shouldSkipCreate returns
     * true, or through setSkipLifecycle. While true, each final lifecycle override returns right
     * after its super call, onDestroy included, so the presenter is never detached.
     */
    private var skipLifecycle = false
    private var skipBackground = false
    private var lifecycleEnabled = true
    // Markers a screen keeps across a trip to another screen (RecordAudioActivity: 0 = settings were opened).
    private val recycleCache: MutableSet<Int> = mutableSetOf()
    /**
     * Keyed by caller-chosen names; registering the same key again replaces the stored launcher.
     */
    private val resultLaunchers: MutableMap<String, ActivityResultLauncher<Intent>> = mutableMapOf()

    /**
     * Cleared only after onPreResume has run, so isFirstResume() still returns true inside the
     * first onPreResume.
     */
    private var firstResume = true
    private var navigationBarView: View? = null

    // region lifecycle
    protected open fun onPreCreate() {}
    /**
     * Runs after super.onCreate and before the restored-state check and setContentView;
     * onPreCreate runs before super.onCreate.
     */
    protected open fun onAfterSuperCreate(savedInstanceState: Bundle?) {}
    protected abstract fun initData()
    @Throws(SessionTimeInvalidException::class)
    protected abstract fun initView()
    @Throws(IllegalAccessException::class)
    protected abstract fun initState(savedInstanceState: Bundle?)
    protected abstract fun initEvent()
    /**
     * Called after createFailed is set and before finish(), so later lifecycle hooks for this
     * instance are already disabled.
     */
    protected open fun onInitFailed() {}

    protected open fun onRestoreState(savedInstanceState: Bundle) {}

    protected open fun onPreStart() {}
    protected open fun onPreStop() {}
    protected open fun onPreResume() {}
    protected open fun onPauseHook() {}
    protected open fun onPreRestart() {}
    protected open fun onPreDestroy() {}

    /**
     * Checked after the content view is set; returning true leaves both the delegate and the
     * presenter null for the life of the activity.
     */
    open fun shouldSkipCreate(): Boolean = false
    open fun onConfigChanged() {}
    /** Called on the main thread after the user took a screenshot of this resumed screen (ScreenShotUtil). */
    open fun onScreenCapture() {}
    // endregion

    // region “Open/Mvp API”
    @CallSuper
    override fun onClick(view: View?) {
        delegate?.onClick(view)
    }

    override fun initView2() { delegate?.initView2() }
    override fun initSystemBars() { delegate?.initSystemBars() }

    // The other names that subclasses call initSystemBars by.
    fun setupBaseView() = initSystemBars()
    fun initBaseView() = initSystemBars()
    fun prepareView() = initSystemBars()
    fun setupWindow() = initSystemBars()
    override fun showToast(resId: Int) { delegate?.showToast(resId) }

    /**
     * With no delegate, resources are resolved against getSafeContext(), so a lookup made before
     * onCreate finishes still returns a value instead of null.
     */
    override fun getStringById(resId: Int): String =
        delegate?.getStringById(resId) ?: getSafeContext().getString(resId)

    override fun getColorById(resId: Int): Int =
        delegate?.getColorById(resId) ?: ContextCompat.getColor(getSafeContext(), resId)

    override fun getDimension2(resId: Int): Float =
        delegate?.getDimension2(resId) ?: getSafeContext().resources.getDimension(resId)

    override fun getDrawableById(resId: Int): Drawable? =
        delegate?.getDrawableById(resId) ?: ResourceHelper.getDrawable(getSafeContext(), resId)

    override fun showTextToast(context: Context?, duration: Int, text: String) {
        delegate?.showTextToast(context, duration, text)
    }

    /**
     * Without a delegate the queries report an empty state: a window count of 0, loading not shown
     * and the keyboard hidden.
     */
    override fun getImportantWindowCount(): Int = delegate?.getImportantWindowCount() ?: 0
    override fun addImportantWindow(view: View, callback: MvpView.DialogActionCallback?) {
        delegate?.addImportantWindow(view, callback)
    }
    override fun addInputImportantWindow(view: View, editText: EditText, callback: MvpView.DialogActionCallback?) {
        delegate?.addInputImportantWindow(view, editText, callback)
    }
    override fun addImportantWindowWithoutAnim(view: View, callback: MvpView.DialogActionCallback?) {
        delegate?.addImportantWindowWithoutAnim(view, callback)
    }
    override fun showImportantWindow(view: View, callback: MvpView.DialogActionCallback?) {
        delegate?.showImportantWindow(view, callback)
    }
    override fun showImportantWindowWithoutAnim(view: View, callback: MvpView.DialogActionCallback?) {
        delegate?.showImportantWindowWithoutAnim(view, callback)
    }
    override fun dismissImportantWindowByTag(name: String) {
        delegate?.dismissImportantWindowByTag(name)
    }

    override fun setProgress4(progress: Int) { delegate?.showToast(progress) }
    override fun showLoading(isShowCancel: Boolean, listener: BaseDialogFragment.LoadingDialogListener?) {
        delegate?.showLoading(isShowCancel, listener)
    }
    override fun hideLoading() { delegate?.hideLoading() }
    override fun isShowingLoading(): Boolean = delegate?.isShowingLoading() ?: false
    override fun hideLoadingView() { delegate?.hideLoadingView() }
    override fun getDialogCallback(): MvpView.DialogActionCallback? = delegate?.getDialogCallback()

    override fun getImportantWindowTag(): String? = delegate?.getImportantWindowTag()
    override fun getImportantWindowContainer(): ViewGroup? = delegate?.getImportantWindowContainer()
    override fun showImportantWindowDetailed(
        content: ComposeFunction,
        callback: MvpView.DialogActionCallback?,
        tag: String?,
        cancelable: Boolean,
        alignment: Int?,
        center: Boolean
    ) {
        delegate?.showImportantWindowDetailed(content, callback, tag, cancelable, alignment, center)
    }
    override fun showImportantWindowDetailedWithoutAnim(
        content: ComposeFunction,
        callback: MvpView.DialogActionCallback?,
        tag: String?,
        cancelable: Boolean,
        alignment: Int?
    ) {
        delegate?.showImportantWindowDetailedWithoutAnim(content, callback, tag, cancelable, alignment)
    }
    override fun dismissImportantWindow(callback: MvpView.DialogActionCallback?) {
        delegate?.dismissImportantWindow(callback)
    }

    override fun hideAllImportantWindows() { delegate?.hideAllImportantWindows() }

    override fun showBottomView(content: ComposeFunction, callback: MvpView.DialogActionCallback?, alignment: Int?, center: Boolean) {
        delegate?.showBottomView(content, callback, alignment, center)
    }
    override fun showBottomViewInView(view: View?, callback: MvpView.DialogActionCallback?, alignment: Int?) {
        delegate?.showBottomViewInView(view, callback, alignment)
    }
    override fun getBottomContainer(viewName: String): ViewGroup? = delegate?.getBottomContainer(viewName)
    override fun dismissBottomView() { delegate?.dismissBottomView() }

    override fun showPopupAnchored(
        anchorView: View,
        popupGravity: Int,
        cancelable: Boolean,
        callback: MvpView.DialogActionCallback?
    ) {
        delegate?.showPopupAnchored(anchorView, popupGravity, cancelable, callback)
    }

    override fun requestPermissions(
        title: String,
        content: String,
        permissions: Array<String>,
        permissionCode: Int,
        onPermissionListener: PermissionManager.PermissionListener
    ) {
        delegate?.requestPermissions(title, content, permissions, permissionCode, onPermissionListener)
    }

    /**
     * The request with its explanation tip, as BaseFragmentWrapper offers it, for callers that hold
     * the library's listener: handed to requestPermissions.
     */
    fun requestPermissionWithNotification(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: com.zendator.library.permission.PermissionManager.OnPermissionListener
    ) {
        // Adapts the library listener to PermissionManager.PermissionListener, forwarding both
        // outcomes with their arguments unchanged.
        requestPermissions(title, content, permissions, requestCode, object : PermissionManager.PermissionListener {
            override fun onGranted(permissions: Array<String>, requestCode: Int) {
                onPermissionListener.onGranted(permissions, requestCode)
            }

            override fun onDenied(permissions: Array<String>, requestCode: Int, isShow: Boolean) {
                onPermissionListener.onDenied(permissions, requestCode, isShow)
            }
        })
    }

    override fun setListener3(onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener) {
        delegate?.showLoading(true, onLoadingDialogListener)
    }
    /**
     * The bundle's extras go into a RESULT_OK result Intent, which the calling screen receives
     * when this activity finishes.
     */
    override fun restoreState(bundle: Bundle) {
        val resultIntent = Intent().apply { putExtras(bundle) }
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun pause() { finish() }
    override fun release() { delegate?.showLoading(true, null) }
    override fun resume() { delegate?.hideLoading() }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        delegate?.startActivityForResult2(intent, requestCode)
    }

    override fun setAnimationView(view: View?) { delegate?.setAnimationView(view) }

    override fun showCenterToast(view: View) { delegate?.showCenterToast(view) }

    override fun isKeyboardShowing(): Boolean = delegate?.isKeyboardShowing() ?: false

    override fun openPage(context: Context?, text: String) { delegate?.openPage(context, text) }
    override fun finishPage() { delegate?.finishPage() }
    override fun refreshPage() { delegate?.refreshPage() }
    override fun reloadPage() { delegate?.reloadPage() }

    override fun setPageState(onBanImportantWindowListener: ImportantWindowBanListener) {
        delegate?.setPageState(onBanImportantWindowListener)
    }
    override fun showErrorState(onBanBottomViewListener: Availability) {
        delegate?.showErrorState(onBanBottomViewListener)
    }
    /**
     * Without a delegate the answer is whether the activity is finishing.
     */
    override fun onResume2(): Boolean = delegate?.onResume2() ?: isFinishing
    override fun setVisible(visible: Boolean) { delegate?.showLoading(visible, null) }

    override fun getStatusBarHeight(): Int = delegate?.getStatusBarHeight() ?: 0

    override fun setTitle3(title: String?) { delegate?.setTitle3(title) }
    override fun setSystemBarMix(statusBarBlack: Boolean, animate: Boolean) { delegate?.setSystemBarMix(statusBarBlack, animate) }
    override fun setSystemBarBlackMix(statusBarBlack: Boolean, navigationBarBlack: Boolean) {
        delegate?.setSystemBarBlackMix(statusBarBlack, navigationBarBlack)
    }

    /**
     * Throws NullPointerException if onCreate has not found vStatusBarPlace, either because it has
     * not run yet or because the layout lacks that view.
     */
    fun getStatusBarHeight2(): Int { return statusBarView!!.height }

    /**
     * Sizes the navigation bar placeholder from the stored navigation bar height. The no-op click
     * listener makes the placeholder clickable, so taps on it do not reach the views beneath it.
     */
    private fun updateNavigationBar() {
        navigationBarView?.let {
            it.setOnClickListener { ignoreClick(it) }
            val navBarHeight = RuntimeRegistry.instance.getRuntimeStateReader().load().navigationBarHeight
            // Example: with a stored height of 0 and a ConstraintLayout parent, the placeholder is
            // hidden; the same 0 under any other parent leaves it visible at height 0; a stored
            // 126 shows it at 126px.
            if (navBarHeight == 0 && it.layoutParams is ConstraintLayout.LayoutParams) {
                it.gone()
            } else {
                it.visible()
                it.layoutParams?.apply { this.height = navBarHeight }
                it.requestLayout()
            }
        }
    }

    // Kotlin callers read it as pageTag.
    @get:JvmName("pageTagValue")
    val pageTag: String
        get() = getPageTag()

    /**
     * Used as the tag for network requests, so the fallback from DeviceUtils is what onDestroy
     * cancels when there is no presenter.
     */
    fun getPageTag(): String {
        return presenter?.httpTag ?: DeviceUtils.instance.describeObject(this)
    }

    /**
     * Falls back to this object's hashCode as a decimal string when there is no presenter or it
     * has no instanceId.
     */
    fun getUniqueId(): String {
        return presenter?.instanceId ?: hashCode().toString()
    }
    // endregion

    private var statusBarView: View? = null

    protected open fun getContentView(): View? = null

    /**
     * 主窗口尺寸变化时回调
     */
    protected fun updateWindowSize() {

    }

    /**
     * Final so the order holds for every subclass: the saved bundle is kept for getSavedBundle,
     * onPreCreate runs, then super.onCreate, then onAfterSuperCreate.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        onPreCreate()
        super.onCreate(savedInstanceState)
        onAfterSuperCreate(savedInstanceState)

        // Matched by simple class name only, so a class with either name in any package counts as
        // a main activity.
        val isMainActivity = this.javaClass.simpleName == "MainTabMvpActivity" ||
                this.javaClass.simpleName == "SettingActivity"

        // A restored activity other than these two is finished at once through super.finish(),
        // which bypasses any finish() override in a subclass, and nothing else in onCreate runs
        // for it.
        if (savedInstanceState != null && !isMainActivity) {
            super.finish()
            skipLifecycle = true
        }

        if (!skipLifecycle) {
            // Screens narrower than 375dp are rescaled so the layout spans 375dp
            val dm = resources.displayMetrics
            val densityWidth = dm.widthPixels * 1.0f
            val densityHeight = dm.density
            if (densityWidth / densityHeight < 375.0f) {
                // Example: widthPixels 1080 at density 3.0 is 360dp, below 375, so density becomes
                // 1080/375 = 2.88, a scaledDensity of 3.0 becomes 3.0 / 3.0 * 2.88 = 2.88, and
                // densityDpi becomes (int)(160 * 2.88) = 460. These values are written into the
                // shared resources.displayMetrics.
                val targetDensity = densityWidth * 1.0f / 375
                val targetScaledDensity = dm.scaledDensity * 1.0f / densityHeight * targetDensity
                val targetDensityDpi = (160 * targetDensity).toInt()
                dm.density = targetDensity
                dm.scaledDensity = targetScaledDensity
                dm.densityDpi = targetDensityDpi
            }

            // A view returned by getContentView takes precedence over getLayoutId.
            val customContainer = getContentView()
            if (customContainer != null) setContentView(customContainer)
            else setContentView(getLayoutId())

            if (savedInstanceState != null) {
                AppLog.debugFormat("legacy_compat_system_recycled", "%s create bundle %s", this.javaClass.name, savedInstanceState.toString())
            }

            // The layout is already set at this point, so the screen shows its layout with no
            // delegate, presenter or init steps.
            if (shouldSkipCreate()) {
                skipLifecycle = true
                return
            }

            // The delegate and presenter are created, and onLoad runs, outside the try, so an
            // exception here propagates out of onCreate rather than setting createFailed.
            delegate = WindowViewImpl(this)
            attachPresenter(createPresenter())

            // Any exception from the init steps finishes the activity. createFailed then makes
            // every later lifecycle override skip its hooks and presenter calls, except that
            // onDestroy still detaches the presenter.
            try {
                // The presenter receives the intent before initData, so data setup can read what
                // bindIntent stored.
                createFailed = false

                if (intent != null) {
                    presenter?.bindIntent(intent)
                }

                initData()
                initView()

                // The placeholders are looked up after initView; a stored status bar height of 0
                // keeps the height from the layout.
                statusBarView = findViewById(R.id.vStatusBarPlace)
                val runtimeSettings = RuntimeRegistry.instance.getRuntimeStateReader().load()
                statusBarView?.apply {
                    if (runtimeSettings.statusBarHeight != 0) {
                        layoutParams.height = runtimeSettings.statusBarHeight
                    }
                }

                navigationBarView = findViewById(R.id.vNavigationBarPlace)
                updateNavigationBar()

                initEvent()
                initState(savedInstanceState)
            } catch (ex: Exception) {
                AppLog.errorWithThrowable("legacy_compat_start_activity", "activity exception : ", ex)
                createFailed = true
                onInitFailed()
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionManager.instance.onActivityResult(requestCode, resultCode)
        // A permission notice shown before leaving for the settings screen is dismissed first.
        LegacyHostUiBridgeHolder.legacyHostUiBridge.dismissImportantWindow(this)
        presenter?.onActivityResult3(this, requestCode, resultCode, data)
    }

    fun isFirstResume() = firstResume

    /**
     * The guard means only a successfully created, non-skipped activity reaches the hook and the
     * presenter.
     */
    final override fun onResume() {
        super.onResume()
        if (skipLifecycle || createFailed) return
        refreshPage()
        onPreResume()
        presenter?.onDetach()
        if (firstResume) {
            firstResume = false
        }
    }

    final override fun onPause() {
        super.onPause()
        if (skipLifecycle || createFailed) return
        hideLoadingView()
        onPauseHook()
        presenter?.onAttach()
    }

    final override fun onStop() {
        super.onStop()
        if (skipLifecycle || createFailed) return
        initView2()
        onPreStop()
        presenter?.onPause4()
    }

    final override fun onStart() {
        super.onStart()
        if (skipLifecycle || createFailed) return
        reloadPage()
        onPreStart()
        presenter?.onResume2()
    }

    fun setStatusBarColor(color: Int) { statusBarView!!.setBackgroundColor(color) }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies Array<out String> into a new Array<String> to match
        // PermissionManager's parameter type.
        PermissionManager.instance.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    /**
     * Runs on every focus gain and loss, without the skipLifecycle or createFailed guard, and
     * writes the measured status bar height to runtime state each time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val screenUtil = UiUtils

        val height = screenUtil.getStatusBarHeight(window.decorView, this)
        RuntimeRegistry.instance.getRuntimeStateWriter().setScreenLevel(height)

        if(this.javaClass.simpleName == "MainTabMvpActivity"
            || this.javaClass.simpleName == "SettingActivity") {
            AppLog.info("legacy_compat_display_density", "density:"+resources.displayMetrics.density)
        }

        val navigationBarHeight = screenUtil.getNavigationBarHeight(window.decorView, this)
        val settings = RuntimeRegistry.instance.getRuntimeStateReader().load()
        // A null or negative measurement is ignored; the placeholder is re-laid out only when the
        // measured height differs from the stored one.
        if (navigationBarHeight != null && navigationBarHeight >= 0 &&
            navigationBarHeight != settings.navigationBarHeight
        ) {
            RuntimeRegistry.instance.getRuntimeStateWriter().setMode(navigationBarHeight)
            updateNavigationBar()
        }
        val screenRects = screenUtil.getWindowRect(this)
        AppLog.debug("legacy_compat_app_height", "app window : " + screenRects.top + "-" + screenRects.bottom + "-" + screenRects.left + "-" + screenRects.right+" focus:"+hasFocus)
        val settingsWrite = RuntimeRegistry.instance.getRuntimeStateWriter()
        // updateWindowSize runs only when the stored window bounds changed.
        if (settingsWrite.containsPoint(
                screenRects.left,
                screenRects.top,
                screenRects.right,
                screenRects.bottom
            )
        ) {
            if (this.javaClass.simpleName == "MainTabMvpActivity"
                || this.javaClass.simpleName == "SettingActivity") {
                AppLog.info("legacy_compat_app_height", "app window change : " + screenRects.top + "-" + screenRects.bottom + "-" + screenRects.left + "-" + screenRects.right)
            }
            updateWindowSize()
        }
        super.onWindowFocusChanged(hasFocus)
    }

    final override fun onRestart() {
        super.onRestart()
        if (skipLifecycle || createFailed) return
        onPreRestart()
        presenter?.onCreate()
    }

    /**
     * After a failed init, onPreDestroy is skipped but the presenter is still detached.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (skipLifecycle) return
        if (!createFailed) onPreDestroy()
        if (presenter != null) {
            presenter?.detachView()
        } else {
            // With no presenter, requests tagged with this page's fallback tag are cancelled
            // instead.
            NetworkServices.requestCanceller.cancel(getPageTag())
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (skipLifecycle || createFailed) return
        onRestoreState(savedInstanceState)
    }

    /**
     * After the state is saved, commit() throws IllegalStateException, so commitAllowingStateLoss
     * is used then, at the risk of the transaction being lost if the activity is restored.
     */
    open fun commitFragment(fragmentTransaction: FragmentTransaction) {
        if (supportFragmentManager.isStateSaved) {
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction.commit()
        }
    }

    /**
     * The field is set before onLoad, so code that onLoad calls back into already sees the new
     * presenter.
     */
    private fun attachPresenter(presenter: T?) {
        this.presenter = presenter
        presenter?.onLoad()
    }

    /**
     * Each view gets its click routed to onClick through a DebouncedClickListener; null entries
     * are skipped.
     */
    open fun setWrappedClickListeners(vararg views: View?) {
        val wrapper = this
        val listener = DebouncedClickListener { view -> dispatchClick(wrapper, view) }
        views.forEach { v -> v?.setOnClickListener(listener) }
    }

    open fun setClickListeners(vararg views: View?) {
        // One listener, this activity, is shared by all the views; onClick then tells them apart
        // by the view passed in.
        views.forEach { v -> v?.setOnClickListener(this) }
    }

    /**
     * The outgoing presenter gets onAttach, onPause4 and cancelRequests before it is replaced; the
     * incoming one gets onLoad and only then onUniqueId. Passing null leaves no presenter, so
     * getPageTag and getUniqueId use their fallbacks.
     */
    protected open fun switchPresenter(newPresenter: T?, uniqueId: String) {
        presenter?.onAttach()
        presenter?.onPause4()
        presenter?.cancelRequests()
        presenter = newPresenter
        attachPresenter(newPresenter)
        presenter?.onUniqueId(uniqueId)
    }

    /**
     * Null removes the background rather than painting a color.
     */
    open fun setNavigationBarColor(color: Int?) {
        if (color == null) {
            navigationBarView?.background = null
        } else {
            navigationBarView?.setBackgroundColor(color)
        }
    }

    /**
     * Returns the laid-out height, which is 0 before the first layout pass and 0 when the layout
     * has no placeholder.
     */
    open fun getNavigationBarHeight(): Int {
        return navigationBarView?.height ?: 0
    }

    /**
     * registerForActivityResult throws if the activity has already reached STARTED, so this must
     * be called during creation.
     */
    open fun registerResultLauncher(key: String, callback: ActivityResultCallback<ActivityResult>) {
        resultLaunchers.put(
            key, registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), callback)
        )
    }

    protected fun getSavedBundle(): Bundle? = savedState

    /**
     * Returns the live set itself, so a subclass's changes persist on this activity instance.
     */
    protected fun getRecycleCache() = recycleCache

    protected fun isSkipBackground() = skipBackground

    protected fun setSkipBackground(skipBackground: Boolean) {
        this.skipBackground = skipBackground
    }

    protected fun setSkipLifecycle(skipLifecycle: Boolean) {
        this.skipLifecycle = skipLifecycle
    }

    /**
     * Returns the live map of launchers registered through registerResultLauncher.
     */
    protected fun getResultCallbacks() = resultLaunchers

    protected fun setLifecycleEnabled(enabled: Boolean) { lifecycleEnabled = enabled }

    protected fun isLifecycleEnabled() = lifecycleEnabled

    protected fun getPresenter() = presenter

    protected abstract fun getLayoutId(): Int
    protected abstract fun createPresenter(): T?

    // Falls back to the host context when this activity has no base context yet
    private fun getSafeContext(): Context {
        // runCatching turns any exception from reading baseContext into null, so that case also
        // falls back to the host bridge's context.
        val context = runCatching { baseContext }.getOrNull()
        if (context != null) {
            return this
        }
        return LegacyHostUiBridgeHolder.legacyHostUiBridge.context
    }

    companion object {
        // Consumes clicks on the navigation bar placeholder
        private fun ignoreClick(ignored: View) {}

        /**
         * Kept in the companion so the wrapped listener reaches onClick, and any subclass override
         * of it, through the wrapper reference.
         */
        private fun dispatchClick(wrapper: BaseActivityWrapper<*>, view: View) {
            wrapper.onClick(view)
        }
    }

}
