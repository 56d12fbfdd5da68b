/*
 * Collects a sign-up name. Every text change sends the trimmed text to the activity through
 * updateName and enables Next only for non-blank input. The random-name image fills the field in
 * code, while a manual edit hides that image and turns on the clear control. initParams caps the
 * input length and prefills from the saved name or else the WeChat name, and onReady syncs the
 * controls and shows the keyboard.
 */
package app.signup.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.binding.SingleLineInputBinding
import app.gesture.fling.DebouncedClickListener
import app.view3.setVisible
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.showKeyboard
import com.zendator.galnoto.user.signupinfo.bean.SignUpIncomingParams
import naming.RandomNameGenerator
import signup.info.SignUpStepFragment

class SignUpNameFragment : SignUpStepFragment<SingleLineInputBinding>() {
    /**
     * Only fillRandomName sets this, and nothing in the class clears it. After a random fill, the
     * watcher no longer hides the image when the user edits.
     */
    private var autoFilled = false

    private fun onRandomNameClick(fragment: SignUpNameFragment, view: View) {
        fragment.fillRandomName()
    }

    private fun requestInputFocus(fragment: SignUpNameFragment) {
        fragment.binding?.inputText?.requestFocus()
    }

    private fun fillRandomName() {
        autoFilled = true
        val name: String = RandomNameGenerator.randomName()
        binding?.inputText?.setText(name)
        binding?.inputText?.setSelection(name.length)
        binding?.inputText?.setClearable(false)
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {
        binding?.imageView?.setOnClickListener(DebouncedClickListener { view: View ->
            this.onRandomNameClick(
                this,
                view
            )
        })
        binding?.inputText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A count or before above zero means characters were inserted or removed. The
                // first such edit while the image is visible, with no random fill before it, hides
                // the image and makes the field clearable.
                if (!autoFilled && (count > 0 || before > 0) && binding?.imageView?.visibility == View.VISIBLE) {
                    binding?.imageView?.visibility = View.GONE
                    binding?.inputText?.setClearable(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The activity receives the trimmed text while Next follows blankness. Input of
                // only spaces therefore stores an empty name and keeps Next disabled.
                val name = s?.toString()?.trim() ?: ""
                signUpActivity?.updateName(name)
                signUpActivity?.setNextEnabled(s != null && s.isNotBlank())
            }
        })
        binding?.inputText?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout that has a bound field and
                // reports the field's bottom edge in window coordinates. For example, a top of 400
                // px plus a height of 120 px gives 520.
                val editText = binding?.inputText ?: return
                editText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                editText.getLocationInWindow(location)
                signUpActivity?.setAnchorBottom(location[1] + editText.height)
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // The filter is set before the early return, so the cap holds even when prefilling is
        // skipped. Assigning filters replaces any earlier ones.
        binding?.inputText?.filters = arrayOf<InputFilter>(LengthLimitInputFilter(10))
        if (activity == null || onResume2() || !isAdded) return
        val name = signUpActivity?.signUpInfo?.name
        // A saved name takes precedence, and the WeChat name is used only when no name was saved
        // and fromWechat is true.
        if (!name.isNullOrEmpty()) {
            binding?.inputText?.setText(name)
            binding?.inputText?.let { it.setSelection(it.length()) }
        } else {
            val incomingParams: SignUpIncomingParams? = signUpActivity?.incomingParams
            if (incomingParams?.fromWechat == true) {
                binding?.inputText?.setText(incomingParams.wechatName)
                binding?.inputText?.let { it.setSelection(it.length()) }
            }
        }
    }

    override fun loadData() {
        signUpActivity?.goNext()
    }

    /**
     * Shows the random-name image only for blank text and makes the field clearable otherwise. It
     * then shows the keyboard and requests focus 500 ms later.
     */
    override fun onReady() {
        val text = binding?.inputText?.text.toString().trim()
        val empty = text.isBlank()
        signUpActivity?.setNextEnabled(!empty)
        binding?.imageView.setVisible(empty)
        binding?.inputText?.setClearable(!empty)
        binding?.inputText?.showKeyboard(context)
        binding?.inputText?.postDelayed({
            requestInputFocus(this)
        }, 500L)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(container: ViewGroup?): SingleLineInputBinding {
        return SingleLineInputBinding.inflate(layoutInflater)
    }
}
