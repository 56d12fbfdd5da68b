/*
 * Shows three editable text entries backed by the router's daily3 list, each paired with a clear
 * image that is visible only while its entry holds text. Tapping an entry opens an editor through
 * EditInfoNavigator with that entry's index. The result comes back to the "InputContent" launcher
 * registered in initViews, which writes the returned text, or null when it is empty, into that
 * slot and redraws. refreshViews copies daily3 into the text views and then reports emptiness to
 * the listener through onPause3 and onViewReady. On an internal leave, saveInputs writes the
 * current text back into daily3 and hands that same list to the user session's recommend cache.
 */
package app.inputcontent

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageTextRowBinding
import app.launcher.EditInfoNavigator
import app.view3.gone
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.util.ScreenMetrics

class InputContentFragment2 : BasePresenterFragment<app.binding.ImageTextRowBinding>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun refreshContent() {
        listener?.onTitleChanged(getStringById(R.string.input_content_title))
    }

    override fun createBinding(parent: ViewGroup?): app.binding.ImageTextRowBinding {
        return app.binding.ImageTextRowBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The key "InputContent" must match the one the onClick branches pass to
        // getActivityResultLaunchers. Results that are not RESULT_OK, or that lack the edit-index
        // extra, leave daily3 untouched.
        registerActivityLauncher("InputContent") { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data?.hasExtra("input_content_edit_index") == true) {
                    // The default of 0 is never used, because hasExtra was checked just above.
                    val index = data.getIntExtra("input_content_edit_index", 0)
                    val content = data.getStringExtra("input_content_content")
                    // A null or empty result stores null rather than an empty string. refreshViews
                    // then hides the clear image for that slot.
                    if (content?.isEmpty()?:true) {
                        router?.daily3?.set(index, null)
                    } else {
                        router?.daily3?.set(index, content)
                    }
                    refreshViews()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setClickDelegates(
            binding?.fourthText,
            binding?.firstText,
            binding?.secondText,
            binding?.thirdText,
            binding?.firstImage,
            binding?.secondImage,
            binding?.thirdImage
        )
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // The hint for each of the three entries is chosen by isShe(), which is read again for
        // each field rather than once.
        binding?.firstText?.setHint(
            if (RuntimeRegistry
                    .getLazyAccountId().getRuntimeStateReader().isShe()
            ) R.string.h5_edit_info_advantage_default else R.string.galnoto_he_daily_1
        )
        binding?.secondText?.setHint(
            if (RuntimeRegistry
                    .getLazyAccountId().getRuntimeStateReader().isShe()
            ) R.string.h5_edit_info_like_default else R.string.galnoto_he_daily_2
        )
        binding?.thirdText?.setHint(
            if (RuntimeRegistry
                    .getLazyAccountId().getRuntimeStateReader().isShe()
            ) R.string.h5_edit_info_disadvantage_default else R.string.galnoto_he_daily_3
        )

        // Screens taller than 16:9 get room for a third line per entry
        val widthInInches = ScreenMetrics.getScreenHeight(GalnoToApplication.getInstance()).toFloat() / ScreenMetrics.getScreenWidth(GalnoToApplication.getInstance())
        // The ratio is height over width, with the height made a float first so the division is
        // not integer division. For example, 2400/1080 ≈ 2.22 exceeds 16/9 ≈ 1.78 and gets 3
        // lines. Exactly 1920/1080 is not greater, so it gets 2 lines.
        if (widthInInches > 16.0f / 9.0f) {
            binding?.firstText?.maxLines = 3
            binding?.secondText?.maxLines = 3
            binding?.thirdText?.maxLines = 3
        } else {
            binding?.firstText?.maxLines = 2
            binding?.secondText?.maxLines = 2
            binding?.thirdText?.maxLines = 2
        }
        // The first paint runs after maxLines is set, so the text is laid out with the final line
        // limit.
        refreshViews()
    }

    private fun refreshViews() {
        // daily3 must hold at least three entries, because setText indexes 0 to 2 directly while
        // only the visibility checks use getOrNull. When daily3 is null, the texts are left as
        // they were and all three images are hidden.
        router?.daily3?.let { inputs ->
            binding?.firstText?.setText(inputs[0])
            if (inputs.getOrNull(0)?.isNotEmpty()?:false) binding?.firstImage.visible() else binding?.firstImage.gone()

            binding?.secondText?.setText(inputs[1])
            if (inputs.getOrNull(1)?.isNotEmpty()?:false) binding?.secondImage.visible() else binding?.secondImage.gone()

            binding?.thirdText?.setText(inputs[2])
            if (inputs.getOrNull(2)?.isNotEmpty()?:false) binding?.thirdImage.visible() else binding?.thirdImage.gone()
        } ?: run {
            binding?.firstImage.gone()
            binding?.secondImage.gone()
            binding?.thirdImage.gone()
        }
        // The emptiness callbacks fire after the texts are set, so they see the refreshed content.
        onPause3()
        onViewReady()
    }

    /**
     * Both paths return true; only an internal click saves the entries first.
     */
    override fun onLeave(isInternalClick: Boolean): Boolean {
        if (isInternalClick) {
            saveInputs()
            return true
        }
        return true
    }

    private fun saveInputs() {
        val text1 = binding?.firstText?.text.toString()
        val text2 = binding?.secondText?.text.toString()
        val text3 = binding?.thirdText?.text.toString()

        // daily3 is changed in place, and the same list is given to recommendCache.daily. If the
        // router or daily3 is null, daily becomes null. Unlike the editor result, empty text is
        // stored here as "" rather than null.
        val newInputs = router?.daily3
        newInputs?.let{
            it[0] = text1
            it[1] = text2
            it[2] = text3
        }

        GalnoToApplication.getUserSession().recommendCache.daily = newInputs
    }

    private fun isAllEmpty(): Boolean {
        // Trimming makes entries with only whitespace count as empty.
        val text1 = (binding?.firstText?.text?.toString() ?: "").trim()
        val text2 = (binding?.secondText?.text?.toString() ?: "").trim()
        val text3 = (binding?.thirdText?.text?.toString() ?: "").trim()

        return text1.isEmpty() && text2.isEmpty() && text3.isEmpty()
    }

    /**
     * onViewReady reports true when all three entries are empty, and onPause3 reports the
     * opposite.
     */
    override fun onViewReady() {
        listener?.onLoadingChanged(isAllEmpty())
    }

    override fun onPause3() {
        listener?.onVisibilityChanged(!isAllEmpty())
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Matching is by equality against the binding's views. With no binding, every branch is
        // null, so the view falls through to super.onClick.
        when (v) {
            // The footer text switches to tab 1 instead of editing.
            binding?.fourthText -> {
                listener?.onTabSelected(1)
            }

            binding?.firstText -> {
                // This guard comes before requireActivity, which would throw once the fragment has
                // no activity. The editor is capped at 60 characters, and editIndex names the slot
                // the result handler writes.
                if (!isDetached && activity != null) {
                    EditInfoNavigator.openInputContent(requireActivity() as BaseActivityWrapper<*>,
                        getStringById(
                            R.string.edit_info_daily
                        ), binding?.firstText?.text?.toString() as String?,
                        maxLength = 60, editIndex = 0, callback = getActivityResultLaunchers()
                                .get("InputContent"))
                }
            }

            binding?.secondText -> {
                if (!isDetached && activity != null) {
                    EditInfoNavigator.openInputContent(requireActivity() as BaseActivityWrapper<*>,
                        getStringById(
                            R.string.edit_info_daily
                        ), binding?.secondText?.text?.toString() as String?,
                        maxLength = 60, editIndex = 1, callback = getActivityResultLaunchers()
                                .get("InputContent"))
                }
            }

            binding?.thirdText -> {
                if (!isDetached && activity != null) {
                    EditInfoNavigator.openInputContent(requireActivity() as BaseActivityWrapper<*>,
                        getStringById(
                            R.string.edit_info_daily
                        ), binding?.thirdText?.text?.toString() as String?,
                        maxLength = 60, editIndex = 2, callback = getActivityResultLaunchers()
                                .get("InputContent"))
                }
            }

            // Clearing only nulls the slot, and nothing is saved until onLeave runs with an
            // internal click.
            binding?.firstImage -> {
                router?.daily3?.set(0, null)
                refreshViews()
            }

            binding?.secondImage -> {
                router?.daily3?.set(1, null)
                refreshViews()
            }

            binding?.thirdImage -> {
                router?.daily3?.set(2, null)
                refreshViews()
            }

            else -> super.onClick(v)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state comes from the router and
         * binding.
         */
        fun newInstance(): InputContentFragment2 {
            return InputContentFragment2()
        }
    }
}
