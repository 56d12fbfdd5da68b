/*
 * Base tab fragment that sets its background, countdown and header image from the status stored in
 * the current user's profile store. It has no presenter and its setup hooks are empty, so
 * updateTheOneStatus carries the visible logic. onResume runs it when the fragment is not hidden,
 * and onHiddenChanged runs it when the fragment is shown while already resumed. Together the two
 * callbacks cover both resuming and being revealed. Subclasses add only factories.
 */
package com.zendator.galnoto.user.theone.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.main.fragment.BaseMainFragment
import com.zendator.galnoto.user.theone.action.ICountdownAction
import com.zendator.galnoto.views.CountdownTimeView

import ra.TheOneTabBinding

/**
 * tab页面示例
 *
 */
@SuppressLint("SetTextI18n")
open class TheOneTabFragment : BaseMainFragment<BaseMvpPresenter<*, *>, TheOneTabBinding>(), ICountdownAction {

    /**
     * Returns null, so this fragment runs without a presenter.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): TheOneTabBinding {
        return TheOneTabBinding.inflate(LayoutInflater.from(requireActivity()), container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    /**
     * 设置控件状态
     *
     * @param type
     */
    override fun mainViewSet(type: Int) {
    }

    override fun setTargetTime() {
        // Restarts the countdown view with the target time from the profile store; a null binding
        // makes this a no-op.
        getBinding()?.theOneTargetTime?.startCountdown(AccountRuntimeServices.myProfileStore.get().theOneTargetTime)
    }

    /**
     * 匹配the One活动状态，改变页面
     *
     */
    @SuppressLint("SetTextI18n")
    fun updateTheOneStatus() {
        // Only statuses 1 and 2 change the UI; any other value leaves the views as they were.
        when (AccountRuntimeServices.myProfileStore.get().theOneStatus) {
            1 -> {
                getBinding()?.theOneTabRoot?.background = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.cFDFAFA))
                getBinding()?.theOneTargetTime?.visible()
                //设置倒计时结束时间
                getBinding()?.theOneTargetTime?.startCountdown(AccountRuntimeServices.myProfileStore.get().theOneTargetTime)
                getBinding()?.theOneTabImg1?.setImageResource(R.drawable.the_one_tab_img3)
            }
            2 -> {
                getBinding()?.theOneTabRoot?.background = ColorDrawable(Color.parseColor("#FDFAFA"))
                // Status 2 hides the countdown view and swaps the header image.
                getBinding()?.theOneTargetTime?.gone()
                getBinding()?.theOneTabImg1?.setImageResource(R.drawable.the_one_tab_img2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh while hidden; onHiddenChanged handles the later reveal.
        if(!isHidden){
            updateTheOneStatus()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes only when shown while already resumed; otherwise onResume does it, which
        // avoids a double update.
        if(!hidden && isResumed){
            updateTheOneStatus()
        }
    }
}
