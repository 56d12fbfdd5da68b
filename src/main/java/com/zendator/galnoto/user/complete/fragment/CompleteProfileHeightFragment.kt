/*
 * Runs the height step of profile completion, offering a scrolling list of heights in centimetres.
 * The list, the starting position and the selection listener all use the same range from
 * minHeight() to 220, so a list index maps straight to a height. Each selection, and the initial
 * value, go through updateCompleteHeight, which writes the presenter cache and the label. The
 * cached height is sent to editHeight only when the user moves forward.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.view.ViewGroup
import com.zendator.core.runtime.AccountRuntimeServices
import databinding.FragmentFillInfoHeightBinding

class CompleteProfileHeightFragment :
    AbsCompleteProfileFragment<FragmentFillInfoHeightBinding>() {

    override fun generateViewBinding(container: ViewGroup?): FragmentFillInfoHeightBinding {
        return FragmentFillInfoHeightBinding.inflate(layoutInflater)
    }

    override fun createExecute(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let { viewBinding ->
            val data = ((minHeight()..220).toList()).let { list->
                return@let list.map {
                    "${it.toString()}cm"
                }
            }

            viewBinding.loopView.setItems(data)
            // Index equals height minus 140; for example, a default of 170 selects position 30 of
            // the 81 entries.
            viewBinding.loopView.setCurrentPosition(
                (minHeight()..220).toList().indexOf(completeProfilePresenter?.completeProfileCache?.height ?: defaultHeight()))
        }

        // Seeds the cache with the default when it holds no height, so Next always has a value to
        // save.
        updateCompleteHeight(completeProfilePresenter?.completeProfileCache?.height ?: defaultHeight())
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        val height = (minHeight()..220).toList()

        // getOrNull drops any index outside the 81 entries instead of throwing.
        binding?.let { viewBinding ->
            viewBinding.loopView.setListener { index, _ ->
                height.getOrNull(index)?.let {
                    updateCompleteHeight(it)
                }
            }
        }
    }

    private fun updateCompleteHeight(height: Int) {
        completeProfilePresenter?.setCacheHeight(height)

        binding?.let { viewBinding ->
            viewBinding.heightText.text = "${height}cm"
        }
    }

    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            completeProfilePresenter?.editHeight(completeProfilePresenter?.completeProfileCache?.height)
        }
        return true
    }

    override fun setNextEnable() {
        // Next stays enabled, since a height is always selected.
        onInputProfileActivityListener?.onNextEnable(true)
    }

    private fun defaultHeight(): Int {
        // Gender 0 defaults to 170; any other value, or a null user, defaults to 160.
        return if (0 == AccountRuntimeServices.myProfileStore.get().user?.gender) {
            170
        } else {
            160
        }
    }

    private fun minHeight(): Int {
        return if (0 == AccountRuntimeServices.myProfileStore.get().user?.gender) {
            140
        } else {
            140
        }
    }
}
