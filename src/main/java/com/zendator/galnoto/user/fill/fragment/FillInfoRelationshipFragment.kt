/*
 * Lets the user pick a relationship value and an open flag, then stores both in the shared fill
 * presenter and the app run cache draft when the step is left. initData fills the select view from
 * the presenter. The view's change listener re-checks Next and Ignore after each pick. No
 * presenter of its own is created; fillInfoPresenter from the base class holds the state, and
 * saving may also change its use and loveType.
 */
package com.zendator.galnoto.user.fill.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView
import databinding.RelationshipFragmentBinding

/**
 * 修改用户信息（填充）,关系
 **/
class FillInfoRelationshipFragment : AbsFillFragment<RelationshipFragmentBinding>() {

    /**
     * Reads the current view values on each call and writes them first to the presenter, then to
     * the draft cache, so both hold the same pair.
     */
    private fun saveRelationship() {
        fillInfoPresenter?.setRelationship(
            binding?.relationshipSelectView?.getRelationship(),
            binding?.relationshipSelectView?.isSwitchChecked()
        )
        GalnoToApplication.getAppRunCache().fillInfoDraftCache
            .relationship = binding?.relationshipSelectView?.getRelationship()
        GalnoToApplication.getAppRunCache().fillInfoDraftCache.relationshipOpen =
            binding?.relationshipSelectView?.isSwitchChecked()

        // Worked case: with relationship 3 and use 5, use becomes 4 in presenter and cache,
        // loveType is cleared and a toast is shown. With an even use, or any other relationship,
        // nothing else changes.
        if (binding?.relationshipSelectView?.getRelationship() == 2
            || binding?.relationshipSelectView?.getRelationship() == 3) {
            // 如果之前设置的使用目的是 1、3、5、7，需要切换为对应的前一个值
            fillInfoPresenter?.use?.let { it ->
                if (it == 1 || it == 3 || it == 5 || it == 7) {
                    fillInfoPresenter?.use = it - 1
                    GalnoToApplication.getAppRunCache().fillInfoDraftCache.use = it - 1
                    // 如果使用目的切换了，这里还需要把恋爱的品味给清空
                    GalnoToApplication.getAppRunCache().fillInfoDraftCache.loveType = null
                    fillInfoPresenter?.loveType = null

                    showToast(R.string.prompt_fill_user_info_relationship_changed_use)
                }
            }
        }
    }

    companion object {

        /**
         * 获取实例
         * @return FillInfoRelationshipFragment
         */
        fun getInstance(): FillInfoRelationshipFragment {
            return FillInfoRelationshipFragment()
        }
    }

    /**
     * Nothing is needed here; setup happens in the initView, initData and initEvent overrides.
     */
    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun generateViewBinding(container: ViewGroup?): RelationshipFragmentBinding {
        return RelationshipFragmentBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun setNextEnable() {
        // A missing selection counts as 0, so Next stays disabled until a value from 1 to 5 is
        // chosen.
        onFillActivityListener?.onNextEnable((binding?.relationshipSelectView?.getRelationship() ?: 0) in 1..5)
    }

    override fun setNextText() {
        onFillActivityListener?.onNextText(getAppString(R.string.save))
    }

    override fun setIgnoreVisibility() {
        // Ignore is visible only while nothing is selected and the A/B flag aimRelationship is not
        // true; a null kit counts as not true.
        onFillActivityListener?.onIgnoreVisibility(
            binding?.relationshipSelectView?.getRelationship() == null
                && GalnoToApplication.getAbTestKit()?.aimRelationship != true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs only when the presenter already has a value. An in-range value is shown in the
        // view. An out-of-range value is replaced in the presenter by the view's current
        // selection, and the stored open flag is kept.
        fillInfoPresenter?.getRelationship()?.let {
            if (fillInfoPresenter?.getRelationship() in 1..5)
                binding?.relationshipSelectView?.setRelationship(fillInfoPresenter!!.getRelationship()!!)
            else {
                fillInfoPresenter?.setRelationship(
                    binding?.relationshipSelectView?.getRelationship(),
                    fillInfoPresenter?.getRelationshipOpen()
                )
            }
        }
        // With no stored open flag, the switch starts as open.
        binding?.relationshipSelectView?.setOpen(fillInfoPresenter?.getRelationshipOpen() ?: true)
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.helpIcon)

        binding?.relationshipSelectView?.setOnUserInputSelectListener(object: UserInputRelationshipSelectView.OnUserInputSelectListener {

            override fun onSelectChanged() {
                setNextEnable()
                setIgnoreVisibility()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.titleText?.setText(R.string.title_fill_user_info_work)
        binding?.helpIcon?.visible()
        // The layout's other select view is the complete flow's.
        binding?.relationshipView.gone()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when(v) {
            binding?.helpIcon -> {
                activity?.let {
                    // The host activity must implement ImportantWindowContract, or this cast
                    // throws.
                    val host = requireActivity() as ImportantWindowContract
                    host.addImportantWindow(
                        UserImportantWindowProvider.getInstance()
                            .createSimpleView(requireActivity(), host)
                    )
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onLeave(next: Boolean): Boolean {
        // Saves on every leave, whichever way next points, and always returns true.
        saveRelationship()

        return true
    }
}
