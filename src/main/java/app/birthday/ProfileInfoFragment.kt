/*
 * Drives a two-field profile page where the user enters an employer and an occupation, caching
 * edits in the edit presenter and committing them when the page is left with a left swipe.
 * setupViews fills the inputs from the presenter's cache and hides any row whose value the current
 * user already has. A single text watcher then keeps the cache, the clear icons and the
 * next/ignore callbacks in step on every edit. The clear icons rely on each row's visibility, so
 * they are only shown for rows that are still on screen.
 */
package app.birthday

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EditFormBinding2
import app.util2.ResourceUtils
import app.view3.gone
import androidx.core.view.isVisible
import app.view3.visible
import app.view3.visibleAll
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.showKeyboard

class ProfileInfoFragment : BaseMvpFragment<EditFormBinding2>() {

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(container: ViewGroup?): EditFormBinding2 {
        return EditFormBinding2.inflate(LayoutInflater.from(activity), container, false)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Both inputs are capped at 20 characters by the same filter type; nameInput holds the
        // employer and emailInput the occupation, as their hints set below show.
        binding?.emailInput?.filters = arrayOf(LengthLimitInputFilter(20))
        binding?.nameInput?.filters = arrayOf(LengthLimitInputFilter(20))
        binding?.emailInput?.setSelection(binding?.emailInput?.text?.length ?: 0)

        // A row is hidden when the current user's stored value is non-empty; a null or empty value
        // leaves the row showing.
        if (RuntimeRegistry.lazyAccountId.runtimeStateReader.user.employer?.isNotEmpty() == true) binding?.firstRow.gone()
        if (RuntimeRegistry.lazyAccountId.runtimeStateReader.user.occupation?.isNotEmpty() == true) binding?.secondRow.gone()

        binding?.endText?.setText(ResourceUtils.getStringRes(R.string.register_first_intro))
        binding?.startText?.setText(ResourceUtils.getStringRes(R.string.register_info_intro))

        visibleAll(binding?.secondLabel, binding?.firstLabel, binding?.bottomDivider,
            binding?.topDivider)

        binding?.nameInput?.setHint(R.string.field_employer)
        binding?.emailInput?.setHint(R.string.field_occupation)

        // The let runs even when the trimmed value is null, so the else branch covers both null
        // and empty. For example, a cached occupation of "  Nurse " is set as "Nurse", and its
        // icon shows only if secondRow is still visible.
        editPresenter?.completeProfileCache2?.occupation?.trim().let { occupation ->
            if (!occupation.isNullOrEmpty()) {
                binding?.emailInput?.setText(editPresenter!!.completeProfileCache2!!.occupation!!.trim())
                if (binding?.secondRow?.isVisible == true) binding?.secondIcon?.visible() else binding?.secondIcon?.gone()
            } else binding?.secondIcon?.gone()
        }
        editPresenter?.completeProfileCache2?.employer?.trim().let { employer ->
            if (!employer.isNullOrEmpty()) {
                binding?.nameInput?.setText(editPresenter!!.completeProfileCache2!!.employer!!.trim())
                if (binding?.firstRow?.isVisible == true) binding?.firstIcon?.visible() else binding?.firstIcon?.gone()
            } else binding?.firstIcon?.gone()
        }

        showValidation()
        updateSaveButton()
    }

    override fun setupTextWatchers(savedInstanceState: Bundle?) {
        setClickListeners(binding?.secondIcon, binding?.firstIcon)
        // One watcher serves both inputs, so editing either field caches the trimmed text of both,
        // storing empty strings rather than null.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                editPresenter?.cacheEmployer(
                    binding?.nameInput?.text?.toString()?.trim() ?: ""
                )
                editPresenter?.cacheOccupation(
                    binding?.emailInput?.text?.toString()?.trim() ?: ""
                )
                // A clear button is only shown while its input has text and its row is visible
                if (binding?.emailInput?.text?.toString()?.trim().isNullOrEmpty()) {
                    binding?.secondIcon?.gone()
                } else {
                    if (binding?.secondRow?.isVisible == true) binding?.secondIcon?.visible() else binding?.secondIcon?.gone()
                }
                if (binding?.nameInput?.text?.toString()?.trim().isNullOrEmpty()) {
                    binding?.firstIcon?.gone()
                } else {
                    if (binding?.firstRow?.isVisible == true) binding?.firstIcon?.visible() else binding?.firstIcon?.gone()
                }
                showValidation()
                updateSaveButton()
            }
        }
        binding?.emailInput?.addTextChangedListener(watcher)
        binding?.nameInput?.addTextChangedListener(watcher)
    }

    override fun getFocusTarget(): Pair<Boolean, View?> {
        return true to binding?.emailInput
    }

    /**
     * Calling clear() fires the watcher first, which caches an empty string; the cache call that
     * follows then replaces it with null, so a cleared field ends as null in the cache.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v) {
            binding?.secondIcon -> {
                binding?.emailInput?.text?.clear()
                editPresenter?.cacheOccupation(null)
                binding?.secondIcon?.gone()
            }
            binding?.firstIcon -> {
                binding?.nameInput?.text?.clear()
                editPresenter?.cacheEmployer(null)
                binding?.firstIcon?.gone()
            }
            else -> super.onClick(v)
        }
    }

    /**
     * The keyboard goes to the occupation input if its row is visible, otherwise to the employer
     * input, including when both rows are hidden. Posting requestFocus defers it until the view's
     * queued work has run.
     */
    override fun onResume() {
        super.onResume()
        if (binding?.secondRow?.isVisible == true) {
            binding?.emailInput?.showKeyboard(context)
            binding?.emailInput?.post { binding?.emailInput?.requestFocus() }
        } else {
            binding?.nameInput?.showKeyboard(context)
            binding?.nameInput?.post { binding?.nameInput?.requestFocus() }
        }
    }

    /**
     * Only a left swipe commits the values, and they are committed untrimmed. The method returns
     * true in every case.
     */
    override fun onPageLeave(swipeLeft: Boolean): Boolean {
        if (swipeLeft) {
            editPresenter?.setEmployer(binding?.nameInput?.text?.toString() ?: "")
            editPresenter?.setOccupation(binding?.emailInput?.text?.toString() ?: "")
        }
        return true
    }

    override fun getInfoFromWidget(savedInstanceState: Bundle?) {}


    override fun onPreInit(savedInstanceState: Bundle?) {}

    /**
     * Returns true only when both inputs are blank after trimming.
     */
    private fun isInputEmpty(): Boolean {
        val employer = binding?.emailInput?.text?.toString()?.trim() ?: ""
        val occupation = binding?.nameInput?.text?.toString()?.trim() ?: ""
        return employer.isEmpty() && occupation.isEmpty()
    }

    /**
     * The ignore option's visibility follows emptiness: it is requested while both fields are
     * blank.
     */
    override fun updateSaveButton() {
        callbacks?.onIgnoreVisibility(isInputEmpty())
    }

    /**
     * Next is enabled as soon as either field has non-blank text.
     */
    override fun showValidation() { callbacks?.onNextEnable(!isInputEmpty()) }

}
