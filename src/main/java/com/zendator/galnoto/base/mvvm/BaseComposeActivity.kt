/*
 * Hosts a Compose screen inside an AppCompat activity: it builds a view model of the given class,
 * sets a ComposeView wrapped in a loading overlay as the content, and forwards MvpView and
 * PlayerView calls to a WindowViewImpl delegate. onCreate runs in a fixed order: beforeCreate,
 * super.onCreate, afterSuperCreate, closing of system-restored activities, density scaling, view
 * model creation, initViewModel, content setup, then initData, initViews and initEvent, and
 * finally subscriptions to the view model's toast, finish and event streams. The lifecycle
 * overrides are final and run the subclass hooks only while skipLifecycle and initFailed are both
 * false. Until onCreate creates the delegate, delegating calls do nothing and return null, false
 * or 0.
 */
package com.zendator.galnoto.base.mvvm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.event.EventData
import app.hostui.LegacyHostUiBridgeHolder
import app.log.AppLog
import app.notification.dialog.BottomViewRootScreen
import app.player.Availability
import app.player.ImportantWindowBanListener
import app.player.PlayerView
import app.progress.BaseDialogFragment
import com.zendator.core.ext.onClick
import com.zendator.core.network.NetworkServices
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.WindowViewImpl
import compose.ComposeFunction
import kotlinx.coroutines.launch
import com.zendator.core.widget.page.LoadingOverlay
import permission.PermissionManager

/**
 * ViewModelProvider resolves T from viewModelClass with this activity as owner, so the instance is
 * scoped to the activity under the usual AndroidX rules.
 */
abstract class BaseComposeActivity<T : BaseViewModel>(
    private val viewModelClass: Class<T>
) : AppCompatActivity(), MvpView, PlayerView, View.OnClickListener {

    /**
     * Assigned in onCreate's try block. Reading it earlier, or after creation threw, raises
     * UninitializedPropertyAccessException, which is why onDestroy checks the flags before it
     * touches the view model.
     */
    protected lateinit var viewModel: T

    // Some subclasses name it mViewModel.
    protected var mViewModel: T
        get() = viewModel
        set(value) { viewModel = value }
    private var savedBundle: Bundle? = null
    /**
     * Set when onCreate closes a restored activity or isSkipLifecycle returns true. Each final
     * lifecycle override then skips its page calls and subclass hooks.
     */
    private var skipLifecycle: Boolean = false
    /**
     * Set when anything in onCreate's try block throws. Like skipLifecycle, it stops later hooks,
     * and the observers at the end of onCreate are never registered.
     */
    private var initFailed: Boolean = false
    private var payload: Any? = null
    private var delegate: MvpView? = null
    /**
     * BottomViewBg reads this once and then resets it to null, so any value applies to a single
     * composition only.
     */
    private var bottomChildModifier: Modifier? = null
    /**
     * Keyed launchers in insertion order. Putting an existing key again replaces its launcher but
     * keeps the key's first position.
     */
    private val activityResultCallbacks = LinkedHashMap<String, ActivityResultLauncher<Intent>>()
    private var firstResume = true
    /**
     * Compose state, so a write through setTitle2 recomposes the content and adds or removes the
     * bottom view.
     */
    private val title2 = mutableStateOf<String?>(null)

    @Composable
    protected abstract fun InitView()

    @Composable
    protected open fun BottomView(childModifier: Modifier) = Unit

    // Screens override the setup hooks they need; onCreate runs them in this order.
    protected open fun initViewModel() = Unit

    protected open fun initData() = Unit

    protected open fun initViews(savedInstanceState: Bundle?) = Unit

    protected open fun initEvent() = Unit

    @Composable
    private fun BottomViewBg() {
        // With no supplied modifier, a click clears title2. On the next recomposition onCreate's
        // content then drops this bottom view, because it only composes it for a non-empty title.
        val modifier = bottomChildModifier
            ?: Modifier.onClick { setTitle2(null) }
        BottomViewRootScreen(modifier) { child ->
            BottomView(child)
        }
        bottomChildModifier = null
    }

    open fun isSkipLifecycle(): Boolean = false

    /**
     * Both tag getters read the lateinit viewModel and therefore throw if called before onCreate
     * has created it.
     */
    fun getTag2(): String {
        return viewModel.tag
    }

    fun getHttpTag2(): String {
        return viewModel.httpTag
    }

    protected fun getActivityResultCallbacks(): Map<String, ActivityResultLauncher<Intent>> {
        return activityResultCallbacks
    }

    /**
     * AndroidX throws IllegalStateException when registering after the activity reaches STARTED,
     * so call this from onCreate-time hooks such as initViewModel or initEvent.
     */
    open fun registerActivityResultCallback(key: String, callback: ActivityResultCallback<ActivityResult>) {
        activityResultCallbacks[key] = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    protected open fun beforeCreate() = Unit

    protected open fun afterSuperCreate(savedInstanceState: Bundle?) = Unit

    protected open fun onAfterStart() = Unit

    protected open fun onAfterRestart() = Unit

    protected open fun onBeforeStop() = Unit

    protected open fun onAfterResume() = Unit

    protected open fun onBeforePause() = Unit

    protected open fun onBeforeDestroy() = Unit

    protected open fun onAfterRestoreState(savedInstanceState: Bundle) = Unit

    /**
     * Closes the activity outright; nothing is forwarded to the delegate.
     */
    override fun pause() {
        finish()
    }

    /**
     * Hands the bundle back to the caller as RESULT_OK extras. The activity stays open until
     * something else finishes it.
     */
    override fun restoreState(bundle: Bundle) {
        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun setTitle3(title: String?) {
        delegate?.setTitle3(title)
    }

    override fun reloadPage() {
        delegate?.reloadPage()
    }

    override fun refreshPage() {
        delegate?.refreshPage()
    }

    override fun setVisible(visible: Boolean) {
        delegate?.showLoading(visible, null)
    }

    override fun finishPage() {
        delegate?.finishPage()
    }

    override fun getImportantWindowContainer(): ViewGroup? {
        return delegate?.getImportantWindowContainer()
    }

    override fun setListener3(onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener) {
        delegate?.showLoading(true, onLoadingDialogListener)
    }

    override fun showLoading(
        isShow: Boolean,
        dismissListener: BaseDialogFragment.LoadingDialogListener?
    ) {
        delegate?.showLoading(isShow, dismissListener)
    }

    override fun hideLoading() {
        delegate?.hideLoading()
    }

    override fun hideLoadingView() {
        delegate?.hideLoadingView()
    }

    override fun isShowingLoading(): Boolean {
        return delegate?.isShowingLoading() ?: false
    }

    override fun setAnimationView(view: View?) {
        delegate?.setAnimationView(view)
    }

    override fun showTextToast(context: Context?, backgroundDrawable: Int, text: String) {
        delegate?.showTextToast(context, backgroundDrawable, text)
    }

    override fun showCenterToast(view: View) {
        delegate?.showCenterToast(view)
    }

    override fun setProgress4(percentage: Int) {
        delegate?.showToast(percentage)
    }

    override fun showToast(resId: Int) {
        delegate?.showToast(resId)
    }

    override fun release() {
        delegate?.showLoading(true, null)
    }

    override fun hideAllImportantWindows() {
        delegate?.hideAllImportantWindows()
    }

    override fun getImportantWindowTag(): String? {
        return delegate?.getImportantWindowTag()
    }

    override fun getImportantWindowCount(): Int {
        return delegate?.getImportantWindowCount() ?: 0
    }

    override fun showImportantWindow(
        view: View,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.showImportantWindow(view, resultCallback)
    }

    override fun showImportantWindowDetailed(
        content: ComposeFunction,
        resultCallback: MvpView.DialogActionCallback?,
        windowTag: String?,
        closeEnabled: Boolean,
        initialTouchMode: Int?,
        isTransparentLight: Boolean
    ) {
        delegate?.showImportantWindowDetailed(
            content,
            resultCallback,
            windowTag,
            closeEnabled,
            initialTouchMode,
            isTransparentLight
        )
    }

    override fun showImportantWindowDetailedWithoutAnim(
        content: ComposeFunction,
        resultCallback: MvpView.DialogActionCallback?,
        windowTag: String?,
        closeEnabled: Boolean,
        initialTouchMode: Int?
    ) {
        delegate?.showImportantWindowDetailedWithoutAnim(
            content,
            resultCallback,
            windowTag,
            closeEnabled,
            initialTouchMode
        )
    }

    override fun addInputImportantWindow(
        view: View,
        editText: EditText,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.addInputImportantWindow(
            view,
            editText,
            resultCallback
        )
    }

    override fun addImportantWindowWithoutAnim(
        view: View,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.addImportantWindowWithoutAnim(view, resultCallback)
    }

    override fun showImportantWindowWithoutAnim(
        view: View,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.showImportantWindowWithoutAnim(view, resultCallback)
    }

    override fun dismissImportantWindow(resultCallback: MvpView.DialogActionCallback?) {
        delegate?.dismissImportantWindow(resultCallback)
    }

    override fun dismissImportantWindowByTag(name: String) {
        delegate?.dismissImportantWindowByTag(name)
    }

    override fun addImportantWindow(
        view: View,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.addImportantWindow(view, resultCallback)
    }

    override fun setPageState(onBanImportantWindowListener: ImportantWindowBanListener) {
        delegate?.setPageState(onBanImportantWindowListener)
    }

    override fun showPopupAnchored(
        view: View,
        targetView: Int,
        fullScreenFlag: Boolean,
        resultCallback: MvpView.DialogActionCallback?
    ) {
        delegate?.showPopupAnchored(view, targetView, fullScreenFlag, resultCallback)
    }

    override fun getDialogCallback(): MvpView.DialogActionCallback? {
        return delegate?.getDialogCallback()
    }

    override fun showBottomView(
        content: ComposeFunction,
        resultCallback: MvpView.DialogActionCallback?,
        initialTouchMode: Int?,
        adjustPan: Boolean
    ) {
        delegate?.showBottomView(
            content,
            resultCallback,
            initialTouchMode,
            adjustPan
        )
    }

    override fun dismissBottomView() {
        delegate?.dismissBottomView()
    }

    override fun showBottomViewInView(
        view: View?,
        resultCallback: MvpView.DialogActionCallback?,
        initialTouchMode: Int?
    ) {
        delegate?.showBottomViewInView(
            view,
            resultCallback,
            initialTouchMode
        )
    }

    override fun getBottomContainer(viewName: String): ViewGroup? {
        return delegate?.getBottomContainer(viewName)
    }

    override fun initSystemBars() {
        delegate?.initSystemBars()
    }

    override fun setSystemBarMix(isDark: Boolean, needTransformStatus: Boolean) {
        delegate?.setSystemBarMix(isDark, needTransformStatus)
    }

    override fun setSystemBarBlackMix(isDark: Boolean, needTransformStatus: Boolean) {
        delegate?.setSystemBarBlackMix(isDark, needTransformStatus)
    }

    override fun initView2() {
        delegate?.initView2()
    }

    override fun openPage(context: Context?, text: String) {
        delegate?.openPage(context, text)
    }

    override fun requestPermissions(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: PermissionManager.PermissionListener
    ) {
        delegate?.requestPermissions(title, content, permissions, requestCode, onPermissionListener)
    }

    open fun onDataEvent(data: EventData) = Unit

    override fun showErrorState(onBanBottomViewListener: Availability) {
        delegate?.showErrorState(onBanBottomViewListener)
    }

    fun setPayload(payload2: Any?) {
        this.payload = payload2
    }

    fun getPayload(): Any? {
        return payload
    }

    override fun resume() {
        delegate?.hideLoading()
    }

    /**
     * With no delegate, the result is simply whether the activity is already finishing.
     */
    override fun onResume2(): Boolean {
        return delegate?.onResume2() ?: isFinishing
    }

    override fun getStringById(mock: Int): String {
        // Each resource getter prefers the delegate and falls back to safeContext when the
        // delegate is null, so lookups still work for skipped or failed activities.
        return delegate?.getStringById(mock) ?: safeContext().getString(mock)
    }

    override fun getColorById(mock: Int): Int {
        return delegate?.getColorById(mock) ?: ContextCompat.getColor(safeContext(), mock)
    }

    override fun getDrawableById(mock: Int): Drawable? {
        return delegate?.getDrawableById(mock) ?: AppCompatResources.getDrawable(safeContext(), mock)
    }

    override fun getDimension2(mock: Int): Float {
        return delegate?.getDimension2(mock) ?: safeContext().resources.getDimension(mock)
    }

    /**
     * Returns 0 in every case, without asking the delegate.
     */
    override fun getStatusBarHeight(): Int {
        return 0
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        delegate?.startActivityForResult2(intent, requestCode)
    }

    override fun isKeyboardShowing(): Boolean {
        return delegate?.isKeyboardShowing() ?: false
    }

    fun getTitle2(): String? {
        return title2.value
    }

    fun setTitle2(value: String?) {
        title2.value = value
    }

    /** Puts a close button over the page's top start corner; a tap closes the page. */
    private var shownDialog: android.app.Dialog? = null

    /** Shows a dialog in place of the one this page shows now. */
    protected fun showDialog(dialog: android.app.Dialog) {
        // The previous dialog is dismissed first, so this field only ever holds the latest shown
        // dialog.
        shownDialog?.dismiss()
        shownDialog = dialog
        dialog.show()
    }

    /**
     * Does nothing when no dialog is held. onDestroy calls it for every activity, skipped or
     * failed ones included.
     */
    protected fun dismissDialog() {
        shownDialog?.dismiss()
        shownDialog = null
    }

    protected fun showCloseBtn() {
        // onCreate sets a FrameLayout as the content, so child 0 is normally that container. If
        // the content is anything else, the method returns without adding a button.
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? FrameLayout ?: return
        // Converts 44dp to pixels, for example 44 × 3.0 = 132px. The density may already have been
        // rescaled by onCreate.
        val size = (44 * resources.displayMetrics.density).toInt()
        val closeButton = ImageView(this)
        closeButton.setImageResource(R.drawable.ic_close)
        closeButton.scaleType = ImageView.ScaleType.CENTER
        closeButton.contentDescription = "关闭"
        closeButton.setOnClickListener { finish() }
        // Added after the ComposeView, so it draws above the page content.
        root.addView(closeButton, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is forwarded so PermissionManager can finish a request that sent the
        // user to another screen.
        PermissionManager.getInstance().onActivityResult(requestCode, resultCode)
        // A permission notice shown before leaving for the settings screen is dismissed.
        LegacyHostUiBridgeHolder.legacyHostUiBridge.dismissImportantWindow(this)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // beforeCreate runs before the platform onCreate and afterSuperCreate right after it, both
        // even for activities that are closed just below.
        this.savedBundle = savedInstanceState
        beforeCreate()
        super.onCreate(savedInstanceState)
        afterSuperCreate(savedInstanceState)
        // Activities restored by the system are closed, except the main tab host.
        if (savedInstanceState != null && !isMainTabActivity()) {
            // After this, skipLifecycle makes the rest of onCreate and every later override skip
            // view model, content and hook work.
            super.finish()
            skipLifecycle = true
        }
        if (skipLifecycle) {
            return
        }

        // On screens narrower than 375dp, scale density so the layout spans a 375dp width.
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Example: 720px wide at density 2.0 is 360dp, below 375, so density becomes 720/375 =
        // 1.92 and densityDpi becomes 307. With scaledDensity 2.0 it becomes (2.0/2.0) × 1.92 =
        // 1.92, which keeps the font scale ratio.
        if (width / density < 375.0f) {
            val targetScaleX = (1.0f * width) / 375.0f
            val targetScaleY = (1.0f * displayMetrics.scaledDensity / density) * targetScaleX
            displayMetrics.density = targetScaleX
            displayMetrics.densityDpi = (160.0f * targetScaleX).toInt()
            displayMetrics.scaledDensity = targetScaleY
        }
        if (savedInstanceState != null) {
            // Only the main tab activity can reach this with a bundle, since every other restored
            // activity returned above.
            AppLog.debugFormat(
                "legacy_compat_system_recycled",
                "%s create bundle %s",
                javaClass.name,
                savedInstanceState.toString(),
            )
        }

        if (isSkipLifecycle()) {
            skipLifecycle = true
            return
        }
        // The delegate exists only past both skip checks, which is why every forwarding method
        // tolerates null.
        delegate = WindowViewImpl(this)
        try {
            initFailed = false
            viewModel = ViewModelProvider(this)[viewModelClass]
            initViewModel()
            val rootContainer = FrameLayout(this)
            val composeView = ComposeView(this)
            composeView.setContent {
                // The view model's loading flow is collected as Compose state, so the overlay
                // around InitView follows it on each emission.
                val viewState = viewModel.isLoading().collectAsState()
                LoadingOverlay(viewState.value) {
                    InitView()
                    // The bottom view is composed only while title2 holds a non-empty string.
                    if (!getTitle2().isNullOrEmpty()) {
                        BottomViewBg()
                    }
                }
            }
            rootContainer.addView(composeView)
            setContentView(rootContainer)

            // These run after setContentView, so the hooks can rely on the content and the view
            // model already being in place.
            initData()
            initViews(savedInstanceState)
            initEvent()
        } catch (exception: Exception) {
            // Any Exception thrown while creating the view model, building the content or running
            // the three init hooks ends here. The page is logged, marked failed and closed.
            AppLog.errorWithThrowable("legacy_compat_start_activity", "activity exception : ", exception)
            initFailed = true
            finish()
            return
        }

        viewModel.toast.observe(this) { message ->
            if (message.isNotEmpty()) {
                // Empty messages are ignored. Others reach setTitle3, which forwards them to the
                // delegate.
                setTitle3(message)
            }
        }

        viewModel.finishActivityObserve.observe(this) { shouldFinish ->
            if (shouldFinish) {
                finish()
            }
        }

        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                onDataEvent(event)
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        if (skipLifecycle || initFailed) {
            return
        }
        // The delegate's reload runs before the subclass hook on every start.
        reloadPage()
        onAfterStart()
    }

    final override fun onRestart() {
        super.onRestart()
        if (skipLifecycle || initFailed) {
            return
        }
        onAfterRestart()
    }

    final override fun onStop() {
        super.onStop()
        if (skipLifecycle || initFailed) {
            return
        }
        initView2()
        onBeforeStop()
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (skipLifecycle || initFailed) {
            return
        }
        onAfterRestoreState(savedInstanceState)
    }

    final override fun onResume() {
        super.onResume()
        if (skipLifecycle || initFailed) {
            return
        }
        // Refresh goes to the delegate before onAfterResume; after the first pass, firstResume
        // stays false.
        refreshPage()
        onAfterResume()
        firstResume = false
    }

    final override fun onPause() {
        super.onPause()
        if (skipLifecycle || initFailed) {
            return
        }
        hideLoadingView()
        onBeforePause()
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Runs before the flag check, so a dialog shown by a skipped or failed page is still
        // dismissed.
        dismissDialog()
        if (skipLifecycle || initFailed) {
            return
        }
        onBeforeDestroy()
        // Cancels network requests tagged with the view model's httpTag. This is reached only when
        // the view model was created, because the flag check above returns first otherwise.
        NetworkServices.requestCanceller.cancel(getHttpTag2())
    }

    // Uses this activity while its base context is reachable, else the host's fallback context.
    private fun safeContext(): Context {
        // baseContext can be null before attachBaseContext, and runCatching also turns any
        // exception into null, which selects the host bridge's context.
        return if (runCatching { baseContext }.getOrNull() != null) {
            this
        } else {
            LegacyHostUiBridgeHolder.legacyHostUiBridge.context
        }
    }

    @CallSuper
    override fun onClick(view: View?) {
        delegate?.onClick(view)
    }

    private fun isMainTabActivity(): Boolean {
        // Compares the exact simple class name, so a subclass with a different name does not count
        // as the main tab host.
        return javaClass.simpleName == "MainTabMvpActivity"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant results so PermissionManager can call back the listener passed to
        // requestPermissions.
        PermissionManager.getInstance().onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }
}
