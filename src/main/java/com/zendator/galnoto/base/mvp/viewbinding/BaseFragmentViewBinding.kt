package com.zendator.galnoto.base.mvp.viewbinding

import android.view.View
import android.view.ViewGroup
import binding.RootBinding
import com.zendator.galnoto.base.mvp.BaseFragmentWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

/**
 * 简单封装的viewBinding基类
 */
abstract class BaseFragmentViewBinding<T1 : BaseMvpPresenter<*, *>, T2 : RootBinding> :
    BaseFragmentWrapper<T1>() {
    var binding: T2? = null
        protected set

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
        // Cleared before super so the binding does not outlive its view.
        binding = null
        super.onDestroyView()
    }

}
