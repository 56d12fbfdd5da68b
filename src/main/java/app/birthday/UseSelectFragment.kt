/*
 * Restores and saves the user's use/love/friend choice and love type (1 to 3) on a custom
 * selection view. The cached aim value is read as a bit mask in populateFields and again in
 * onResume. Each change is written to the presenter cache, and showing the fragment commits it
 * through setUse2 and setLoveType. The love option is disabled while relationship2 is 2 or 3, and
 * next is enabled only when getUse() is positive.
 */
package app.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserInputUseSelectView
import app.binding.UserInputSelectBinding2

class UseSelectFragment : BaseMvpFragment<UserInputSelectBinding2>() {

    override fun onPreCreate(outState: Bundle?) {
    }



    companion object {
    }

    override fun inflateBinding(inflater: ViewGroup?): UserInputSelectBinding2 {
        // Inflates against the parent for layout params without attaching to it.
        return UserInputSelectBinding2.inflate(LayoutInflater.from(activity), inflater, false)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // No presenter of its own; all state goes through editPresenter.
        return null
    }

    override fun onUserVisible(visible: Boolean): Boolean {
        if (visible) {
            // Visibility commits through the set methods, while saveOnFinish only writes the cache
            // methods.
            saveUseAndLove()
        }
        return true
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val features = GalnoToApplication.getAppComponents().featureFlags
        // The label text depends on the restriction feature flag.
        if (features != null && features.isNotRestricted()) {
            binding?.fourth?.setText(R.string.select_time_per_week)
        }
    }

    override fun populateFields(savedInstanceState: Bundle?) {
        val state = editPresenter?.completeProfileCache2?.aim
        val loveType = editPresenter?.completeProfileCache2?.loveType
        // A null or zero aim leaves the view's selection untouched here.
        if (state != null && state != 0) {
            // The aim is a bit mask: lowest bit = use, next = love, next = friend
            val stateStr = Integer.toBinaryString(state)
            // Example: aim 5 gives "101", so use is true, love is false and friend is true; the
            // length checks keep aim 1 ("1") from indexing past the start.
            val use = stateStr.isNotEmpty() && stateStr.substring(stateStr.length - 1) == "1"
            val love = stateStr.length > 1 && stateStr.substring(stateStr.length - 2, stateStr.length - 1) == "1"
            val friend = stateStr.length > 2 && stateStr.substring(stateStr.length - 3, stateStr.length - 2) == "1"
            binding?.rootView?.setSelection(use, love, friend)
            if (use) {
                // A cached love type is applied only with use selected and a value in 1..3;
                // without use, the cached love type is reset to 0.
                if (loveType != null && loveType in 1..3) {
                    binding?.rootView?.loveType = loveType
                }
            } else {
                editPresenter?.cacheLoveType(0)
            }
        }
        // A null relationship2 counts as 0, which leaves love enabled.
        binding?.rootView?.loveEnable = (editPresenter?.relationship2 ?: 0) !in 2..3

    }

    override fun bindListeners(savedInstanceState: Bundle?) {
        binding?.rootView?.onUserInputSelectListener = object : UserInputUseSelectView.UserInputSelectListener {
            override fun onSelectionChanged() {
                saveOnFinish()
                updateSubmitState()
            }

            override fun onLoveTypeClick(type: Int?) {
                showBottomView(
                    UserBottomViewProvider.instance.createSelectorView(activity!!, type ?: 0) { value ->
                        if (value == null) {
                            dismissBottomView()
                        } else if (value in 1..3) {
                            dismissBottomView()
                            binding?.rootView?.loveType = value
                        } else {
                            showToast(R.string.error_select_relationship)
                        }
                        saveOnFinish()
                    }
                )
            }
        }
    }

    private fun saveOnFinish() {
        val use = binding?.rootView?.getUse() ?: 0
        editPresenter?.cacheUse(use)
        // The love type is cached only when love is checked and the type is in 1..3; otherwise
        // null is cached.
        if (binding?.rootView?.loveCheck == true && (binding?.rootView?.loveType ?: 0) in 1..3) {
            editPresenter?.cacheLoveType(binding!!.rootView.loveType)
        } else {
            editPresenter?.cacheLoveType(null)
        }
    }

    private fun saveUseAndLove() {
        val use = binding?.rootView?.getUse() ?: 0
        editPresenter?.setUse2(use)
        if (binding?.rootView?.loveCheck == true && (binding?.rootView?.loveType ?: 0) in 1..3) {
            editPresenter?.setLoveType(binding!!.rootView.loveType)
        } else {
            editPresenter?.setLoveType(null)
        }
    }

    override fun onResume() {
        if (!isHidden) {
            binding?.rootView?.loveEnable = (editPresenter?.relationship2 ?: 0) !in 2..3
            // Repeats the populateFields restore whenever the fragment is not hidden; a null aim
            // becomes 0, whose "0" string clears all three flags and caches love type 0.
            val aim = editPresenter?.completeProfileCache2?.aim ?: 0
            val loveType = editPresenter?.completeProfileCache2?.loveType
            val binaryStr = Integer.toBinaryString(aim)
            val use = binaryStr.isNotEmpty() && binaryStr.substring(binaryStr.length - 1) == "1"
            val love = binaryStr.length > 1 && binaryStr.substring(binaryStr.length - 2, binaryStr.length - 1) == "1"
            val friend = binaryStr.length > 2 && binaryStr.substring(binaryStr.length - 3, binaryStr.length - 2) == "1"
            binding?.rootView?.setSelection(use, love, friend)
            if (use) {
                if (loveType != null && loveType in 1..3) {
                    binding?.rootView?.loveType = loveType
                }
            } else {
                editPresenter?.cacheLoveType(0)
            }
        }
        // The next-button state is refreshed before super.onResume runs.
        updateSubmitState()
        super.onResume()
    }

    override fun updateSubmitState() {
        val callbacks = callbacks ?: return
        val use = binding?.rootView?.getUse() ?: 0
        callbacks.onNextEnable(use > 0)
    }
}
