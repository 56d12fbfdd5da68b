/*
 * Base class for sign-up info step fragments, with hooks for the next, leave and skip actions;
 * onJumpClick returns false unless it is overridden. onFragmentVisible fires once the fragment has
 * both run createExecute and been resumed, whichever of the two happens last.
 */
package com.zendator.galnoto.user.signupinfo.view

import android.os.Bundle
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.user.signupinfo.activity.SignUpCompleteInfoActivity
import androidx.viewbinding.ViewBinding

abstract class SignUpCompleteInfoFragment<T2 : ViewBinding> : BaseFragmentViewBinding<BaseMvpPresenter<*, *>, T2>() {

    var isCreateExecuted = false
    /**
     * Nothing here clears this flag once it is set, so onFragmentVisible runs at most once per
     * instance, even across later resumes.
     */
    var isFragmentVisited = false

    /**
     * 点击下一步
     */
    abstract fun onNextClick()

    /**
     * Fragment离开当前页面
     */
    open fun onLeave() {}

    /**
     * Fragment点击跳过
     */
    open fun onJumpClick(): Boolean = false

    override fun createExecute(savedInstanceState: Bundle?) {
        isCreateExecuted = true
        performFragmentVisible()
    }

    override fun onResume() {
        super.onResume()
        performFragmentVisible()
    }

    /**
     * Fragment对用户可见
     */
    open fun onFragmentVisible() {}

    private fun performFragmentVisible() {
        if (isCreateExecuted && isResumed && !isFragmentVisited) {
            isFragmentVisited = true
            onFragmentVisible()
        }
    }

    /**
     * This is null when the fragment is detached or hosted by a different activity.
     */
    val completeInfoActivity: SignUpCompleteInfoActivity?
        get() = activity as? SignUpCompleteInfoActivity
}
