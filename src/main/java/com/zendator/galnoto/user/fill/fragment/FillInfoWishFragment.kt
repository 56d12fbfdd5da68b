/*
 * Runs the wish step of profile completion, where the user fills in up to three short wishes. The
 * presenter's wish array holds the wishes. Tapping a wish opens an input screen through UserGate
 * and passes a slot index. The result comes back through the "InputContent" launcher registered in
 * initData, which writes that slot. showWish then copies the array into the three text views and
 * clear buttons and refreshes the next and ignore controls from the view text. Moving forward runs
 * saveWish, which copies the view text back into the array and onto the draft cache.
 */
package com.zendator.galnoto.user.fill.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.UserGate
import databinding.CompleteProfileWishBinding

class FillInfoWishFragment : AbsFillFragment<CompleteProfileWishBinding>() {
    override fun generateViewBinding(container: ViewGroup?): CompleteProfileWishBinding =
        CompleteProfileWishBinding.inflate(LayoutInflater.from(activity), container, false)

    override fun createExecute(savedInstanceState: Bundle?) {
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The key here must match the one onClick reads from activityResultLauncherMap, and the
        // launcher must be registered before any wish is tapped.
        registerActivityResultLauncher("InputContent") { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Results without an edit index are dropped, so the array and views stay
                // unchanged.
                if (data != null && data.hasExtra("input_content_edit_index")) {
                    val index = data.getIntExtra("input_content_edit_index", 0)
                    val wish = data.getStringExtra("input_content_content")
                    // A null or empty result is stored as null rather than "", so showWish hides
                    // that slot's clear button.
                    if (wish != null && wish.isNotEmpty()) {
                        // The index is the one onClick sent (0, 1 or 2), and it is not
                        // range-checked here.
                        fillInfoPresenter?.getWishArray()?.set(index, wish)
                    } else {
                        fillInfoPresenter?.getWishArray()?.set(index, null)
                    }
                    showWish()
                }
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(
            binding?.helpText,
            binding?.wishText1,
            binding?.wishText2,
            binding?.wishText3,
            binding?.clearWish1,
            binding?.clearWish2,
            binding?.clearWish3
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each hint is picked from the stored profile's isShe flag, which is read again for every
        // field.
        binding?.wishText1?.setHint(
            if (AccountRuntimeServices.myProfileStore.get().isShe)
                R.string.complete_profile_wish_1_she
            else
                R.string.complete_profile_wish_1_he
        )
        binding?.wishText2?.setHint(
            if (AccountRuntimeServices.myProfileStore.get().isShe)
                R.string.complete_profile_wish_2_she
            else
                R.string.complete_profile_wish_2_he
        )
        binding?.wishText3?.setHint(
            if (AccountRuntimeServices.myProfileStore.get().isShe)
                R.string.complete_profile_wish_3_she
            else
                R.string.complete_profile_wish_3_he
        )
        // For example, 2340x1080 gives about 2.17, which is above 1.78, so each wish gets three
        // lines. 1920x1080 is exactly 16:9, not greater, so each gets two.
        val heightRatio =
            UiUtils.getDisplayHeight(GalnoToApplication.getInstance()).toFloat() / UiUtils.getDisplayWidth(
                GalnoToApplication.getInstance()
            )
        // Screens taller than 16:9 have room for three lines per wish
        if (heightRatio > 16f / 9f) {
            binding?.wishText1?.maxLines = 3
            binding?.wishText2?.maxLines = 3
            binding?.wishText3?.maxLines = 3
        } else {
            binding?.wishText1?.maxLines = 2
            binding?.wishText2?.maxLines = 2
            binding?.wishText3?.maxLines = 2
        }
        // Fills the views from the current array so that a returning user sees earlier wishes.
        showWish()
    }

    override fun onClick(v: View?) {
        v?.let {
            if (it === binding?.helpText) {
                onFillActivityListener?.showHelp(2)
            } else if (it === binding?.wishText1) {
                // requireActivity throws when the fragment has no host, so this guard keeps a tap
                // during detach from crashing. The cast assumes the host is a BaseActivityWrapper.
                if (!isDetached && activity != null) {
                    // The current text is sent as the starting content, capped at 60 characters.
                    // Index 0 comes back in the result extras to pick the slot.
                    UserGate.jumpInputContent(
                        requireActivity() as BaseActivityWrapper<*>,
                        getAppString(R.string.complete_profile_tip_content),
                        binding?.wishText1?.text?.toString(),
                        maxLength = 60,
                        index = 0,
                        launcher = activityResultLauncherMap["InputContent"]
                    )
                }
            } else if (it === binding?.wishText2) {
                if (!isDetached && activity != null) {
                    UserGate.jumpInputContent(
                        requireActivity() as BaseActivityWrapper<*>,
                        getAppString(R.string.complete_profile_tip_content),
                        binding?.wishText2?.text?.toString(),
                        maxLength = 60,
                        index = 1,
                        launcher = activityResultLauncherMap["InputContent"]
                    )
                }
            } else if (it === binding?.wishText3) {
                if (!isDetached && activity != null) {
                    UserGate.jumpInputContent(
                        requireActivity() as BaseActivityWrapper<*>,
                        getAppString(R.string.complete_profile_tip_content),
                        binding?.wishText3?.text?.toString(),
                        maxLength = 60,
                        index = 2,
                        launcher = activityResultLauncherMap["InputContent"]
                    )
                }
            } else if (it === binding?.clearWish1) {
                // Nulls the slot, and showWish then clears the text and hides this button.
                fillInfoPresenter?.getWishArray()?.set(0, null)
                showWish()
            } else if (it === binding?.clearWish2) {
                fillInfoPresenter?.getWishArray()?.set(1, null)
                showWish()
            } else if (it === binding?.clearWish3) {
                fillInfoPresenter?.getWishArray()?.set(2, null)
                showWish()
            } else {
                // Clicks on views this step does not own go to the base fragment.
                super.onClick(v)
            }
        }
    }

    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            // Only a forward move saves, so going back discards edits that were never stored in
            // the array.
            saveWish()
        }
        return true
    }

    override fun setNextText() {
        // The label names the work step when the presenter will show it next, and otherwise says
        // everything is done.
        onFillActivityListener?.onNextText(
            if (fillInfoPresenter?.showWork() == true)
                getAppString(R.string.complete_profile_title_work)
            else
                getAppString(R.string.complete_profile_all_done)
        )
    }

    override fun setNextEnable() {
        // Next is enabled when at least one wish is not blank, and ignore is shown only when all
        // are blank, so the two always disagree.
        onFillActivityListener?.onNextEnable(!isInputEmpty())
    }

    override fun setIgnoreVisibility() {
        onFillActivityListener?.onIgnoreVisibility(isInputEmpty())
    }

    /**
     * wishArray[0..2] is indexed directly, so the array needs at least three entries.
     */
    private fun showWish() {
        fillInfoPresenter?.getWishArray()?.let { wishArray ->
            binding?.wishText1?.setText(wishArray[0])
            if (wishArray.getOrNull(0).isNullOrEmpty()) {
                binding?.clearWish1?.gone()
            } else binding?.clearWish1?.visible()
            binding?.wishText2?.setText(wishArray[1])
            if (wishArray.getOrNull(1).isNullOrEmpty()) {
                binding?.clearWish2?.gone()
            } else binding?.clearWish2?.visible()
            binding?.wishText3?.setText(wishArray[2])
            if (wishArray.getOrNull(2).isNullOrEmpty()) {
                binding?.clearWish3?.gone()
            } else binding?.clearWish3?.visible()
        } ?: let {
            binding?.clearWish1?.gone()
            binding?.clearWish2?.gone()
            binding?.clearWish3?.gone()
        }
        // Runs after setText so that the checks read the text just written.
        setNextEnable()
        setIgnoreVisibility()
    }

    private fun isInputEmpty(): Boolean {
        // Trimming makes a wish of only spaces, such as "  ", count as empty.
        val wish1 = binding?.wishText1?.text?.toString()?.trim() ?: ""
        val wish2 = binding?.wishText2?.text?.toString()?.trim() ?: ""
        val wish3 = binding?.wishText3?.text?.toString()?.trim() ?: ""
        return wish1.isEmpty() && wish2.isEmpty() && wish3.isEmpty()
    }

    private fun saveWish() {
        // Unlike the result handler, this stores the untrimmed view text and uses "" instead of
        // null for empty slots.
        val wish1 = binding?.wishText1?.text?.toString() ?: ""
        val wish2 = binding?.wishText2?.text?.toString() ?: ""
        val wish3 = binding?.wishText3?.text?.toString() ?: ""
        // A plain let also runs on null. With no array, the sets are skipped and the draft cache's
        // wish becomes null.
        fillInfoPresenter?.getWishArray().let { wishArray ->
            wishArray?.set(0, wish1)
            wishArray?.set(1, wish2)
            wishArray?.set(2, wish3)
            GalnoToApplication.getAppRunCache().fillInfoDraftCache.wish = wishArray
        }
    }

    companion object {
        fun getInstance(): FillInfoWishFragment = FillInfoWishFragment()
    }
}
