/*
 * Shows the relationship selection step. It restores the router's stored relationship into the
 * select view and re-reports loading and visibility state whenever the selection changes. On
 * leaving, it saves the choice to both the router and the session's recommend cache. Valid
 * relationship values are 1 to 5. Saving relationship 2 or 3 also lowers an odd use value (1, 3, 5
 * or 7) by one and clears the love type.
 */
package app.inputcontent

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

class RelationshipFragment : BasePresenterFragment<RelationshipSelectItemBinding>() {

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun onLeave(byUser: Boolean): Boolean {
        // Leaving always succeeds once the values are saved.
        saveRelationship()
        return true
    }

    override fun onViewReady() {
        // Hidden while nothing is selected, but feature flags reporting not restricted always
        // force false.
        var hideProgress = binding?.relationshipSelect?.getRelationship() == null
        if (GalnoToApplication.appComponents.featureFlags?.isNotRestricted() == true) {
            hideProgress = false
        }
        listener?.onLoadingChanged(hideProgress)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (router?.getRelationship3() != null) {
            // Only values 1 to 5 are restored. For example, 6 leaves the view's default and writes
            // that default plus the stored open flag back to the router.
            if ((IntRange(1, 5)).contains(router?.getRelationship3())) {
                binding?.relationshipSelect?.setRelationship(router!!.getRelationship3()!!)
            } else {
                // 值不在范围内时，以当前选择回写
                router?.setRelationshipInfo(binding?.relationshipSelect?.getRelationship(), router?.getRelationshipOpen3())
            }
        }
        // The switch is open unless the router holds exactly false, so null counts as open.
        binding?.relationshipSelect?.setOpen(router?.getRelationshipOpen3() != false)
    }

    override fun onPause3() {
        var titleReady: Boolean = false
        binding?.relationshipSelect?.getRelationship()?.let {
            // Visible only for a selection in 1..5; with no selection it stays false.
            titleReady = (IntRange(1, 5)).contains(it)
        }
        listener?.onVisibilityChanged(titleReady)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setClickDelegates(binding?.icon)
        binding?.relationshipSelect?.setOnUserInputSelectListener(object : UserInputRelationshipSelectView.OnUserInputSelectListener {
            override fun onSelectChanged() {
                // Each selection change re-runs both reports.
                onPause3()
                onViewReady()
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        binding?.subtitleText?.setText(R.string.user_edit_relationship_desc)
        binding?.icon?.visible()

    }

    override fun refreshContent() {
        listener?.onTitleChanged(getStringById(R.string.user_edit_valid))
    }

    companion object {

        fun newInstance(): RelationshipFragment {
            return RelationshipFragment()
        }
    }

    /**
     * 保存关系信息到中间仓库
     */
    private fun saveRelationship() {
        // The router and the cache receive the same view values, which are null when the binding
        // is absent.
        router?.setRelationshipInfo(binding?.relationshipSelect?.getRelationship(), binding?.relationshipSelect?.isSwitchChecked())
        GalnoToApplication.userSession.recommendCache.relationship = binding?.relationshipSelect?.getRelationship()
        GalnoToApplication.userSession.recommendCache.relationshipOpen = binding?.relationshipSelect?.isSwitchChecked()
        // 关系为 2 或 3 时，用途为 1/3/5/7 则减 1，并清空恋爱类型
        binding?.relationshipSelect?.getRelationship()?.let {
            if (it == 2 || it == 3) {
                val use = router?.getUse3()
                // Example: relationship 3 with use 5 stores use 4 in the router and cache, clears
                // the love type in both, and calls setProgress4 with the love type string.
                if (use != null && (use == 1 || use == 3 || use == 5 || use == 7)) {
                    router?.setUse3((use - 1))
                    GalnoToApplication.userSession.recommendCache.use = use - 1
                    GalnoToApplication.userSession.recommendCache.loveType = null
                    router?.setLoveType3(null)
                    setProgress4(R.string.user_edit_love_type)
                }
            }
        }
    }

    override fun createBinding(parent: ViewGroup?): RelationshipSelectItemBinding {
        return RelationshipSelectItemBinding.inflate(LayoutInflater.from(activity), parent, false)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            // The icon opens a simple important window, and other views fall through to the base
            // handler.
            binding?.icon -> activity?.let {
                showImportantWindow(UserImportantWindowProvider.getInstance().createSimpleView(requireActivity(), this))
            }

            else -> super.onClick(v)
        }
    }
}
