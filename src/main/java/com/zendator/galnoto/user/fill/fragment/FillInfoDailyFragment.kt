/*
 * Shows and edits three short daily entries that live in the presenter's daily array at indices 0
 * to 2. Tapping an input opens an input-content screen through UserGate, passing that slot's
 * index. The result callback writes the returned text back into the slot, or null when it is
 * empty, and then redraws. The clear buttons null a slot and also redraw. showDaily copies the
 * array into the inputs and refreshes the host's next and ignore controls. On leaving forward,
 * saveDaily writes the inputs back to the array and puts it in the draft cache.
 */
package com.zendator.galnoto.user.fill.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.UserGate
import databinding.FragmentFillInfoDailyBinding

// 日常
class FillInfoDailyFragment : AbsFillFragment<FragmentFillInfoDailyBinding>() {
    /**
     * Returns null, so this fragment builds no presenter of its own and reaches the daily array
     * only through fillInfoPresenter.
     */
    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun generateViewBinding(container: ViewGroup?): FragmentFillInfoDailyBinding {
        return FragmentFillInfoDailyBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each hint picks between two string sets according to the stored profile's isShe flag.
        binding?.input1?.setHint(if (AccountRuntimeServices.myProfileStore.get().isShe) R.string.text2261 else R.string.text2264)
        binding?.input2?.setHint(if (AccountRuntimeServices.myProfileStore.get().isShe) R.string.text2262 else R.string.text2265)
        binding?.input3?.setHint(if (AccountRuntimeServices.myProfileStore.get().isShe) R.string.text2263 else R.string.text2266)
        val systemWidth: Int = UiUtils.getDisplayWidth(GalnoToApplication.getInstance())
        val systemHeight: Int = UiUtils.getDisplayHeight(GalnoToApplication.getInstance())
        // Taller screens get three lines. For example, 1080x2400 gives 2.22, which is above 1.78,
        // so three lines. 1080x1920 gives exactly 16/9, which is not greater, so two lines.
        if (systemHeight * 1.0f / systemWidth > 16f / 9F) {
            binding?.input1?.maxLines = 3
            binding?.input2?.maxLines = 3
            binding?.input3?.maxLines = 3
        } else {
            binding?.input1?.maxLines = 2
            binding?.input2?.maxLines = 2
            binding?.input3?.maxLines = 2
        }

        // Fills the inputs from whatever the presenter array already holds and sets the clear
        // buttons to match.
        showDaily()
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The key "InputContent" must match the one onClick uses to look up the launcher in
        // activityResultLauncherMap.
        registerActivityResultLauncher(
            "InputContent",
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (null != data) {
                        // Only results carrying the edit index are applied, so other OK results
                        // leave the array untouched.
                        if (data.hasExtra("input_content_edit_index")) {
                            val index: Int = data.getIntExtra("input_content_edit_index", 0)
                            val content: String? = data.getStringExtra("input_content_content")
                            // Empty or missing content is stored as null, so showDaily hides that
                            // slot's clear button.
                            if (!TextUtils.isEmpty(content)) {
                                fillInfoPresenter?.getDailyArray()?.set(index, content)
                            } else {
                                fillInfoPresenter?.getDailyArray()?.set(index, null)
                            }
                            showDaily()
                        }
                    }
                }
            }
        )
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Routes help, the three inputs and the three clear buttons to onClick, filtering rapid
        // repeat taps.
        registerViewClickNoQuickDoubleClick(
            binding?.help,
            binding?.input1,
            binding?.input2,
            binding?.input3,
            binding?.clear1,
            binding?.clear2,
            binding?.clear3
        )
    }

    override fun onClick(v: View?) {
        v?.apply {
            if (this === binding?.help) {
                onFillActivityListener?.showHelp(1)
                return
            }

            if (this === binding?.input1) {
                // These guards come before requireActivity, which throws when no activity is
                // attached.
                if (isDetached) {
                    return
                }
                if (null == activity) {
                    return
                }
                // The host must be a BaseActivityWrapper, because this cast throws for any other
                // activity.
                val basActivity: BaseActivityWrapper<*> =
                    requireActivity() as BaseActivityWrapper<*>
                val title: String = getAppString(2131821725)
                val content: String? = binding?.input1?.text?.toString()
                // Passes the current text so the editor opens prefilled, with a 60 character
                // limit; index 0 names the slot that the result callback updates.
                UserGate.jumpInputContent(
                    basActivity,
                    title,
                    content,
                    maxLength = 60,
                    index = 0,
                    launcher = activityResultLauncherMap["InputContent"]
                )
                return
            }

            if (this === binding?.input2) {
                if (isDetached) {
                    return
                }
                if (null == activity) {
                    return
                }
                val basActivity: BaseActivityWrapper<*> =
                    requireActivity() as BaseActivityWrapper<*>
                val title: String = getAppString(2131821725)
                val content: String? = binding?.input2?.text?.toString()
                // Same flow as the first input, for slot 1.
                UserGate.jumpInputContent(
                    basActivity,
                    title,
                    content,
                    maxLength = 60,
                    index = 1,
                    launcher = activityResultLauncherMap["InputContent"]
                )
                return
            }

            if (this === binding?.input3) {
                if (isDetached) {
                    return
                }
                if (null == activity) {
                    return
                }
                val basActivity: BaseActivityWrapper<*> =
                    requireActivity() as BaseActivityWrapper<*>
                val title: String = getAppString(2131821725)
                val content: String? = binding?.input3?.text?.toString()
                // Same flow as the first input, for slot 2.
                UserGate.jumpInputContent(
                    basActivity,
                    title,
                    content,
                    maxLength = 60,
                    index = 2,
                    launcher = activityResultLauncherMap["InputContent"]
                )
                return
            }

            // Nulls the slot and then redraws, so the input is emptied and its clear button
            // hidden.
            if (this === binding?.clear1) {
                fillInfoPresenter?.getDailyArray()?.set(0, null)
                showDaily()
                return
            }

            if (this === binding?.clear2) {
                fillInfoPresenter?.getDailyArray()?.set(1, null)
                showDaily()
                return
            }

            if (this === binding?.clear3) {
                fillInfoPresenter?.getDailyArray()?.set(2, null)
                showDaily()
                return
            }

            // Any other clicked view falls through to the base handling.
            super.onClick(v)
        }
    }

    override fun setNextText() {
        // The next button label is fixed here, whatever the inputs hold.
        onFillActivityListener?.onNextText(getAppString(R.string.text586))
    }

    override fun setNextEnable() {
        // Next is enabled as soon as at least one input has non-blank text.
        onFillActivityListener?.onNextEnable(!isInputEmpty)
    }

    override fun setIgnoreVisibility() {
        // The ignore option is shown only while all three inputs are blank, the opposite of the
        // next button's enabled state.
        onFillActivityListener?.onIgnoreVisibility(isInputEmpty)
    }

    private val isInputEmpty: Boolean
        get() {
            val hobby1: String? = binding?.input1?.text?.toString()?.trim()
            val hobby2: String? = binding?.input2?.text?.toString()?.trim()
            val hobby3: String? = binding?.input3?.text?.toString()?.trim()
            // Because of the trim, whitespace-only text counts as empty. For example, "  ", "" and
            // " " together give true.
            return TextUtils.isEmpty(hobby1) && TextUtils.isEmpty(hobby2) && TextUtils.isEmpty(
                hobby3
            )
        }

    override fun onLeave(next: Boolean): Boolean {
        // Only moving forward saves. Leaving backward still returns true but keeps the array as it
        // was.
        if (next) {
            saveDaily()
        }
        return true
    }

    // 保存数据
    private fun saveDaily() {
        // Reads from the inputs rather than the array, so the array ends up holding exactly what
        // is displayed.
        val daily0: String = binding?.input1?.text.toString()
        val daily1: String = binding?.input2?.text.toString()
        val daily2: String = binding?.input3?.text.toString()
        fillInfoPresenter?.getDailyArray()?.let {
            it[0] = daily0
            it[1] = daily1
            it[2] = daily2
        }

        // Stores whatever getDailyArray returns in the draft cache. When the presenter is null,
        // null is stored.
        GalnoToApplication.getAppRunCache().fillInfoDraftCache.daily = fillInfoPresenter?.getDailyArray()
    }

    // 展示数据
    private fun showDaily() {
        // When the presenter or its array is null, the fallback branch only hides the clear
        // buttons and leaves the input text as it is.
        fillInfoPresenter?.getDailyArray()?.let { daily->
            binding?.input1?.text = daily[0]
            // Each clear button is visible only when its slot holds a non-empty string.
            if (daily.getOrNull(0).isNullOrEmpty()) {
                binding?.clear1.gone()
            } else {
                binding?.clear1.visible()
            }
            binding?.input2?.text = daily[1]
            if (daily.getOrNull(1).isNullOrEmpty()) {
                binding?.clear2.gone()
            } else {
                binding?.clear2.visible()
            }
            binding?.input3?.text = daily[2]
            if (daily.getOrNull(2).isNullOrEmpty()) {
                binding?.clear3.gone()
            } else {
                binding?.clear3.visible()
            }
        } ?: let {
            binding?.clear1.gone()
            binding?.clear2.gone()
            binding?.clear3.gone()
        }

        // Runs after every redraw so the host's next and ignore controls follow the current input
        // text.
        setNextEnable()
        setIgnoreVisibility()
    }

    companion object {

        /**
         * Each call returns a new fragment with no arguments; its state comes from the presenter's
         * daily array.
         */
        fun getInstance(): FillInfoDailyFragment {
            return FillInfoDailyFragment()
        }
    }

}
