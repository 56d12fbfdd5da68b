/*
 * Base for fill-info fragments built on view binding: each subclass must set the next text, next
 * enabled state and ignore visibility, and handle leaving. The presenter and listener are public
 * fields that outside code assigns.
 */
package com.zendator.galnoto.user.fill.fragment

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.user.fill.presenter.FillInfoPresenter

import androidx.viewbinding.ViewBinding

/**
 *  根据ViewBinding生成的基类Fragment
 */
abstract class AbsFillFragment<VB: ViewBinding>() : BaseFragmentViewBinding<BaseMvpPresenter<*,*>,VB>() {

    abstract fun setNextText()

    abstract fun setNextEnable()

    /**
     * Returns false unless a subclass overrides it.
     */
    open fun softInputEnable():Boolean{
        return false
    }

    abstract fun setIgnoreVisibility()

    abstract fun onLeave(next: Boolean = false): Boolean

    /**
     * Nullable and assigned from outside, so subclasses must check it for null before use.
     */
    var fillInfoPresenter:FillInfoPresenter? = null

    var onFillActivityListener: OnFillActivityListener? = null



}
