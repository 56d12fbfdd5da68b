/*
 * Restores a bit-set use value and a love type from the shared fill presenter into a select view,
 * enables the host's next button only while some use is chosen, and writes the choice back when
 * moving forward. initData does the first restore and onResume repeats it on every later resume.
 * Love-type picks come from a bottom selector and are accepted only in 1..3. On a forward leave,
 * saveUse copies the use and love type into both the presenter and the app's draft cache.
 */
package com.zendator.galnoto.user.fill.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.library.tools.extension.gone
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserInputUseSelectView
import databinding.FragmentFillInfoUseBinding

@StabilityInferred(parameters = 1)
class FillInfoUseFragment : AbsFillFragment<FragmentFillInfoUseBinding>() {

    companion object {
        fun getInstance(): FillInfoUseFragment {
            return FillInfoUseFragment()
        }
    }


    /**
     * Returns no presenter of its own; the step reads and writes fillInfoPresenter instead.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): FragmentFillInfoUseBinding {
        // attachToRoot is false, so the binding's root is inflated but not added to the container
        // here.
        return FragmentFillInfoUseBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // init use select: the use value is a bit set (bit 0 = date, bit 1 = 2d, bit 2 = 3d)
        val use = fillInfoPresenter?.use
        // A use of 0 skips the restore, which leaves the select view and the presenter's love type
        // untouched.
        if (use != null) {
            if (0 != fillInfoPresenter?.use) {
                fillInfoPresenter!!.use.let {
                    // Bits are read from the right end of the binary string, e.g. use 5 gives
                    // "101": date true, 2d false, 3d true. Length checks keep substring in range
                    // when high bits are absent, e.g. use 1 gives "1".
                    val useStr = Integer.toBinaryString(it)
                    val haveDate = useStr.isNotEmpty() && useStr.substring(useStr.length - 1) == "1"
                    val have2d = useStr.length > 1 && useStr.substring(useStr.length - 2, useStr.length - 1) == "1"
                    val have3d = useStr.length > 2 && useStr.substring(useStr.length - 3, useStr.length - 2) == "1"
                    binding?.useSelect?.setSelection(haveDate, have2d, have3d)
                    if (haveDate) {
                        if (fillInfoPresenter?.loveType != null) {
                            // Only love types 1..3 reach the view; other values leave its love
                            // type as it was.
                            if (fillInfoPresenter?.loveType in 1..3) {
                                binding?.useSelect?.loveType = fillInfoPresenter?.loveType
                            }
                        }
                    } else {
                        // Without the date bit the presenter's love type is cleared to 0, not
                        // null.
                        fillInfoPresenter?.loveType = 0
                    }
                }
            }
        }
        // Love selection is disabled only when the relationship is 2 or 3; a null relationship
        // falls outside 2..3, so it stays enabled.
        binding?.useSelect?.loveEnable = fillInfoPresenter?.getRelationship() !in 2..3

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's other select view is the complete flow's.
        binding?.useView.gone()
        // title set
        GalnoToApplication.getAbTestKit()?.apply {
            if (this.aimRelationship) {
                binding?.title?.setText(R.string.relationship_seek)
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.useSelect?.onUserInputSelectListener = object :
            UserInputUseSelectView.UserInputSelectListener {
            override fun onSelectionChanged() {
                setNextEnable()
            }

            override fun onLoveTypeClick(loveType: Int?) {
                showBottomView(UserBottomViewProvider.instance.createSelectorView(activity!!, loveType ?:0) { resultLoveType ->
                    if (null == resultLoveType) {
                        dismissBottomView()
                    } else {
                        if (resultLoveType in 1..3) {
                            dismissBottomView()
                            binding?.useSelect?.loveType = resultLoveType
                        } else {
                            showToast(R.string.hint_please_choose_your_flirting_type)
                        }

                    }
                })
            }

        }
    }

    override fun onResume() {
        // The first resume is skipped because initData has just restored the same state. Unlike
        // initData, this path also decodes a use of 0, which clears all three selections.
        if (!firstOnResume) {
            binding?.useSelect?.loveEnable =  fillInfoPresenter?.getRelationship() !in 2..3

            fillInfoPresenter!!.use.let {
                val useStr = Integer.toBinaryString(it)
                val haveDate = useStr.isNotEmpty() && useStr.substring(useStr.length - 1) == "1"
                val have2d = useStr.length > 1 && useStr.substring(useStr.length - 2, useStr.length - 1) == "1"
                val have3d = useStr.length > 2 && useStr.substring(useStr.length - 3, useStr.length - 2) == "1"
                binding?.useSelect?.setSelection(haveDate, have2d, have3d)
                if (haveDate) {
                    if (fillInfoPresenter?.loveType != null) {
                        if (fillInfoPresenter?.loveType in 1..3) {
                            binding?.useSelect?.loveType = fillInfoPresenter?.loveType
                        }
                    }
                } else {
                    fillInfoPresenter?.loveType = 0
                }
            }


        }
        // Next is refreshed on every resume, including the first, before the base onResume runs.
        setNextEnable()
        super.onResume()
    }

    override fun setNextEnable() {
        // A missing binding or view counts as use 0, which disables next.
        onFillActivityListener?.onNextEnable((binding?.useSelect?.getUse() ?: 0) > 0)
    }

    override fun setNextText() {
        onFillActivityListener?.onNextText(getAppString(R.string.next))
    }

    override fun setIgnoreVisibility() {
        // The ignore option is always hidden on this step.
        onFillActivityListener?.onIgnoreVisibility(false)
    }


    /**
     * Leaving is never blocked; the selection is stored only on a forward move, so going back
     * discards unsaved changes.
     */
    override fun onLeave(next: Boolean): Boolean {
        // save the current selection when moving on
        if (next) {
            saveUse()
        }

        return true
    }

    /**
     * Saves the selected use and love type to the presenter and the draft cache.
     */
    private fun saveUse() {
        // save the chosen use
        fillInfoPresenter?.apply {
            use = binding?.useSelect?.getUse() ?: 0
        }
        // The draft cache gets the same use value as the presenter, read from the view a second
        // time.
        GalnoToApplication.getAppRunCache().fillInfoDraftCache.use = binding?.useSelect?.getUse() ?: 0


        // save love type
        if (binding?.useSelect?.loveCheck == true && binding?.useSelect?.loveType in 1..3) {
            GalnoToApplication.getAppRunCache().fillInfoDraftCache.loveType = binding!!.useSelect.loveType
            fillInfoPresenter?.loveType = binding!!.useSelect.loveType
            return
        }

        GalnoToApplication.getAppRunCache().fillInfoDraftCache.loveType = null
        fillInfoPresenter?.loveType = null

    }
}
