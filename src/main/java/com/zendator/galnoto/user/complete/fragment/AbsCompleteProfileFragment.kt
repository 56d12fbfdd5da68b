package com.zendator.galnoto.user.complete.fragment

import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.user.complete.listener.OnInputProfileActivityListener
import com.zendator.galnoto.user.complete.presenter.CompleteProfilePresenter
import com.zendator.galnoto.user.fragment.CompleteStepFragment

/**
 * Base for the profile-completion step fragments, also used as a CompleteStepFragment. It has no
 * MVP presenter of its own and works through the injected completeProfilePresenter and the
 * activity listener. Both validate and onBackPressed pass to onLeave, with true for forward and
 * false for back.
 */
abstract class AbsCompleteProfileFragment<VB : ViewBinding> : BaseFragmentViewBinding<BaseMvpPresenter<*, *>, VB>(),
    CompleteStepFragment {
    var onInputProfileActivityListener: OnInputProfileActivityListener? = null
    var completeProfilePresenter: CompleteProfilePresenter? = null
    /**
     * Returns false unless a step overrides it.
     */
    open fun jump(): Boolean {
        return false
    }

    abstract fun onLeave(next: Boolean = false): Boolean
    open fun setNextText() {
        // Sends the resource string to the activity listener as the Next button text; nothing
        // happens while no listener is set.
        onInputProfileActivityListener?.onNextText(getAppString(2131822906))
    }

    open fun setIgnoreVisibility() {
        onInputProfileActivityListener?.onIgnoreVisibility(false)
    }

    abstract fun setNextEnable()
    /**
     * The default (false, null) means the step requests no soft keyboard and names no field for
     * it.
     */
    open fun softInputEnable(): Pair<Boolean, EditText?> {
        return false to null
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? = null

    // As a step of CompleteBasicInfoActivity: Next leaves forward, Back leaves backward.
    override fun validate(showError: Boolean): Boolean = onLeave(true)

    /**
     * save and onStepPause do nothing, because each step handles its data in onLeave.
     */
    override fun save() {}

    override fun onStepPause() {}

    override fun onBackPressed(isFromBack: Boolean): Boolean = onLeave(false)
}
