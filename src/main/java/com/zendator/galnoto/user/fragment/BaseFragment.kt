package com.zendator.galnoto.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.view.CompleteBasicInfoView

/**
 * Base of the steps of CompleteBasicInfoActivity. The steps come from several versions, so their
 * hooks go by several names; all run once the view exists, in this order: initData, bindViews,
 * initViews, initEvents / setupListeners / bindListeners, preload, onDataReady. Next validates
 * through checkLocationBeforeNext and saves through saveInputs, saveWishes and onNextStep;
 * pausing saves the inputs as a cache.
 */
abstract class BaseFragment : Fragment(), CompleteStepFragment, View.OnClickListener {

    var root: View? = null
        protected set

    abstract fun getLayoutId(): Int

    open val pageId: Int
        get() = 0

    /** The hosting screen, or null while this step is not attached to one. */
    val completeView: CompleteBasicInfoView?
        get() = activity as? CompleteBasicInfoView

    open fun onCreateSdk(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun bindViews() {}
    open fun initViews() {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initEvents(savedInstanceState: Bundle?) {}
    open fun setupListeners(data: Bundle?) {}
    open fun bindListeners(savedInstanceState: Bundle?) {}
    open fun preload() {}
    open fun onDataReady() {}

    open fun checkLocationBeforeNext(reqFlag: Boolean): Boolean = true
    open fun saveInputs(isCache: Boolean): Boolean = true
    open fun saveWishes(isSync: Boolean): Boolean = true
    open fun onNextStep() {}
    open fun getMaxPhotoCount(): Int = 0

    override fun validate(showError: Boolean): Boolean = checkLocationBeforeNext(showError)

    override fun save() {
        saveInputs(false)
        saveWishes(false)
        onNextStep()
    }

    override fun onStepPause() {
        saveInputs(true)
        saveWishes(true)
    }

    override fun onBackPressed(isFromBack: Boolean): Boolean = true

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateSdk(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(getLayoutId(), container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
        bindViews()
        initViews()
        initViews(savedInstanceState)
        initEvents(savedInstanceState)
        setupListeners(savedInstanceState)
        bindListeners(savedInstanceState)
        preload()
        onDataReady()
    }

    fun setClickListeners(vararg views: View?) {
        for (v in views) v?.setOnClickListener(this)
    }

    fun getDimensionPixels(id: Int): Float = resources.getDimension(id)

    /** A dialog-like view over the screen, in the host's important-window layer. */
    fun showPopup(view: View) {
        (activity as? MvpView)?.showImportantWindow(view, null)
    }

    fun dismissPopup() {
        (activity as? MvpView)?.dismissImportantWindow(null)
    }

    fun showBottomMenu(view: View) {
        (activity as? MvpView)?.showBottomViewInView(view, null, null)
    }

    fun dismissMenu() {
        (activity as? MvpView)?.dismissBottomView()
    }

    fun hideLoading() {
        (activity as? MvpView)?.hideLoading()
    }
}
