/*
 * Lets the user pick a relationship type while completing the profile and keeps the shared
 * presenter cache in step with the picker. initView restores a cached value in 1..5 and the open
 * flag, and initEvent caches every change and refreshes the host's Next and ignore controls.
 * onLeave writes the choice to the presenter only when moving forward. All state goes through the
 * inherited completeProfilePresenter, because generatePresenter supplies none.
 */
package com.zendator.galnoto.user.complete.fragment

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
 * 我期望结识的类型
 */
class CompleteProfileRelationshipFragment :
    AbsCompleteProfileFragment<RelationshipFragmentBinding>() {
    override fun generateViewBinding(container: ViewGroup?): RelationshipFragmentBinding {
        return RelationshipFragmentBinding
            .inflate(LayoutInflater.from(activity), container, false)
    }

    /**
     * 保存感情类型
     */
    private fun saveRelationship() {
        // Sends the selection and the switch state together. If the binding is gone, both arrive
        // as null.
        completeProfilePresenter?.editRelationship(
            binding?.relationshipView?.getRelationship(),
            binding?.relationshipView?.isSwitchChecked()
        )
        // A null relationship fails this test, so the use value is changed only for relationship 2
        // or 3.
        if (binding?.relationshipView?.getRelationship().let { it == 2 || it == 3 }) {
            val use = completeProfilePresenter?.use
            // For the listed odd values, subtracting one gives the even value below, for example 5
            // becomes 4. Both the edited value and the cached value change together, so they stay
            // equal.
            if (use != null && use.let { it == 1 || it == 3 || it == 5 || it == 7 }) {
                completeProfilePresenter?.editUse(use - 1) // 去掉浪漫的使用标识
                completeProfilePresenter?.setCacheUse(use - 1)
                // The love type is cleared in both the edit and the cache along with the use
                // change, and the toast tells the user about it.
                completeProfilePresenter?.editLoveType(null) //去掉浪漫的喜欢的类型
                completeProfilePresenter?.setCacheLoveType(null)
                showToast(R.string.complete_profile_love_desc)
            }
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(binding?.helpIcon)
        binding?.relationshipView?.setOnUserInputSelectListener(object :
            UserInputRelationshipSelectView.OnUserInputSelectListener {
            override fun onSelectChanged() {
                // The open flag is taken from the presenter, not from the view's switch, so
                // toggling only the selection keeps the earlier flag.
                completeProfilePresenter?.setCacheRelationship(
                    binding?.relationshipView?.getRelationship(),
                    completeProfilePresenter?.relationshipOpen
                )
                setNextEnable()
                setIgnoreVisibility()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.title?.setText(R.string.profile_relationship_title)
        binding?.helpIcon?.visible()
        // The layout's other select view is the fill flow's.
        binding?.relationshipSelectView.gone()
        // A cached value in 1..5 is restored into the picker. Any other non-null value is replaced
        // in the cache by the view's current selection.
        if (completeProfilePresenter?.completeProfileCache?.relationship != null) {
            if (completeProfilePresenter?.completeProfileCache?.relationship in IntRange(1, 5)) {
                binding?.relationshipView?.setRelationship(
                    completeProfilePresenter!!.completeProfileCache!!.relationship!!)
            } else {
                completeProfilePresenter?.setCacheRelationship(
                    binding?.relationshipView?.getRelationship(),
                    completeProfilePresenter?.relationshipOpen
                )
            }
        }
        // With no cache or no stored flag, the switch shows as open.
        binding?.relationshipView?.setOpen(
            completeProfilePresenter?.completeProfileCache?.relationshipVisible ?: true)
        // Both host controls are refreshed after restoring, so they match the restored value
        // before the user changes anything.
        setNextEnable()
        setIgnoreVisibility()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            binding?.helpIcon -> {
                if (getActivity() == null) return
                // The host activity must implement ImportantWindowContract, or this cast throws.
                val host = requireActivity() as ImportantWindowContract
                host.addImportantWindow(
                    UserImportantWindowProvider.getInstance()
                        .createSimpleView(requireActivity(), host)
                )
            }
            else -> super.onClick(v)
        }
    }

    /**
     * Returning true in both directions means leaving is never blocked; going back discards
     * nothing that is already cached.
     */
    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            saveRelationship()
        }
        return true
    }

    override fun setIgnoreVisibility() {
        // Ignore shows only when nothing is selected and the A/B flag is not true. A null kit or a
        // null flag counts as not true.
        onInputProfileActivityListener?.onIgnoreVisibility(null == binding?.relationshipView?.getRelationship() && GalnoToApplication.getAbTestKit()?.aimRelationship != true)
    }

    override fun setNextEnable() {
        // A null selection is not in the range, so Next stays disabled until a value from 1 to 5
        // is picked.
        onInputProfileActivityListener?.onNextEnable(
            binding?.relationshipView?.getRelationship() in IntRange(
                1,
                5
            )
        )
    }

}
