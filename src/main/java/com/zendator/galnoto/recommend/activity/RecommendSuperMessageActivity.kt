/*
 * A full-screen editor for one short message, capped by LengthLimitInputFilter(60), which returns
 * its text to the caller as an activity result. initData reads any earlier draft from the
 * "input_comment" extra, and initView then refills the box from it, so initData must run first.
 * Closing by back, by tapping the content layout or by the keyboard going down returns the trimmed
 * draft with "recommend_super_message_send" false. Tapping the hint text with a non-empty box
 * returns it with true. The hint color tracks whether the box holds text.
 */
package com.zendator.galnoto.recommend.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import app.binding.PostEditorBinding
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.tools.LengthLimitInputFilter

class RecommendSuperMessageActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, PostEditorBinding>() {



    /**
     * Stays null when the launching intent has no "input_comment" extra, and then nothing is
     * refilled.
     */
    private var initialComment: String? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createBinding(): PostEditorBinding {
        return PostEditorBinding.inflate(layoutInflater)
    }

    override fun initState(savedState: Bundle?) {}

    override fun initData() {
         intent?.let {
            initialComment = it.getStringExtra("input_comment")
        }
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.contentLayout, binding?.hintText)
         binding?.let { b ->
            bindRootLayout(
                b.contentLayout,
            )
        }

        // lastHeight starts at 0. A report of 300 grows spaceView to 300 px so the box sits above
        // the keyboard. A later report of 0 is smaller, so the screen closes through onBackPressed
        // and hands the draft back.
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            private var lastHeight = 0
            override fun onKeyboardHeightChanged(h: Int) {
                if (h > lastHeight) {
                    val params = binding?.spaceView?.layoutParams as? FrameLayout.LayoutParams
                    params?.height = h
                    binding?.spaceView?.requestLayout()
                } else if (h < lastHeight) {
                    // 键盘收起，返回
                    onBackPressed()
                }
                lastHeight = h
            }
        })

              binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // s.length == count with count > 0 means the change covers the whole text, for
                // example the first character typed into an empty box (length 1, count 1). Later
                // characters leave the color as it is. Only a change that leaves the box empty
                // switches back to the input color.
                if (s != null && s.length == count && count > 0) {
                    binding?.hintText?.setTextColor(getColorById( R.color.colorPrimary))
                } else if (s != null && s.length == 0 && count == 0) {
                    binding?.hintText?.setTextColor(getColorById(R.color.colorInput))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    override fun onAfterSuperCreate(savedState: Bundle?) {
        // Only on API 26 is orientation left unspecified; on every other level it is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the exit animation for every close, including the one reached
        // through onBackPressed.
        overridePendingTransition(0, 0)
    }


    override fun initView() {
        initBaseView()
         binding?.editText?.filters = arrayOf<InputFilter>(
            LengthLimitInputFilter(60)
        )
        // ⬇️ 回填上次输入内容
        initialComment?.let { text ->
            binding?.editText?.setText(text)
            binding?.editText?.setSelection(text.length)
        }

        // Runs after the refill so the starting hint color uses the same rule as the TextWatcher.
        if (binding?.editText?.text.isNullOrEmpty()) {
            binding?.hintText?.setTextColor(getColorById(R.color.colorInput))
        } else {
            binding?.hintText?.setTextColor(getColorById(R.color.colorPrimary))
        }
        binding?.editText?.requestFocus()

    }

    override fun onBackPressed() {
        // Gives an empty string when the binding or text is null. The extras are written onto the
        // launching intent, so the result also keeps whatever that intent already carried.
        val value = binding?.editText?.text?.toString()?.trim().orEmpty()
        intent.putExtra("input_comment", value)
        intent.putExtra("recommend_super_message_send", false)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }


    override fun onClick(
        view: View?,
    ) {
        super.onClick(view)
        when (view?.id) {
            // A tap outside the box hides the keyboard and then closes as a back press would, with
            // send set to false.
            R.id.content_layout -> {
                hideSoftInput(binding?.editText)
                onBackPressed()
            }
            R.id.hint_text -> {
                 val text = binding?.editText?.text
                 // The check uses the untrimmed text, so text of only spaces passes it and is
                 // returned as an empty string.
                 if (text.isNullOrEmpty()) {
                    return
                }
                 val content = binding?.editText?.text.toString().trim()
                 hideSoftInput(binding?.editText)
                 // A fresh Intent, so only these two extras come back, unlike the result built in
                 // onBackPressed.
                 val resultIntent = Intent()
                resultIntent.putExtra("input_comment", content)
                resultIntent.putExtra("recommend_super_message_send", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            else -> {}
        }
    }

}
