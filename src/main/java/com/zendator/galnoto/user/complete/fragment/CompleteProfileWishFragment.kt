/*
 * Runs one profile-completion step where the user fills three wish texts. Tapping a wish opens the
 * input screen through UserGate with that wish's index. The "InputContent" result writes the entry
 * into completeProfilePresenter's cache, and showWish redraws from that cache. The delete icons
 * clear a cache slot the same way. The next and ignore controls are recomputed from the displayed
 * text after every redraw. Moving forward commits the trimmed texts through editWish.
 */
package com.zendator.galnoto.user.complete.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.UserGate
import databinding.CompleteProfileWishBinding

@StabilityInferred(parameters = 1)
class CompleteProfileWishFragment : AbsCompleteProfileFragment<CompleteProfileWishBinding>() {
    override fun generateViewBinding(container: ViewGroup?): CompleteProfileWishBinding {
        // Passing false keeps the inflated root detached from container at inflation time.
        return CompleteProfileWishBinding.inflate(
            LayoutInflater.from(activity), container, false
        )
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        // The fragment has no presenter of its own, and all wish state goes through
        // completeProfilePresenter.
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each field picks one of its own two hint resources depending on isShe, and the profile
        // store is read once per field.
        binding?.tvWish1?.setHint(if(AccountRuntimeServices.myProfileStore.get().isShe) 2131821742 else 2131821745)
        binding?.tvWish2?.setHint(if(AccountRuntimeServices.myProfileStore.get().isShe) 2131821743 else 2131821746)
        binding?.tvWish3?.setHint(if(AccountRuntimeServices.myProfileStore.get().isShe) 2131821744 else 2131821747)

        // Screens taller than 16:9 get room for an extra line per wish
        if(
            UiUtils.getDisplayHeight(GalnoToApplication.instance).toFloat() /
            UiUtils.getDisplayWidth(GalnoToApplication.instance) > 1.7777778f){
            // For example, 2340x1080 gives 2.1667, which is above 1.7778, so 3 lines. 1920x1080
            // gives exactly 1.7778, which is not greater, so it falls to 2 lines.
            binding?.tvWish1?.maxLines = 3
            binding?.tvWish2?.maxLines = 3
            binding?.tvWish3?.maxLines = 3
        }else{
            binding?.tvWish1?.maxLines = 2
            binding?.tvWish2?.maxLines = 2
            binding?.tvWish3?.maxLines = 2
        }

        // Fills the fields from any cached wishes, so the step reopens with earlier entries and
        // the next and ignore state matching them.
        showWish()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Every registered view is routed to onClick below.
        registerViewClickNoQuickDoubleClick(
            binding?.tvHelp,
            binding?.tvWish1, binding?.tvWish2, binding?.tvWish3,
            binding?.ivDeleteWish1, binding?.ivDeleteWish2, binding?.ivDeleteWish3
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The key must match the activityResultLauncherMap lookup in onClick, or the wish taps
        // would launch without a launcher.
        registerActivityResultLauncher("InputContent"){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Results without an index extra are dropped, so the default of 0 is never used
                // for a result that passes this check.
                if (data != null && data.hasExtra("input_content_edit_index")) {
                    val editIndex =
                        data.getIntExtra("input_content_edit_index", 0)

                    val content =
                        data.getStringExtra("input_content_content")
                    // An empty or missing result is stored as null, so saving an empty text
                    // behaves like pressing delete.
                    if (!content.isNullOrEmpty()) {
                        completeProfilePresenter?.setCacheWish(editIndex, content)
                    } else {
                        completeProfilePresenter?.setCacheWish(editIndex, null)
                    }

                    showWish()
                }
            }
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    /**
     * Trimming makes whitespace-only text count as empty, so "  " in all three fields still
     * reports empty.
     */
    private fun isInputEmpty(): Boolean {
        val firstWish = binding?.tvWish1?.text?.toString()?.trim() ?: ""
        val secondWish = binding?.tvWish2?.text?.toString()?.trim() ?: ""
        val thirdWish = binding?.tvWish3?.text?.toString()?.trim() ?: ""
        return firstWish.isEmpty() && secondWish.isEmpty() && thirdWish.isEmpty()
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it){
                binding?.tvHelp -> {
                    onInputProfileActivityListener?.showHelp(2)
                }
                binding?.tvWish1 -> {
                    // Skips navigation once the fragment is detached from its activity.
                    if (!isDetached) {
                        // Index 0 ties this tap to cache slot 0 and comes back in the result's
                        // input_content_edit_index. Input is limited to 60 characters.
                        activity?.let { activity ->
                            UserGate.jumpInputContent(
                                activity as BaseActivityWrapper<*>,
                                getAppString(2131821726),
                                binding?.tvWish1?.text?.toString(),
                                maxLength = 60,
                                index = 0,
                                launcher = activityResultLauncherMap["InputContent"]
                            )
                        }
                    }

                }
                binding?.tvWish2 -> {
                    if (!isDetached) {
                        activity?.let { activity ->
                            UserGate.jumpInputContent(
                                activity as BaseActivityWrapper<*>,
                                getAppString(2131821726),
                                binding?.tvWish2?.text?.toString(),
                                maxLength = 60,
                                index = 1,
                                launcher = activityResultLauncherMap["InputContent"]
                            )
                        }
                    }
                }
                binding?.tvWish3 -> {
                    if (!isDetached) {
                        activity?.let { activity ->
                            UserGate.jumpInputContent(
                                activity as BaseActivityWrapper<*>,
                                getAppString(2131821726),
                                binding?.tvWish3?.text?.toString(),
                                maxLength = 60,
                                index = 2,
                                launcher = activityResultLauncherMap["InputContent"]
                            )
                        }
                    }
                }
                // Clears the slot in the cache rather than the view, and then redraws so the text,
                // icon and buttons stay in sync.
                binding?.ivDeleteWish1 -> {
                    completeProfilePresenter?.setCacheWish(0, null)
                    showWish()
                }
                binding?.ivDeleteWish2 -> {
                    completeProfilePresenter?.setCacheWish(1, null)
                    showWish()
                }
                binding?.ivDeleteWish3 -> {
                    completeProfilePresenter?.setCacheWish(2, null)
                    showWish()
                }
                else -> {
                    // Clicks on any other view are handled by the base class.
                    super.onClick(v)
                }
            }
        }
    }

    private fun showWish(){
        // secondAnswers holds the three wishes at indices 0 to 2. When it is null, the texts are
        // left as they are and only the delete icons are hidden.
        completeProfilePresenter?.completeProfileCache?.secondAnswers?.let { wishes ->

            binding?.tvWish1?.text = wishes[0]
            // The delete icon shows only for a non-empty wish, so a null or empty slot has nothing
            // to clear.
            if(wishes.getOrNull(0)?.isNotEmpty() == true){
                binding?.ivDeleteWish1?.visible()
            }else{
                binding?.ivDeleteWish1?.gone()
            }

            binding?.tvWish2?.text = wishes[1]
            if(wishes.getOrNull(1)?.isNotEmpty() == true){
                binding?.ivDeleteWish2?.visible()
            }else{
                binding?.ivDeleteWish2?.gone()
            }

            binding?.tvWish3?.text = wishes[2]
            if(wishes.getOrNull(2)?.isNotEmpty() == true){
                binding?.ivDeleteWish3?.visible()
            }else{
                binding?.ivDeleteWish3?.gone()
            }
        }?: kotlin.run {
            binding?.ivDeleteWish1?.gone()
            binding?.ivDeleteWish2?.gone()
            binding?.ivDeleteWish3?.gone()
        }

        // These run after the texts are set, because both read the fields through isInputEmpty.
        setNextEnable()
        setIgnoreVisibility()
    }

    override fun onLeave(next: Boolean): Boolean {
        // Only forward navigation commits the trimmed texts. Going back leaves them uncommitted.
        // Leaving is never blocked, because the method returns true.
        if(next) {
            completeProfilePresenter?.editWish(0, binding?.tvWish1?.text?.toString()?.trim() ?: "")
            completeProfilePresenter?.editWish(1, binding?.tvWish2?.text?.toString()?.trim() ?: "")
            completeProfilePresenter?.editWish(2, binding?.tvWish3?.text?.toString()?.trim() ?: "")
        }
        return true
    }

    override fun setIgnoreVisibility(){
        // Ignore is offered only while all three wishes are empty, which is the exact opposite of
        // the condition for enabling next below.
        onInputProfileActivityListener?.onIgnoreVisibility(isInputEmpty())
    }
    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable(!isInputEmpty())
    }
}
