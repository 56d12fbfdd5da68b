/*
 * Serves as the base fragment for MVP screens: it builds the layout, creates and wires a
 * presenter, and answers the MvpView and PlayerView calls. Almost every view call is passed to a
 * WindowViewImpl delegate that onViewCreated creates afresh. Until then those calls do nothing or
 * return a default, and resource lookups fall back to a context. onViewCreated fixes the setup
 * order: delegate, presenter (onLoad, then bindArguments), initViews, initParams, status bar
 * placeholder, initData, initListeners. Lifecycle callbacks forward to the presenter, and
 * onDestroy either detaches it or cancels requests keyed by getPageKey.
 */
package com.zendator.galnoto.base.mvp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import compose.ComposeFunction
import app.hostui.LegacyHostUiBridgeHolder
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.player.Availability
import app.player.ImportantWindowBanListener
import app.player.PlayerView
import app.progress.BaseDialogFragment.LoadingDialogListener
import app.util.DeviceUtils
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.MvpView.DialogActionCallback
import com.zendator.legacy.compat.R
import permission.PermissionManager

/**
 * Subclasses supply the layout id, the four init steps and createPresenter; the type parameter
 * sets which presenter type getPresenter returns.
 */
abstract class BaseMvpFragment<T : BaseMvpPresenter<*, *>> : Fragment(), MvpView, View.OnClickListener,
    PlayerView {
    // Subclasses read it as presenter or through getPresenter().
    @get:JvmName("presenterValue")
    @set:JvmName("presenterValue")
    protected var presenter: T? = null
        /**
         * Only setPresenter assigns it, so each new presenter gets onLoad. The JvmName annotations
         * above rename the JVM accessors so they do not clash with the explicit getPresenter and
         * setPresenter functions.
         */
        private set
    /**
     * Kept across view recreations: onCreateView builds a view only while this is null, so the
     * same View object is returned each time and createRootView or inflation runs once per
     * fragment instance.
     */
    private var rootView: View? = null
    /**
     * Null until the first onViewCreated. Every forwarding method below checks it, so calls made
     * earlier are dropped or get a default value.
     */
    private var mvpView: MvpView? = null
    /**
     * Layout view with id vStatusBarPlace, or null when the layout has none; onViewCreated sizes
     * it and setStatusBarVisible toggles it.
     */
    private var statusBarPlace: View? = null
    /**
     * Reset to false at the start of each view setup and set true when any setup step throws.
     */
    private var hasError = false
    /**
     * Launchers by key; registering the same key again replaces the map entry.
     */
    private val activityResultLaunchers = mutableMapOf<String, ActivityResultLauncher<Intent>>()
    /**
     * Starts true and turns false at the end of the first onStart.
     */
    private var firstStart = true
    /**
     * Starts true; onResume clears it only after refreshPage and the presenter callback, so both
     * still see true on the first resume.
     */
    private var firstResume = true
    /**
     * Handed to subclasses through getPendingRequests; being a set, an equal key and block pair is
     * held only once.
     */
    private val pendingRequests = ArraySet<Pair<String, suspend () -> Unit>>()
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun initParams(savedInstanceState: Bundle?)
    protected abstract fun initViews(savedInstanceState: Bundle?)
    protected abstract fun initData(savedInstanceState: Bundle?)
    protected abstract fun initListeners(savedInstanceState: Bundle?)
    /**
     * Called on every onViewCreated. Returning null leaves the fragment without a presenter, and
     * onDestroy then cancels requests under the fragment's own key.
     */
    protected abstract fun createPresenter(): T?

    // Falls back to the activity, then to the application context
    private fun getSafeContext(): Context {
        return context ?: activity ?: LegacyHostUiBridgeHolder.legacyHostUiBridge.context
    }

    override fun setTitle3(title: String?) {
        mvpView?.setTitle3(title)
    }

    override fun initSystemBars() {
        mvpView?.initSystemBars()
    }

    /**
     * Alias for initSystemBars, which goes to the view delegate.
     */
    fun setupBaseView() = initSystemBars()

    override fun initView2() {
        mvpView?.initView2()
    }

    override fun setSystemBarMix(lightColor: Boolean, darkColor: Boolean) {
        mvpView?.setSystemBarMix(lightColor, darkColor)
    }

    override fun setSystemBarBlackMix(lightStatus: Boolean, lightNav: Boolean) {
        mvpView?.setSystemBarBlackMix(lightStatus, lightNav)
    }

    override fun setAnimationView(animationView: View?) {
        mvpView?.setAnimationView(animationView)
    }

    override fun showToast(resId: Int) {
        mvpView?.showToast(resId)
    }

    // PlayerView's name for dismissing the loading view.
    override fun resume() {
        mvpView?.hideLoading()
    }

    /**
     * The visibility flag is passed on as showLoading's maskable argument, with no listener.
     */
    override fun setVisible(visible: Boolean) {
        mvpView?.showLoading(visible, null)
    }

    override fun setProgress4(percent: Int) {
        mvpView?.showToast(percent)
    }

    protected fun getRootView(): View? {
        return rootView
    }

    protected fun getViewContext(): Context? {
        // onViewCreated always assigns a WindowViewImpl, so this is null only before the view exists.
        return if (mvpView is WindowViewImpl) {
            (mvpView as WindowViewImpl).getContext()
        } else null
    }

    override fun showErrorState(onBanBottomViewListener: Availability) {
        mvpView?.showErrorState(onBanBottomViewListener)
    }

    override fun setPageState(onBanImportantWindowListener: ImportantWindowBanListener) {
        mvpView?.setPageState(onBanImportantWindowListener)
    }

    /**
     * Before the delegate exists this resolves through ContextCompat on getSafeContext, so it
     * works even before onViewCreated.
     */
    override fun getColorById(id: Int): Int {
        return if (mvpView != null) {
            mvpView!!.getColorById(id)
        } else ContextCompat.getColor(getSafeContext(), id)
    }

    override fun getDrawableById(id: Int): Drawable? {
        // Unlike getColorById, the context fallback also runs when the delegate exists but returns
        // null.
        return mvpView?.getDrawableById(id) ?: androidx.appcompat.content.res.AppCompatResources.getDrawable(getSafeContext(), id)
    }

    override fun getStringById(id: Int): String {
        return mvpView?.getStringById(id) ?: getSafeContext().getString(id)
    }

    override fun getDimension2(id: Int): Float {
        return if (mvpView != null) {
            mvpView!!.getDimension2(id)
        } else getSafeContext().resources.getDimension(id)
    }

    override fun showLoading(maskable: Boolean, listener: LoadingDialogListener?) {
        if (mvpView != null) {
            mvpView!!.showLoading(maskable, listener)
        }
    }

    /**
     * Shows a maskable loading view with the given listener, so the listener is never stored
     * without showing loading.
     */
    override fun setListener3(onLoadingDialogListener: LoadingDialogListener) {
        if (mvpView != null) {
            mvpView!!.showLoading(true, onLoadingDialogListener)
        }
    }

    override fun isShowingLoading(): Boolean {
        return if (mvpView != null) {
            mvpView!!.isShowingLoading()
        } else false
    }

    override fun hideLoading() {
        if (mvpView != null) {
            mvpView!!.hideLoading()
        }
    }

    override fun hideLoadingView() {
        if (mvpView != null) {
            mvpView!!.hideLoadingView()
        }
    }

    override fun showCenterToast(view: View) {
        mvpView?.showCenterToast(view)
    }

    /**
     * Finishes the host activity; once the fragment is detached from it, nothing happens.
     */
    override fun pause() {
        if (activity != null) {
            requireActivity().finish()
        }
    }

    /**
     * Copies the bundle into a result intent and sets the host's result to RESULT_OK; the activity
     * is not finished here.
     */
    override fun restoreState(bundle: Bundle) {
        if (activity != null) {
            val resultIntent = Intent()
            resultIntent.putExtras(bundle)
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        }
    }

    /**
     * No-op before onViewCreated or when the layout has no vStatusBarPlace view.
     */
    fun setStatusBarVisible(visible: Boolean) {
        if (statusBarPlace != null) {
            statusBarPlace!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun getStatusBarHeight(): Int {
        return mvpView?.getStatusBarHeight() ?: 0
    }

    open fun setActivityStatusBar(color: Int?) {
        val activity = activity
        // Any other kind of host activity ignores the call.
        if (activity is BaseActivityWrapper<*>) {
            val baseActivity = activity
            baseActivity.setNavigationBarColor(color)
        }
    }

    open fun getStatusBarColor(): Int {
        val activity = activity
        return if (activity is BaseActivityWrapper<*>) {
            val baseActivity = activity
            baseActivity.getNavigationBarHeight()
        } else 0
    }

    override fun isKeyboardShowing(): Boolean {
        return if (mvpView != null) {
            mvpView!!.isKeyboardShowing()
        } else false
    }

    override fun showBottomView(
        content: ComposeFunction,
        listener: DialogActionCallback?,
        height: Int?,
        outsideClickable: Boolean,
    ) {
        if (mvpView != null) {
            mvpView!!.showBottomView(content, listener, height, outsideClickable)
        }
    }

    override fun dismissBottomView() {
        if (mvpView != null) {
            mvpView!!.dismissBottomView()
        }
    }

    override fun getBottomContainer(viewName: String): ViewGroup? {
        return if (mvpView != null) {
            mvpView!!.getBottomContainer(viewName)
        } else null
    }

    override fun showImportantWindowWithoutAnim(view: View, listener: DialogActionCallback?) {
        if (mvpView != null) {
            mvpView!!.showImportantWindowWithoutAnim(view, listener)
        }
    }

    override fun addImportantWindowWithoutAnim(view: View, listener: DialogActionCallback?) {
        if (mvpView != null) {
            mvpView!!.addImportantWindowWithoutAnim(view, listener)
        }
    }

    override fun addInputImportantWindow(
        view: View,
        editText: EditText,
        listener: DialogActionCallback?,
    ) {
        if (mvpView != null) {
            mvpView!!.addInputImportantWindow(view, editText, listener)
        }
    }

    override fun showImportantWindowDetailedWithoutAnim(
        content: ComposeFunction,
        listener: DialogActionCallback?, tag: String?,
        widthMatchScreen: Boolean,
        gravity: Int?,
    ) {
        if (mvpView != null) {
            mvpView!!.showImportantWindowDetailedWithoutAnim(
                content, listener, tag, widthMatchScreen,
                gravity
            )
        }
    }

    override fun showImportantWindowDetailed(
        content: ComposeFunction,
        listener: DialogActionCallback?, tag: String?,
        widthMatchScreen: Boolean,
        gravity: Int?, needAnim: Boolean,
    ) {
        if (mvpView != null) {
            mvpView!!.showImportantWindowDetailed(
                content, listener, tag, widthMatchScreen,
                gravity, needAnim
            )
        }
    }

    override fun showBottomViewInView(view: View?, listener: DialogActionCallback?, height: Int?) {
        if (mvpView != null) {
            mvpView!!.showBottomViewInView(view, listener, height)
        }
    }

    override fun showImportantWindow(view: View, listener: DialogActionCallback?) {
        if (mvpView != null) {
            mvpView!!.showImportantWindow(view, listener)
        }
    }

    override fun addImportantWindow(view: View, listener: DialogActionCallback?) {
        if (mvpView != null) {
            mvpView!!.addImportantWindow(view, listener)
        }
    }

    override fun showPopupAnchored(
        view: View,
        gravity: Int,
        cancelable: Boolean,
        listener: DialogActionCallback?,
    ) {
        if (mvpView != null) {
            mvpView!!.showPopupAnchored(view, gravity, cancelable, listener)
        }
    }

    override fun dismissImportantWindow(listener: DialogActionCallback?) {
        if (mvpView != null) {
            mvpView!!.dismissImportantWindow(listener)
        }
    }

    override fun getDialogCallback(): DialogActionCallback? {
        return if (mvpView != null) {
            mvpView!!.getDialogCallback()
        } else null
    }

    override fun dismissImportantWindowByTag(name: String) {
        if (mvpView != null) {
            mvpView!!.dismissImportantWindowByTag(name)
        }
    }

    override fun getImportantWindowTag(): String? {
        return if (mvpView != null) {
            mvpView!!.getImportantWindowTag()
        } else null
    }

    override fun getImportantWindowCount(): Int {
        return if (mvpView != null) {
            mvpView!!.getImportantWindowCount()
        } else 0
    }

    override fun getImportantWindowContainer(): ViewGroup? {
        return if (mvpView != null) {
            mvpView!!.getImportantWindowContainer()
        } else null
    }

    override fun showTextToast(context: Context, duration: Int, text: String) {
        if (mvpView != null) {
            mvpView!!.showTextToast(context, duration, text)
        }
    }

    override fun hideAllImportantWindows() {
        if (mvpView != null) {
            mvpView!!.hideAllImportantWindows()
        }
    }

    override fun openPage(context: Context, text: String) {
        if (mvpView != null) {
            mvpView!!.openPage(context, text)
        }
    }

    override fun finishPage() {
        if (mvpView != null) {
            mvpView!!.finishPage()
        }
    }

    /**
     * Key that onDestroy cancels requests under when no presenter exists. With a presenter it is
     * the presenter's httpTag, otherwise DeviceUtils's description of this fragment.
     */
    fun getPageKey(): String {
        return if (presenter != null) presenter!!.httpTag else DeviceUtils.instance.describeObject(
            this
        )
    }

    /**
     * Without a presenter the id is hashCode as a string, which is not guaranteed unique across
     * instances.
     */
    fun getPageId(): String {
        return presenter?.instanceId ?: hashCode().toString()
    }

    override fun refreshPage() {
        if (mvpView != null) {
            mvpView!!.refreshPage()
        }
    }

    override fun reloadPage() {
        if (mvpView != null) {
            mvpView!!.reloadPage()
        }
    }

    /**
     * Shows a maskable loading view with no listener.
     */
    override fun release() {
        if (mvpView != null) {
            mvpView!!.showLoading(true, null)
        }
    }


    override fun requestPermissions(
        title: String, content: String, permissions: Array<String>, requestCode: Int,
        onPermissionListener: PermissionManager.PermissionListener
    ) {
        if (mvpView != null) {
            mvpView!!.requestPermissions(title, content, permissions, requestCode, onPermissionListener)
        }
    }

    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        if (mvpView != null) {
            mvpView!!.startActivityForResult2(intent, requestCode)
        }
    }

    /**
     * With no view delegate yet, this answers true.
     */
    override fun onResume2(): Boolean {
        return if (mvpView != null) {
            mvpView!!.onResume2()
        } else true
    }

    open fun isHandleBackEnabled(): Boolean {
        return true
    }

    /**
     * Makes this fragment the listener, so clicks reach onClick and then the view delegate; null
     * entries are skipped.
     */
    open fun setClickListeners(vararg views: View?) {
        for (view in views) {
            if (view != null) {
                view.setOnClickListener(this)
            }
        }
    }

    protected fun getPresenter(): T? {
        return presenter
    }

    /**
     * onLoad runs right after assignment. In onViewCreated that comes before bindArguments, so
     * onLoad cannot see the arguments yet. A null presenter skips it.
     */
    protected fun setPresenter(presenter: T?) {
        this.presenter = presenter
        if (presenter != null) {
            presenter.onLoad()
        }
    }

    /**
     * AndroidX requires registerForActivityResult to run before the fragment moves past its
     * created state, or it throws, so call this early (for example from onCreate).
     */
    open fun registerActivityLauncher(key: String, callback: ActivityResultCallback<ActivityResult>) {
        activityResultLaunchers[key] = registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    protected fun getPendingRequests(): ArraySet<Pair<String, suspend () -> Unit>> {
        return pendingRequests
    }

    protected fun getActivityResultLaunchers(): MutableMap<String, ActivityResultLauncher<Intent>> {
        return activityResultLaunchers
    }

    protected fun isFirstResume(): Boolean {
        return firstResume
    }

    /**
     * After the manager's state is saved, commit would throw IllegalStateException. The fallback
     * commitAllowingStateLoss applies the change, but it may be lost if the state is restored.
     */
    open fun FragmentTransaction.commitFragmentTransaction() {
        if (childFragmentManager.isStateSaved) {
            commitAllowingStateLoss()
        } else {
            commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A cached view is returned as is, so the layout is not inflated again on view recreation.
        // createRootView gets the first chance; inflation with attachToRoot false is the fallback.
        if (rootView == null) {
            rootView = createRootView(container)
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false)
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view delegate is created before the presenter so that onLoad and bindArguments can
        // already reach it. Each view creation replaces it with a new WindowViewImpl, the MvpView
        // twin of ViewImp, flagged as hosted by a fragment.
        mvpView = WindowViewImpl(requireActivity(), true)
        // Detaches the presenter left from an earlier view before a new one is created; on first
        // creation presenter is null and nothing happens.
        presenter?.detachView()
        setPresenter(createPresenter())
        try {
            hasError = false
            // requireArguments cannot throw here because getArguments was checked first.
            if (getArguments() != null && presenter != null) {
                presenter?.bindArguments(requireArguments())
            }
            // initViews runs before initParams, so views are built before any parameters are read.
            initViews(savedInstanceState)
            initParams(savedInstanceState)

            val rootView: View? = this.view
            if (rootView != null) {
                statusBarPlace = rootView.findViewById<View?>(R.id.vStatusBarPlace)
                // The placeholder takes the height from the runtime state. A zero height keeps the
                // layout's own value, and a layout without the placeholder skips sizing.
                val v = RuntimeRegistry.instance.getRuntimeStateReader().load()
                if (statusBarPlace != null && v.statusBarHeight != 0) {
                    statusBarPlace!!.layoutParams.height = v.statusBarHeight
                }
            }
            initData(savedInstanceState)
            initListeners(savedInstanceState)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("legacy_compat_start_fragment", "fragment exception : ", e)
            hasError = true
        }
    }

    /**
     * Returning a view skips inflation; the default null means getLayoutId is inflated.
     */
    protected open fun createRootView(container: ViewGroup?): View? {
        return null
    }


    /**
     * Order: the delegate's refreshPage, then the presenter's onDetach, and only then firstResume
     * is cleared.
     */
    override fun onResume() {
        super.onResume()
        refreshPage()
        if (presenter != null) {
            presenter?.onDetach()
        }
        firstResume = false
    }

    /**
     * On pause the loading view is hidden and the presenter receives onAttach.
     */
    override fun onPause() {
        super.onPause()
        hideLoadingView()
        presenter?.onAttach()
    }

    /**
     * The delegate's reloadPage runs before the presenter's onStart; firstStart clears after both.
     */
    override fun onStart() {
        super.onStart()
        reloadPage()
        if (presenter != null) {
            presenter?.onStart()
        }
        firstStart = false
    }

    /**
     * The delegate's initView2 runs before the presenter's onStop.
     */
    override fun onStop() {
        super.onStop()
        initView2()
        if (presenter != null) {
            presenter?.onStop()
        }
    }

    override fun onDestroy() {
        // 取消网络请求
        super.onDestroy()
        // Only one branch runs: a presenter gets detachView, while without one the fragment's own
        // page key is used for cancellation.
        if (presenter != null) {
            presenter?.detachView()
        } else {
            NetworkServices.requestCanceller
                .cancel(getPageKey())
        }
    }

    /**
     * Subclasses overriding onClick must call super, or the view delegate never sees the click.
     */
    @CallSuper
    override fun onClick(v: View?) {
        if (mvpView != null) {
            mvpView!!.onClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity
        // Results reach the presenter only while the fragment is attached, and that activity is
        // passed along.
        if (activity != null) {
            if (presenter != null) {
                presenter?.onActivityResult3(
                    requireActivity(),
                    requestCode, resultCode, data
                )
            }
        }
    }

    open fun setClickDelegates(vararg views: View?) {
        // One debounced listener is shared by all given views. It still routes through onClick, so
        // subclass overrides apply; null entries are skipped.
        val clickListener = DebouncedClickListener { v -> onClick(v) }
        for (view in views) {
            if (view != null) {
                view.setOnClickListener(clickListener)
            }
        }
    }
}
