/*
 * Runs a name entry step with a random-name button. setupViews restores any cached name and shows
 * the random button only while the field is blank. A TextWatcher then keeps the cache, the next
 * button and the random/clear toggle in step with edits. On forward navigation the trimmed text
 * goes to editPresenter.setName, and false is returned while that text is blank.
 */
package app.birthday

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.SearchInputBinding
import app.gesture.fling.DebouncedClickListener
import app.view3.gone
import app.view3.setVisible
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import naming.RandomNameGenerator

class NicknameInputFragment : BaseMvpFragment<SearchInputBinding>() {
    override fun inflateBinding(container: ViewGroup?): SearchInputBinding {
        return SearchInputBinding.inflate(layoutInflater)
    }

    /**
     * True only while fillRandomName is inside setText, whose watcher callbacks run synchronously;
     * onTextChanged checks it so a generated name does not hide the random button.
     */
    private var fillingProgrammatically = false

    override fun onPrepare(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Backward always returns true; forward calls setName with the trimmed, possibly empty, text
     * before returning false for blank input.
     */
    override fun onLeave(forward: Boolean): Boolean {
        if (forward) {
            editPresenter?.setName(binding?.inputText?.text?.toString()?.trim() ?: "")
            return !binding?.inputText?.text.isNullOrBlank()
        }
        return true
    }

    override fun onRelease(savedInstanceState: Bundle?) {

    }

    private fun onRandomClick(v: View) {
        fillRandomName()
    }

    override fun bindListeners(savedInstanceState: Bundle?) {
        binding?.imageView?.setOnClickListener(DebouncedClickListener { v ->
            onRandomClick(v)
        })

        binding?.inputText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The first real insert or delete typed by the user hides the random button and
                // makes the field clearable; later edits skip this because the button is already
                // gone.
                if (!fillingProgrammatically && (count > 0 || before > 0)) {
                    if (binding?.imageView?.isVisible == true) {
                        binding?.imageView?.gone()
                        binding?.inputText?.setClearable(true)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank text is not cached, so clearing the field leaves the previously cached
                // name in place.
                if (!s?.trim().isNullOrEmpty()) {
                    editPresenter?.cacheName(binding?.inputText?.text?.toString()?.trim() ?: "")
                }
                updateConfirmState()
            }
        })
    }

     private fun fillRandomName() {
        fillingProgrammatically = true
        val name = RandomNameGenerator.randomName()
        binding?.inputText?.setText(name)
        // Reset before the later steps; afterTextChanged already cached the name during setText,
        // so the following cacheName repeats that write.
        fillingProgrammatically = false
        binding?.inputText?.setSelection(name.length)
        binding?.inputText?.setClearable(false)
        editPresenter?.cacheName(name)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding?.inputText?.filters = arrayOf<InputFilter>(LengthLimitInputFilter(10))
        // The length filter is installed before this guard, so it applies even when restoring the
        // cached name is skipped.
        if (activity == null || isRemoving || !isAdded) return
        val cachedName = editPresenter?.completeProfileCache2?.name
        if (!cachedName.isNullOrEmpty()) {
            binding?.inputText?.setText(cachedName)
            binding?.inputText?.setSelection(binding?.inputText?.length() ?: 0)
        }

        // 根据输入框内容显示/隐藏随机按钮
        val isEmpty = binding?.inputText?.text.toString().trim().isBlank()
        binding?.imageView.setVisible(isEmpty)
        // 输入框有内容时启用清除按钮
        binding?.inputText?.setClearable(!isEmpty)
    }

    override fun updateConfirmState() {
        callbacks
            ?.onNextEnable(!binding?.inputText?.text?.toString()?.trim().isNullOrEmpty())
    }

    override fun buildResult() = true to binding?.inputText
}
