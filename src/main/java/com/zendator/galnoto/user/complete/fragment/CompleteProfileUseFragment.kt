/*
 * Shows and edits the profile's intended use (dating, cohabit, marry) and a love type that only
 * applies to dating. initData, and each later onResume, decodes the cached aim bitmask into the
 * select view. Each selection change or love-type pick writes the values back to the presenter
 * cache through cache(). Only onLeave(true) persists them through the edit calls. Next is enabled
 * whenever the encoded use is above zero.
 */
package com.zendator.galnoto.user.complete.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendator.library.tools.extension.gone
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserInputUseSelectView
import databinding.FragmentFillInfoUseBinding

class CompleteProfileUseFragment : AbsCompleteProfileFragment<FragmentFillInfoUseBinding>() {
    companion object {
        /**
         * 获取实例
         */
        fun getInstance(): CompleteProfileUseFragment {
            return CompleteProfileUseFragment()
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val use = completeProfilePresenter?.completeProfileCache?.aim
        val loveType = completeProfilePresenter?.completeProfileCache?.loveType

        // A null or zero aim leaves the view untouched. Bit 0 of aim is dating, bit 1 cohabit and
        // bit 2 marry, read from the right end of the binary string; for aim 5 the string is
        // "101", giving dating and marry but not cohabit.
        if (use != null && use != 0) {
            val status = Integer.toBinaryString(use)
            val dating = if (status.isNotEmpty()) status.substring(status.length - 1) == "1" else false
            val cohabit = if (status.length > 1) status.substring(status.length - 2, status.length - 1) == "1" else false
            val marry = if (status.length > 2) status.substring(status.length - 3, status.length - 2) == "1" else false
            binding?.useView?.setSelection(dating, cohabit, marry)

            // A love type is applied only when dating is set and the value lies in 1..3; without
            // dating, the cached love type is reset to 0.
            if (dating) {
                if (loveType != null && loveType in 1..3) {
                    binding?.useView?.loveType = loveType
                }
            } else {
                // 未选择   loveType为0
                completeProfilePresenter?.setCacheLoveType(0)
            }
        }
        // The love-type option is disabled when the relationship value is 2 or 3.
        binding?.useView?.loveEnable = completeProfilePresenter?.relationship !in 2..3
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        binding?.useView?.onUserInputSelectListener = object : UserInputUseSelectView.UserInputSelectListener {
            override fun onSelectionChanged() {
                cache()
                setNextEnable()
            }

            override fun onLoveTypeClick(loveType: Int?) {
                // The selector opens on the current love type, or 0 if there is none. A null
                // result closes the sheet and 1..3 applies the value; any other value keeps the
                // sheet open and shows a tip. The cache is refreshed in every case.
                showBottomView(UserBottomViewProvider.instance.createSelectorView(activity!!, loveType
                        ?: 0) { it ->
                    if (it == null) {
                        dismissBottomView()
                    } else if (it in 1..3) {
                        dismissBottomView()
                        binding?.useView?.loveType = it
                    } else {
                        showToast(R.string.select_love_tip)
                    }
                    cache()
                })
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's other select view is the fill flow's.
        binding?.useSelect.gone()
        if (GalnoToApplication.getAbTestKit()?.aimRelationship == true) {
            binding?.tvLookForUse?.setText(R.string.intended_relationship)
        }
    }

    /**
     * 缓存使用状态
     */
    private fun cache() {
        completeProfilePresenter?.setCacheUse(binding?.useView?.getUse() ?: 0)
        // The love type is cached only while its check is on and the value is in 1..3; otherwise
        // null is cached.
        if (binding?.useView?.loveCheck == true && (binding?.useView?.loveType ?: 0) in 1..3) {
            completeProfilePresenter?.setCacheLoveType(binding?.useView?.loveType)
        } else {
            completeProfilePresenter?.setCacheLoveType(null)
        }
    }

    /**
     * 保存使用状态
     */
    private fun saveUse() {
        // Mirrors cache() but goes through the presenter's edit calls, and runs only when leaving
        // forward.
        completeProfilePresenter?.editUse(binding?.useView?.getUse() ?: 0)
        if (binding?.useView?.loveCheck == true && (binding?.useView?.loveType ?: 0) in 1..3) {
            completeProfilePresenter?.editLoveType(binding?.useView?.loveType)
        } else {
            completeProfilePresenter?.editLoveType(null)
        }
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): FragmentFillInfoUseBinding {
        return FragmentFillInfoUseBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable((binding?.useView?.getUse() ?: 0) > 0)
    }

    /**
     * 保存数据
     */
    override fun onLeave(next: Boolean): Boolean {
        // Leaving backward keeps only the cached values; returning true lets the page change in
        // both directions.
        if (next) {
            saveUse()
        }
        return true
    }

    override fun onResume() {
        // The first resume is covered by initData. Later resumes re-read the cache and
        // relationship, since they may have changed on other pages. Unlike initData, a zero aim is
        // decoded here too: all three flags are passed as false and the cached love type becomes
        // 0.
        if (!firstOnResume) {
            binding?.useView?.loveEnable = completeProfilePresenter?.relationship !in 2..3

            val use = completeProfilePresenter?.completeProfileCache?.aim ?: 0
            val loveType = completeProfilePresenter?.completeProfileCache?.loveType
            val status = Integer.toBinaryString(use)
            val dating = if (status.isNotEmpty()) status.substring(status.length - 1) == "1" else false
            val cohabit = if (status.length > 1) status.substring(status.length - 2, status.length - 1) == "1" else false
            val marry = if (status.length > 2) status.substring(status.length - 3, status.length - 2) == "1" else false
            binding?.useView?.setSelection(dating, cohabit, marry)

            if (dating) {
                if (loveType != null && loveType in 1..3) {
                    binding?.useView?.loveType = loveType
                }
            } else {
                // 未选择   loveType为0
                completeProfilePresenter?.setCacheLoveType(0)
            }
        }
        // Runs on every resume so that Next matches the current selection.
        setNextEnable()
        super.onResume()
    }
}
