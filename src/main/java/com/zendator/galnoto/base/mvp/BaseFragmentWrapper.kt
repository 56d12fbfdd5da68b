/*
 * Provides the base for MVP fragments. It builds or reuses a root view, and on each view creation
 * it makes a fresh window and UI delegate, swaps in a new presenter from generatePresenter, and
 * runs the subclass setup hooks in a fixed order. Most IView and IBaseView calls are forwarded to
 * that delegate. The delegate is null before the first onViewCreated, so those calls then do
 * nothing or return a default. Lifecycle callbacks reach the delegate first and the presenter
 * second, and PlayerView methods are mapped onto the same forwarding calls.
 */
package com.zendator.galnoto.base.mvp

import app.player.PlayerView
import android.annotation.TargetApi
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.ArraySet
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.legacy.compat.R
import com.zendator.legacy.compat.host.LegacyHostUiServices
import com.zendator.library.permission.PermissionManager
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.DeviceUtils
import com.zendator.shared.data.DeviceWindowSnapshot
import listener.SlowClickListener
import app.progress.BaseDialogFragment

/**
 * T is bound to BaseMvpPresenter, so the lifecycle, argument, activity-result and tag calls below
 * can be made on the presenter without casts.
 */
abstract class BaseFragmentWrapper<T : BaseMvpPresenter<*, *>> : Fragment(), IView,
    View.OnClickListener, IBaseView, IFragmentTransaction, PlayerView {
    /**
     * Looked up by R.id.vStatusBarPlace after initView has run. It stays null when the layout has
     * no such view, and statusBarShow then does nothing.
     */
    private var vStatusBarPlace: View? = null

    /**
     * Reset to false at the start of every onViewCreated and set to true when any setup hook there
     * throws. A subclass can read it to know that setup was left incomplete.
     */
    protected var createException = false

    /**
     * Replaced on every onViewCreated with the result of generatePresenter. It may be null, and
     * every presenter call here is guarded for that.
     */
    var presenter: T? = null
        protected set

    /**
     * Kept across view recreations, so a later onCreateView returns the same hierarchy instead of
     * building a new one.
     */
    var root: View? = null
        protected set

    /**
     * Inside this class, the name view refers to this delegate and not to Fragment.getView(),
     * which is why onViewCreated calls getView() explicitly.
     */
    private var view: IView? = null


    /**
     * 获取布局文件
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 如果需要特殊布局处理，覆写该接口。
     */
    protected open fun getLayoutRoot(container: ViewGroup?): View? {
        // Returning null makes onCreateView fall back to inflating getLayoutId().
        return null
    }

    /**
     * 生成Presenter
     */
    protected abstract fun generatePresenter(): T?

    /**
     * 初始化View
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     */
    protected abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 初始化点击事件
     */
    protected abstract fun initEvent(savedInstanceState: Bundle?)

    /**
     * 方法执行完后回调
     */
    protected abstract fun createExecute(savedInstanceState: Bundle?)

    /**
     * This is non-null only when the delegate is a ViewImp, which onViewCreated guarantees; before
     * that it is null.
     */
    protected val attachedContext: Context?
        get() {
            if (view is ViewImp) {
                return (view as ViewImp).activity
            }
            return null
        }

    /**
     * Falls back from the fragment context to the activity and then to the host bridge's
     * application context, so resource lookups still work while the fragment is detached.
     */
    private fun resourceContext(): Context {
        return context ?: activity ?: LegacyHostUiServices.getBridge().appContext
    }

    override fun addImportantWindow(view: View, onWindowCancelListener: IView.OnWindowCancelListener?) {
        if (this.view != null) this.view!!.addImportantWindow(view, onWindowCancelListener)
    }

    override fun addImportantWindowWithoutAnim(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?,
    ) {
        if (this.view != null) this.view!!.addImportantWindowWithoutAnim(view, onWindowCancelListener)
    }

    override fun addInputImportantWindow(
        view: View, editText: EditText,
        onWindowCancelListener: IView.OnWindowCancelListener?,
    ) {
        if (this.view != null) this.view!!.addInputImportantWindow(view, editText, onWindowCancelListener)
    }


    override fun dismissImportantWindow(onWindowCancelListener: IView.OnWindowCancelListener?) {
        if (view != null) view!!.dismissImportantWindow(onWindowCancelListener)
    }

    override fun dismissImportantWindowWithoutAnim() {
        if (view != null) view!!.dismissImportantWindowWithoutAnim()
    }

    override fun getRegisterOnWindowCancelListener(): IView.OnWindowCancelListener? {
        if (view != null) return view!!.getRegisterOnWindowCancelListener()
        return null
    }

    override fun unregisterOnWindowCancelListener() {
        if (view != null) view!!.unregisterOnWindowCancelListener()
    }

    /**
     * When there is no delegate, or it returns null, the color is resolved through ContextCompat
     * on resourceContext. Colors therefore resolve even before onViewCreated.
     */
    override fun getAppColor(colorId: Int): Int {
        val delegateColor: Int? = view?.getAppColor(colorId)
        return delegateColor ?: ContextCompat.getColor(resourceContext(), colorId)
    }

    /**
     * Unlike color, drawable and string, a delegate's dimension is used as is, with no fallback to
     * resourceContext.
     */
    override fun getAppDimen(dimenId: Int): Float {
        return if (view != null) view!!.getAppDimen(dimenId) else resourceContext().getResources()
            .getDimension(dimenId)
    }

    override fun getAppDrawable(drawableId: Int): Drawable? {
        if (view != null) {
            val drawable: Drawable? = view!!.getAppDrawable(drawableId)
            if (drawable != null) return drawable
        }
        return AppCompatResources.getDrawable(resourceContext(), drawableId)
    }

    override fun getAppString(stringId: Int): String {
        if (view != null) {
            val string: String? = view!!.getAppString(stringId)
            if (string != null) return string
        }
        return resourceContext().getString(stringId)
    }

    /**
     * Without a presenter, the tag comes from DeviceUtils.httpReferer for this fragment. onDestroy
     * cancels requests by this same value when there is no presenter.
     */
    fun getHttpTag(): String {
        return presenter?.getHttpTag() ?: DeviceUtils.httpReferer(this)
    }

    /**
     * Prefers the presenter's instanceId. Without a presenter, the identity hash of this fragment
     * is used, so the tag can change after a presenter is attached.
     */
    fun getFragmentTag(): String {
        return presenter?.instanceId ?: hashCode().toString()
    }

    override fun hasDisturbWindows(): Boolean {
        if (view == null) return false
        return view!!.hasDisturbWindows()
    }

    override fun isLongScreen(): Boolean {
        if (view == null) return false
        return view!!.isLongScreen()
    }

    override fun getCurrentImportantWindowCount(): Int {
        if (view == null) return 0
        return view!!.getCurrentImportantWindowCount()
    }

    override fun getCurrentImportantWindowName(): String? {
        if (view == null) return null
        return view!!.getCurrentImportantWindowName()
    }

    override fun inflateImportantWindow(): ViewGroup? {
        if (view != null) return view!!.inflateImportantWindow()
        return null
    }

    override fun isShow(): Boolean {
        if (view == null) return false
        return view!!.isShow()
    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding also removes the placeholder's height from the
     * layout.
     */
    fun statusBarShow(show: Boolean) {
        if (vStatusBarPlace != null) {
            vStatusBarPlace!!.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    override fun viewPause() {
        if (view != null) view!!.viewPause()
    }

    override fun viewResume() {
        if (view != null) view!!.viewResume()
    }

    override fun viewStart() {
        if (view != null) view!!.viewStart()
    }

    override fun viewStop() {
        if (view != null) view!!.viewStop()
    }

    override fun dismissLoadingProgress() {
        if (view != null) view!!.dismissLoadingProgress()
    }

    /**
     * With no argument, the progress is cancelable and has no listener.
     */
    override fun showLoadingProgress() {
        if (view != null) view!!.showLoadingProgress(true, null)
    }

    override fun showLoadingProgress(cancelAble: Boolean) {
        if (view != null) view!!.showLoadingProgress(cancelAble, null)
    }

    override fun setStatusBarMark() {
        if (view != null) view!!.setStatusBarMark()
    }

    override fun setStatusBarMix() {
        if (view != null) view!!.setStatusBarMix()
    }

    override fun setStatusBarBlackMix() {
        if (view != null) view!!.setStatusBarBlackMix()
    }

    override fun setSystemBarMix(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (view != null) view!!.setSystemBarMix(decorFitsNavigation, navigationLight)
    }

    override fun setSystemBarBlackMix(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (view != null) view!!.setSystemBarBlackMix(decorFitsNavigation, navigationLight)
    }

    @TargetApi(23)
    override fun setSystemBarWhiteColor23(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (view != null) view!!.setSystemBarWhiteColor23(decorFitsNavigation, navigationLight)
    }

    @TargetApi(23)
    override fun setSystemBarBlackColor23(decorFitsNavigation: Boolean, navigationLight: Boolean) {
        if (view != null) view!!.setSystemBarBlackColor23(decorFitsNavigation, navigationLight)
    }

    override fun setAnimationView(view: View) {
        if (this.view != null) this.view!!.setAnimationView(view)
    }

    override fun hideAnimationView() {
        if (view != null) view!!.hideAnimationView()
    }

    override fun isFullShow(): Boolean {
        if (view == null) return false
        return view!!.isFullShow()
    }

    override fun getBottomView(viewName: String): ViewGroup? {
        return if (view != null) view!!.getBottomView(viewName) else null
    }

    /**
     * Subclasses that override this must call super so that the delegate still receives clicks,
     * including those routed through registerViewClickNoQuickDoubleClick.
     */
    @CallSuper
    override fun onClick(v: View?) {
        if (this.view != null) this.view!!.onClick(v)
    }

    /**
     * Keyed by caller-chosen names. Registering the same key again replaces the stored launcher,
     * and LinkedHashMap keeps the key's first insertion position.
     */
    val activityResultLauncherMap:
            MutableMap<String, ActivityResultLauncher<Intent>> = LinkedHashMap()

    /**
     * 绑定VIEW
     */
    protected fun attachView(presenter: T?) {
        this.presenter = presenter
        // onLoad runs as soon as the presenter is attached, which is before bindArguments and
        // initData. Code in onLoad therefore cannot rely on fragment arguments.
        if (presenter != null) presenter.onLoad()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root is only built when none is cached. An override of getLayoutRoot takes
        // precedence over the layout id.
        if (root == null) root = getLayoutRoot(container)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        if (root == null) root = inflater.inflate(getLayoutId(), container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new delegate is created on every view creation, so it always holds the current
        // activity.
        this.view = ViewImp(requireActivity(), true)
        // On a recreated view, the previous presenter is detached before its replacement is
        // generated. On the first creation, presenter is still null and nothing happens.
        presenter?.detachView()
        attachView(generatePresenter())
        // generatePresenter and onLoad run outside this try, so their exceptions propagate, while
        // failures in the hooks below are only logged.
        try {
            this.createException = false
            // Arguments reach the presenter before initData, so data loading can read them.
            // Without arguments or a presenter, this step is skipped.
            if (arguments != null && presenter != null) presenter!!.bindArguments(requireArguments())
            initData(savedInstanceState)
            initView(savedInstanceState)
            // The lookup runs after initView, so a placeholder that initView adds or inflates can
            // still be found.
            val rootView: View? = getView()
            if (rootView != null) {
                vStatusBarPlace = rootView.findViewById(R.id.vStatusBarPlace)
                val deviceWindow: DeviceWindowSnapshot = AccountRuntimeServices.runtimeReader.deviceWindow()
                // A reported height of 0 leaves the layout's own height untouched. For example, a
                // reported 72 sets the placeholder's height to 72.
                if (vStatusBarPlace != null && deviceWindow.statusBarHeight != 0) {
                    vStatusBarPlace!!.layoutParams.height = deviceWindow.statusBarHeight
                }
            }
            initEvent(savedInstanceState)
            createExecute(savedInstanceState)
        } catch (e: Exception) {
            Logger.e("legacy_compat_start_fragment", "fragment exception : ", e)
            // The failure is swallowed, so the lifecycle continues. initEvent and createExecute
            // are skipped if an earlier hook threw.
            this.createException = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The delegate is started before the presenter, and the same delegate-then-presenter order
        // is used on resume, pause and stop.
        viewStart()
        if (presenter != null) presenter!!.onStart()
        // This is cleared at the end of the first onStart. An override sees true only if it reads
        // the flag before calling super on that first start.
        firstOnStart = false
    }

    override fun onResume() {
        super.onResume()
        viewResume()
        if (presenter != null) presenter!!.onResume()
        // Like firstOnStart, this flips once and is never set back to true here.
        firstOnResume = false
    }

    override fun onPause() {
        super.onPause()
        viewPause()
        if (presenter != null) presenter!!.onPause()
    }

    override fun onStop() {
        super.onStop()
        viewStop()
        if (presenter != null) presenter!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests are cancelled here only when there is no presenter. The tag then comes from
        // DeviceUtils.httpReferer.
        if (presenter != null) presenter!!.detachView()
        else NetworkServices.requestCanceller.cancel(getHttpTag())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only while an activity is attached and a presenter exists.
        // Otherwise they are dropped after super.
        if (getActivity() != null && presenter != null) {
            presenter!!.onActivityResult(requireActivity(), requestCode, resultCode, data)
        }
    }

    /**
     * The bundle is copied into a new Intent as extras with RESULT_OK. This does not finish the
     * activity, so callers pair it with finishActivity.
     */
    override fun setResultBundle(bundle: Bundle) {
        if (getActivity() != null) {
            val intent: Intent = Intent()
            intent.putExtras(bundle)
            requireActivity().setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun finishActivity() {
        if (getActivity() != null) getActivity()!!.finish()
    }

    open fun onActivityBackPressed(): Boolean {
        return true
    }

    override fun setOnBanBottomViewListener(onBanBottomViewListener: OnBanBottomViewListener) {
        if (view != null) {
            view!!.setOnBanBottomViewListener(onBanBottomViewListener)
        }
    }

    override fun setOnBanImportantWindowListener(onBanImportantWindowListener: OnBanImportantWindowListener) {
        if (view != null) view!!.setOnBanImportantWindowListener(onBanImportantWindowListener)
    }

    /**
     * This returns true when there is no delegate, or when the delegate reports that it is
     * finished. It returns false only when a delegate exists and reports that it is not finished.
     */
    override fun isFinish(): Boolean {
        if (view != null) if (!view!!.isFinish()) return false
        return true
    }

    override fun showLoadingProgress(onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener) {
        if (view != null) view!!.showLoadingProgress(true, onLoadingDialogListener)
    }

    override fun showToast(msg: String) {
        if (view != null) view!!.showToast(msg)
    }

    // PlayerView's names for the calls above, which the presenters call on their host (baseView).
    override fun setTitle3(title: String?) = showToast(title.orEmpty())
    override fun setProgress4(progress: Int) = showToast(progress)
    override fun release() = showLoadingProgress()
    override fun setVisible(visible: Boolean) = showLoadingProgress(visible)
    override fun setListener3(listener: BaseDialogFragment.LoadingDialogListener) = showLoadingProgress(listener)
    override fun resume() = dismissLoadingProgress()
    override fun pause() = finishActivity()
    override fun onResume2(): Boolean = isFinish()
    override fun restoreState(savedInstanceState: Bundle) = setResultBundle(savedInstanceState)

    override fun showToast(msgId: Int) {
        if (view != null) view!!.showToast(msgId)
    }

    override fun showCenterToast(context: Context?, text: String) {
        if (view != null) view!!.showCenterToast(context, text)
    }

    override fun showCenterToast(context: Context?, resId: Int, text: String) {
        if (view != null) view!!.showCenterToast(context, resId, text)
    }

    override fun showCenterToast(view: View) {
        if (this.view != null) this.view!!.showCenterToast(view)
    }

    override fun showBottomView(
        view: View?,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        navigationBarColor: Int?,
    ) {
        if (this.view != null) this.view!!.showBottomView(view, onWindowCancelListener, navigationBarColor)
    }

    override fun showBottomView(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        navigationBarColor: Int?,
        cancelable: Boolean
    ) {
        if (view != null) view!!.showBottomView(content, onWindowCancelListener, navigationBarColor, cancelable)
    }

    override fun dismissBottomView() {
        if (view != null) view!!.dismissBottomView()
    }

    override fun registerOnWindowCancelListener(onWindowCancelListener: IView.OnWindowCancelListener) {
        if (view != null) view!!.registerOnWindowCancelListener(onWindowCancelListener)
    }

    override fun showImportantWindow(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?,
    ) {
        if (this.view != null) this.view!!.showImportantWindow(view, onWindowCancelListener)
    }

    override fun showImportantWindow(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        windowName: String?,
        cancelable: Boolean,
        backgroundColorRes: Int?, animate: Boolean
    ) {
        if (view != null) view!!.showImportantWindow(
            content,
            onWindowCancelListener,
            windowName,
            cancelable,
            backgroundColorRes,
            animate
        )
    }

    override fun showImportantWindowWithoutAnim(
        content: @Composable () -> Unit,
        onWindowCancelListener: IView.OnWindowCancelListener?,
        windowName: String?,
        cancelable: Boolean,
        backgroundColorRes: Int?,
    ) {
        if (view != null) view!!.showImportantWindowWithoutAnim(
            content,
            onWindowCancelListener,
            windowName,
            cancelable,
            backgroundColorRes
        )
    }

    override fun showImportantWindowWithoutAnim(
        view: View,
        onWindowCancelListener: IView.OnWindowCancelListener?,
    ) {
        if (this.view != null) this.view!!.showImportantWindowWithoutAnim(view, onWindowCancelListener)
    }

    override fun removeImportantWindowByName(name: String) {
        if (view != null) view!!.removeImportantWindowByName(name)
    }

    override fun showLoadingProgress(
        cancelAble: Boolean,
        onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener?,
    ) {
        if (view != null) view!!.showLoadingProgress(cancelAble, onLoadingDialogListener)
    }

    override fun requestPermissionWithNotification(
        title: String,
        content: String,
        permissions: Array<String>,
        requestCode: Int,
        onPermissionListener: PermissionManager.OnPermissionListener,
    ) {
        if (view != null) view!!.requestPermissionWithNotification(
            title,
            content,
            permissions,
            requestCode,
            onPermissionListener
        )
    }

    override fun startActivityBlock(intent: Intent) {
        if (view != null) view!!.startActivityBlock(intent)
    }

    override fun startActivityForResultBlock(intent: Intent, requestCode: Int) {
        if (view != null) view!!.startActivityForResultBlock(intent, requestCode)
    }

    override fun isStringActivityBlock(): Boolean {
        return view!!.isStringActivityBlock()
    }

    /**
     * One SlowClickListener is shared by all the given views and routes every accepted click to
     * onClick. Null entries are skipped.
     */
    override fun registerViewClickNoQuickDoubleClick(vararg views: View?) {
        val listener: SlowClickListener = SlowClickListener { clickedView -> onClick(clickedView) }
        if (views.isNotEmpty()) for (v in views) if (v != null) v.setOnClickListener(listener)
    }

    override fun registerViewClick(vararg views: View?) {
        // Views are wired to this fragment directly, without the repeat-click filtering above.
        for (v in views) v?.setOnClickListener(this)
    }

    /**
     * Returns 0 unless the host activity is a BaseActivityWrapper.
     */
    override fun navigationBarHeight(): Int {
        if (getActivity() != null && getActivity() is BaseActivityWrapper<*>?) return (getActivity() as BaseActivityWrapper<*>?)!!.getNavigationBarHeight()
        return 0
    }

    /**
     * This does nothing when the host activity is not a BaseActivityWrapper.
     */
    override fun navigationBarBackground(color: Int?) {
        if (getActivity() != null && getActivity() is BaseActivityWrapper<*>?) (getActivity() as BaseActivityWrapper<*>?)!!.setNavigationBarColor(
            color
        )
    }

    protected var firstOnStart = true

    protected var firstOnResume = true

    protected val restartExecute = ArraySet<Int>()

    /**
     * AndroidX requires this registration early in the fragment's lifecycle. The launcher is then
     * looked up by key in activityResultLauncherMap when an intent is to be launched.
     */
    override fun registerActivityResultLauncher(
        key: String,
        callback: ActivityResultCallback<ActivityResult>,
    ) {
        //注册activity Result
        activityResultLauncherMap[key] = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            callback
        )
    }

    /**
     * 安全提交事务
     */
    override fun FragmentTransaction.safeCommit() {
        // After state has been saved, commit() throws IllegalStateException.
        // commitAllowingStateLoss avoids the crash, but the change may be lost if the state is
        // restored.
        if (childFragmentManager.isStateSaved) {
            // 状态已保存时使用允许状态丢失的提交
            commitAllowingStateLoss()
        } else {
            commit()
        }
    }

    /**
     * Returns 0 when there is no delegate yet.
     */
    override fun getCurrentBottomViewCount(): Int {
        if (view != null) return view!!.getCurrentBottomViewCount()
        return 0
    }

    override fun showInputBottomView(
        view: View,
        editTextId: Int,
        dismissWithKeyboard: Boolean,
        onWindowCancelListener: IView.OnWindowCancelListener?,
    ) {
        if (this.view != null) this.view!!.showInputBottomView(
            view,
            editTextId,
            dismissWithKeyboard,
            onWindowCancelListener
        )
    }
}
