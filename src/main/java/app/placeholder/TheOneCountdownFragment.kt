/*
 * Shows a countdown panel whose look follows the account's theOneStatus from RuntimeRegistry. The
 * fragment has no presenter, params, data or listeners. Its work is applyTheOneStatus, which runs
 * on resume and when the fragment is unhidden while resumed. updateCountdownTarget restarts the
 * countdown with the latest target time and leaves the rest of the UI alone.
 */
package app.placeholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.toColorInt
import app.binding.CountdownBinding
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.main.fragment.InputFragment

/**
 * The One 倒计时
 *
 * 根据 theOneStatus 显示不同状态:
 * - status=1: 显示倒计时
 * - status=2: 隐藏倒计时
 */
open class TheOneCountdownFragment : InputFragment<BaseMvpPresenter<*, *>, CountdownBinding>() {
    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
    override fun createBinding(parent: ViewGroup): CountdownBinding {
        // Passing false here keeps the inflated view from being added to the parent.
        return CountdownBinding.inflate(
            LayoutInflater.from(requireActivity()), parent, false
        )
    }

    override fun initParams(arguments: Bundle?) {}

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListeners(savedInstanceState: Bundle?) {}

    /**
     * 更新倒计时目标时间
     */
    fun updateCountdownTarget() {
        // The safe calls make this a no-op while the binding is null.
        binding?.countdownView?.startCountdown(
            RuntimeRegistry.lazyAccountId.memberInfo().theOneTargetTime
        )
    }

    /**
     * 根据 status 更新UI
     */
    private fun applyTheOneStatus() {
        // Any status other than 1 or 2 leaves the views as they were.
        when (RuntimeRegistry.lazyAccountId.memberInfo().theOneStatus) {
            1 -> {
                // 倒计时模式
                binding?.containerLayout?.background =
                    ContextCompat.getColor(requireContext(), R.color.color_FDFAFA).toDrawable()
                binding?.countdownView?.visible()
                binding?.countdownView?.startCountdown(
                    RuntimeRegistry.lazyAccountId.memberInfo().theOneTargetTime
                )
                binding?.arrowIcon?.setImageResource(R.drawable.un_right_ds)
            }

            2 -> {
                binding?.containerLayout?.background =
                    "#FDFAFA".toColorInt().toDrawable()
                binding?.countdownView?.gone()
                binding?.arrowIcon?.setImageResource(R.drawable.pnk_right_ds)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The two checks work together. onHiddenChanged can fire while the fragment is paused, and
        // onResume skips hidden fragments, so the status is applied only when the fragment is both
        // shown and resumed.
        if (!hidden && isResumed) {
            applyTheOneStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            applyTheOneStatus()
        }
    }
}
