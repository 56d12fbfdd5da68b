/*
 * Runs one step of the profile-completion flow, where the user fills in up to three short "daily"
 * answers. Each answer lives in the presenter's cache, not in the text fields: a click on a field
 * opens a separate content editor, and the editor's result is written back to the cache under the
 * "InputContent" launcher. showDaily then copies the cache into the three fields. It also toggles
 * each clear button and updates the host's Next and Ignore controls. The trimmed texts reach the
 * presenter's editDaily only when the user moves forward.
 */
package com.zendator.galnoto.user.complete.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

@Suppress("DEPRECATION")
class CompleteProfileDailyFragment :
    AbsCompleteProfileFragment<FragmentFillInfoDailyBinding>() {

    override fun generateViewBinding(container: ViewGroup?): FragmentFillInfoDailyBinding {
        return FragmentFillInfoDailyBinding.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * True only when all three fields are blank after trimming, so a single answer is enough to
     * count as filled; a null binding or text counts as blank.
     */
    private fun isInputEmpty(): Boolean {
        val text1 = binding?.input1?.text?.toString()?.trim() ?: ""
        val text2 = binding?.input2?.text?.toString()?.trim() ?: ""
        val text3 = binding?.input3?.text?.toString()?.trim() ?: ""
        return text1.isEmpty() && text2.isEmpty() && text3.isEmpty()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The launcher must be registered here under the key "InputContent", because onClick looks
        // it up by that same key to start the editor.
        registerActivityResultLauncher("InputContent") {
            if (it.resultCode != Activity.RESULT_OK) return@registerActivityResultLauncher
            it.data?.let { intent ->
                if (!intent.hasExtra("input_content_edit_index")) return@registerActivityResultLauncher

                // The hasExtra check just above has already passed, so the default 0 never
                // applies; the index is the one that onClick sent out, 0 to 2.
                var position = intent.getIntExtra("input_content_edit_index", 0)
                val value = intent.getStringExtra("input_content_content")
                // A missing or empty result is stored as null, the same way a clear button empties
                // a slot, rather than as an empty string.
                if (null == value || value.isEmpty()) {
                    completeProfilePresenter?.setCacheDaily(position, null)
                } else {
                    completeProfilePresenter?.setCacheDaily(position, value)
                }

                // Redraws the fields from the updated cache and recomputes Next and Ignore.
                showDaily()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.let {
            // The same flag picks the she or he version of all three hint strings.
            val isShe =
                AccountRuntimeServices.myProfileStore.get().isShe
            it.input1.setHint(
                when (isShe) {
                    true -> R.string.input_daily_1_she
                    false -> R.string.input_daily_1_he
                }
            )
            it.input2.setHint(
                when (isShe) {
                    true -> R.string.input_daily_2_she
                    false -> R.string.input_daily_2_he
                }
            )
            it.input3.setHint(
                when (isShe) {
                    true -> R.string.input_daily_3_she
                    false -> R.string.input_daily_3_he
                }
            )

            // For example, a 2400x1080 display gives about 2.22 and takes the first branch; a
            // 1920x1080 display gives exactly 16:9 and takes the second.
            val heightWidthRatio =
                (UiUtils.getDisplayHeight(GalnoToApplication.getInstance())
                    .toFloat()) / (UiUtils.getDisplayWidth(GalnoToApplication.getInstance()))
            if (heightWidthRatio > 1.7777778f) {
                // 如果高宽比大于16:9，将最大行数设置为3。
                it.input1.setMaxLines(3)
                it.input2.setMaxLines(3)
                it.input3.setMaxLines(3)
            } else {
                it.input1.setMaxLines(2)
                it.input2.setMaxLines(2)
                it.input3.setMaxLines(2)
            }
        }
        showDaily()
    }

    /**
     * Renders cached answers into the fields; with no cache array, the fields keep their text and
     * only the clear buttons are hidden.
     */
    private fun showDaily() {
        val dailyArray = completeProfilePresenter?.completeProfileCache?.firstAnswers
        binding?.let {
            if (null != dailyArray) {
                it.input1.setText(dailyArray[0])
                // A clear button shows only when its slot holds a non-empty string.
                if (null != dailyArray.getOrNull(0) && !dailyArray.getOrNull(0).isNullOrEmpty()) {
                    it.clear1.visible()
                } else {
                    it.clear1.gone()
                }

                it.input2.setText(dailyArray[1])
                if (null != dailyArray.getOrNull(1) && !dailyArray.getOrNull(1).isNullOrEmpty()) {
                    it.clear2.visible()
                } else {
                    it.clear2.gone()
                }

                it.input3.setText(dailyArray[2])
                if (null != dailyArray.getOrNull(2) && !dailyArray.getOrNull(2).isNullOrEmpty()) {
                    it.clear3.visible()
                } else {
                    it.clear3.gone()
                }
            } else {
                it.clear1.gone()
                it.clear2.gone()
                it.clear3.gone()
            }
        }

        // Runs after the fields are filled, because both calls read the field texts through
        // isInputEmpty.
        setNextEnable()
        setIgnoreVisibility()
    }

    /**
     * The three inputs are registered as clickable alongside the buttons, because editing happens
     * in the launched editor.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(
            binding?.helpView,
            binding?.input1,
            binding?.input2,
            binding?.input3,
            binding?.clear1,
            binding?.clear2,
            binding?.clear3,
        )
    }

    override fun createExecute(savedInstanceState: Bundle?) {}

    @Suppress("DEPRECATION")
    override fun onClick(v: View?) {
        v?.let {
            val viewBinding = binding
            if (it == viewBinding?.helpView) {
                onInputProfileActivityListener?.showHelp(1)
            } else if (it == viewBinding?.input1) {
                // Guards against a click arriving while the fragment has no activity, which would
                // make requireActivity throw.
                if (isDetached || null == activity) return

                // Sends the current text, a 60-character limit and index 0; the index comes back
                // in the result so the answer lands in the right slot.
                UserGate.jumpInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getAppString(R.string.daily),
                    viewBinding?.input1?.text?.toString(),
                    maxLength = 60,
                    index = 0,
                    launcher = activityResultLauncherMap["InputContent"]
                )
            } else if (it == viewBinding?.input2) {
                if (isDetached || null == activity) return

                UserGate.jumpInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getAppString(R.string.daily),
                    viewBinding?.input2?.text?.toString(),
                    maxLength = 60,
                    index = 1,
                    launcher = activityResultLauncherMap["InputContent"]
                )
            } else if (it == viewBinding?.input3) {
                if (isDetached || null == activity) return

                UserGate.jumpInputContent(
                    requireActivity() as BaseActivityWrapper<*>,
                    getAppString(R.string.daily),
                    viewBinding?.input3?.text?.toString(),
                    maxLength = 60,
                    index = 2,
                    launcher = activityResultLauncherMap["InputContent"]
                )
            } else if (it == viewBinding?.clear1) {
                // Nulls the cache slot and then redraws, which empties the field and hides this
                // button.
                completeProfilePresenter?.setCacheDaily(0, null)
                showDaily()
            } else if (it == viewBinding?.clear2) {
                completeProfilePresenter?.setCacheDaily(1, null)
                showDaily()
            } else if (it == viewBinding?.clear3) {
                completeProfilePresenter?.setCacheDaily(2, null)
                showDaily()
            } else {
                super.onClick(it)
            }
        }
    }

    /**
     * 切换到下一页时保存日常内容。
     *
     * @param next Whether the user is switching to the next Fragment.
     */
    override fun onLeave(next: Boolean): Boolean {
        // Only moving forward saves; every field's trimmed text is passed, empty strings included.
        if (next) {
            val text1 = binding?.input1?.text?.toString()?.trim() ?: ""
            completeProfilePresenter?.editDaily(0, text1)

            val text2 = binding?.input2?.text?.toString()?.trim() ?: ""
            completeProfilePresenter?.editDaily(1, text2)

            val text3 = binding?.input3?.text?.toString()?.trim() ?: ""
            completeProfilePresenter?.editDaily(2, text3)
        }
        return true
    }

    /**
     * Ignore and Next are driven from the same test in opposite senses: with all fields blank,
     * Ignore is shown and Next is disabled.
     */
    override fun setIgnoreVisibility() {
        onInputProfileActivityListener?.onIgnoreVisibility(isInputEmpty())
    }

    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable(isInputEmpty().not())
    }
}
