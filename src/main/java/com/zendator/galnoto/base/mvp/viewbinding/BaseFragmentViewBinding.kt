package com.zendator.galnoto.base.mvp.viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * 简单封装的viewBinding基类
 */
abstract class BaseFragmentViewBinding<T1 : BaseMvpPresenter<*, *>, T2 : ViewBinding?> :
    BaseFragmentWrapper<T1>() {
    // Kotlin callers read binding, others call getBinding(): both give this value.
    @get:JvmName("bindingValue")
    var binding: T2? = null
        protected set

    fun getBinding(): T2? = binding

    abstract fun generateViewBinding(container: ViewGroup?): T2?;

    /**
     * Zero layout id: getLayoutRoot builds the view from the binding instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutRoot(container: ViewGroup?): View? {
        binding = generateViewBinding(container)
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding stays: BaseMvpFragment keeps the root view and shows it again when the view is
        // made anew, without calling getLayoutRoot, so the binding still belongs to that view.
        super.onDestroyView()
    }

}
