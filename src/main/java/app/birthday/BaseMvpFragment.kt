/*
 * Gives profile-editing pages a root view built from a ViewBinding and a fixed set of empty hook
 * methods that the lifecycle overrides call in groups. createRootView takes the binding from
 * createBinding, falls back to inflateBinding, and returns its root. onCreate and the three init
 * overrides each run their hooks in a set order, so a subclass overrides only the hooks it needs.
 * The leave, update and focus methods do nothing or return a default answer.
 */
package app.birthday

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.profileedit.EditProfilePresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.complete.listener.OnInputProfileActivityListener

/**
 * Base of the profile pages of this package: the view comes from the binding that the page
 * creates, and the page works on the host's editPresenter and reports to its callbacks, both set
 * by the host that shows it. The hooks run in the base page's order: the create hooks in onCreate,
 * then, once the view exists, the listener, argument and view hooks; the others are for the host.
 */
abstract class BaseMvpFragment<VB : ViewBinding> :
    com.zendator.galnoto.base.mvp.BaseMvpFragment<BaseMvpPresenter<*, *>>() {
    /**
     * Null until createRootView runs, and still null afterwards if neither creation hook returns a
     * binding.
     */
    protected var binding: VB? = null
    var editPresenter: EditProfilePresenter? = null
    var callbacks: OnInputProfileActivityListener? = null

    /**
     * Tried first; when a subclass returns a binding here, inflateBinding is never called.
     */
    open fun createBinding(container: ViewGroup?): VB? = null
    open fun inflateBinding(container: ViewGroup?): VB? = null

    protected open fun onCreateHook(savedInstanceState: Bundle?) {}
    protected open fun onPreInit(savedInstanceState: Bundle?) {}
    protected open fun onPrepare(savedInstanceState: Bundle?) {}
    protected open fun onPreCreate(savedInstanceState: Bundle?) {}
    protected open fun registerResultLauncher(savedInstanceState: Bundle?) {}
    protected open fun onPrepareLaunch(savedInstanceState: Bundle?) {}

    protected open fun setupListeners(savedInstanceState: Bundle?) {}
    protected open fun bindViews(savedInstanceState: Bundle?) {}
    protected open fun bindListeners(savedInstanceState: Bundle?) {}
    protected open fun setupTextWatchers(savedInstanceState: Bundle?) {}

    protected open fun onLoadExtras(savedInstanceState: Bundle?) {}
    protected open fun initBundle(savedInstanceState: Bundle?) {}
    protected open fun getInfoFromWidget(savedInstanceState: Bundle?) {}
    protected open fun onViewCreatedHook(savedInstanceState: Bundle?) {}
    protected open fun onPostCreate(savedInstanceState: Bundle?) {}
    protected open fun onPostInit(savedInstanceState: Bundle?) {}
    protected open fun onPostLoad(savedInstanceState: Bundle?) {}
    protected open fun onRelease(savedInstanceState: Bundle?) {}

    protected open fun setupViews(savedInstanceState: Bundle?) {}
    protected open fun populateFields(savedInstanceState: Bundle?) {}
    protected open fun onLoadData(savedInstanceState: Bundle?) {}
    protected open fun onViewReady(savedInstanceState: Bundle?) {}
    protected open fun initPhotoViews(savedInstanceState: Bundle?) {}
    protected open fun setupPhotoEditor(savedInstanceState: Bundle?) {}

    /** Leaving the page (forward true): saves what it holds; false keeps it open. */
    open fun onLeave(forward: Boolean): Boolean = true
    /**
     * Like onLeave, these return true by default; shouldInterceptBack alone defaults to false.
     */
    open fun handleBackPress(isDirty: Boolean): Boolean = true
    open fun onLeaveCheck(direction: Boolean): Boolean = true
    open fun saveInputs(isFinal: Boolean): Boolean = true
    open fun onPageLeave(swipeLeft: Boolean): Boolean = true
    open fun shouldInterceptBack(isSysBack: Boolean): Boolean = false
    open fun onUserVisible(visible: Boolean): Boolean = true

    /** Tells the callbacks whether Next may be pressed. */
    open fun updateNextEnabled() {}
    open fun updateNextButton() {}
    open fun updateSaveEnabled() {}
    open fun updateConfirmState() {}
    open fun updateSaveState() {}
    open fun updateSaveButton() {}
    open fun updateSubmitState() {}
    open fun refreshActionState() {}
    open fun notifyContentChanged() {}
    open fun showValidation() {}
    open fun refreshTitle() {}
    open fun resetTitle() {}
    open fun setToolbarTitle() {}
    open fun updatePhotoCount() {}
    /**
     * By default photos report as not loaded, and setPhotosLoaded returns true without storing the
     * flag.
     */
    open fun isPhotosLoaded(): Boolean = false
    open fun setPhotosLoaded(loaded: Boolean): Boolean = true

    /** Whether the soft input shows on this page, and at which field or action. */
    open fun focusFirstEmpty(): Pair<Boolean, (() -> Unit)?> = false to null
    open fun getFocusTarget(): Pair<Boolean, View?> = false to null
    open fun buildResult(): Pair<Boolean, View?> = false to null

    /**
     * No layout resource id is given; the view comes from createRootView.
     */
    override fun getLayoutId(): Int = 0

    /**
     * The page creates no presenter of its own.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createRootView(container: ViewGroup?): View? {
        // The elvis falls back only when createBinding returns null; if both hooks return null,
        // binding stays null and no root view is returned.
        binding = createBinding(container) ?: inflateBinding(container)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The inherited onCreate finishes before any hook runs. The hooks then run strictly top to
        // bottom, so registerResultLauncher always comes after onPreCreate.
        super.onCreate(savedInstanceState)
        onCreateHook(savedInstanceState)
        onPreInit(savedInstanceState)
        onPrepare(savedInstanceState)
        onPreCreate(savedInstanceState)
        registerResultLauncher(savedInstanceState)
        onPrepareLaunch(savedInstanceState)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Listener setup runs before view binding, then listeners are bound and text watchers are
        // added last, so watchers attach only after bindViews has run.
        setupListeners(savedInstanceState)
        bindViews(savedInstanceState)
        bindListeners(savedInstanceState)
        setupTextWatchers(savedInstanceState)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Eight hooks run in fixed order, from onLoadExtras to onRelease. All are empty here, so
        // this override does nothing until a subclass fills one.
        onLoadExtras(savedInstanceState)
        initBundle(savedInstanceState)
        getInfoFromWidget(savedInstanceState)
        onViewCreatedHook(savedInstanceState)
        onPostCreate(savedInstanceState)
        onPostInit(savedInstanceState)
        onPostLoad(savedInstanceState)
        onRelease(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // View setup runs before populateFields and onLoadData, and the two photo hooks run last.
        setupViews(savedInstanceState)
        populateFields(savedInstanceState)
        onLoadData(savedInstanceState)
        onViewReady(savedInstanceState)
        initPhotoViews(savedInstanceState)
        setupPhotoEditor(savedInstanceState)
    }

    /**
     * Overridden with an empty body; this class's listener hooks run from initViews instead.
     */
    override fun initListeners(savedInstanceState: Bundle?) {}
}
