/*
 * Runs a relationship selection step. setupViews restores a cached relationship into
 * relationshipSelect, and each selection change re-caches it and refreshes the next and ignore
 * controls. Forward navigation commits the choice through saveRelationship. Only values 1..5 count
 * as a valid choice, and the info icon opens a window from UserImportantWindowProvider.
 */
package app.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RelationshipSelectItemBinding
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.user.widget.UserInputRelationshipSelectView

class RelationshipInputFragment : BaseMvpFragment<RelationshipSelectItemBinding>() {
    /**
     * Commits the relationship and switch state. For relationship 2 or 3, an odd use2 is lowered
     * by one (for example 5 becomes 4) in both the presenter and its cache, and the love type is
     * cleared in both before the toast.
     */
    private fun saveRelationship() {
        editPresenter?.setRelationshipInfo(binding?.relationshipSelect?.getRelationship(), binding?.relationshipSelect?.isSwitchChecked())

        val relation = binding?.relationshipSelect?.getRelationship()
        // 关系为 2 或 3 时，将奇数的 use2 退回前一档并清空相关缓存
        if ((relation == 2) || (relation == 3)) {
            val use2 = editPresenter?.use2
            if (use2 != null && (use2 == 1 || use2 == 3 || use2 == 5 || use2 == 7)) {
                editPresenter?.setUse2(use2 - 1)
                editPresenter?.cacheUse(use2 - 1)
                editPresenter?.setLoveType(null)
                editPresenter?.cacheLoveType(null)
                showToast(R.string.msg_sexual_preference_saved_as_you)
            }
        }
    }

    override fun onPrepare(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onLeave(forward: Boolean): Boolean {
        if (forward) {
            saveRelationship()
        }
        return true
    }

    override fun onRelease(savedInstanceState: Bundle?) {

    }

    /**
     * The ignore control shows only when nothing is selected and featureFlags does not report
     * isNotRestricted() as true; a null featureFlags also counts as not true.
     */
    override fun updateNextButton() {
        callbacks?.onIgnoreVisibility(
            binding?.relationshipSelect?.getRelationship() == null &&
                    GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() != true
        )
    }

    override fun bindListeners(savedInstanceState: Bundle?) {
        setClickListeners(binding?.icon)
        binding?.relationshipSelect?.setOnUserInputSelectListener(object : UserInputRelationshipSelectView.OnUserInputSelectListener {
            override fun onSelectChanged() {
                // Caches with the presenter's relationshipOpen2, not the view's switch state; the
                // switch is read only in saveRelationship.
                editPresenter?.cacheRelationship(
                    binding?.relationshipSelect?.getRelationship(),
                    editPresenter?.relationshipOpen2
                )
                updateConfirmState()
                updateNextButton()
            }
        })
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding?.subtitleText?.setText(R.string.the_your_sexual_preference_description)
        binding?.icon?.visible()

        // A cached value in 1..5 is pushed into the view. Any other non-null value is overwritten
        // in the cache by what the view currently reports, and a null cache leaves both untouched.
        if (editPresenter?.completeProfileCache2?.relationship != null) {
            if (editPresenter?.completeProfileCache2?.relationship in 1..5) {
                binding?.relationshipSelect?.setRelationship(editPresenter!!.completeProfileCache2?.relationship!!)
            } else {
                editPresenter?.cacheRelationship(
                    binding?.relationshipSelect?.getRelationship(),
                    editPresenter?.relationshipOpen2
                )
            }
        }
        // Without a cached visibility flag the switch starts open.
        binding?.relationshipSelect?.setOpen(editPresenter?.completeProfileCache2?.relationshipVisible ?: true)

        updateConfirmState()

        updateNextButton()
    }

    override fun updateConfirmState() {
        callbacks?.onNextEnable(
            binding?.relationshipSelect?.getRelationship() in 1..5
        )
    }


    override fun onClick(v: View?) {
        if (v == null) return

        if (v == binding?.icon) {
            // Skipped when detached, since requireActivity would throw.
            if (activity != null) {
                showImportantWindow(
                    UserImportantWindowProvider.getInstance()
                        .createSimpleView(requireActivity(), this)
                )
            }
        } else {
            super.onClick(v)
        }
    }


    override fun inflateBinding(container: ViewGroup?): RelationshipSelectItemBinding {
        return RelationshipSelectItemBinding.inflate(LayoutInflater.from(activity), container, false)
    }
}
