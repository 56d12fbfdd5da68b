/*
 * Lets the user type or paste a link and returns the first URL found in it to the caller as the
 * "key_data" extra with RESULT_OK. A text watcher swaps the clear control (firstText) and the
 * paste control (secondText), and tints the title bar's confirm text by whether the input is
 * blank. The clipboard manager is fetched in initState; while it is still null, tapping paste does
 * nothing.
 */
package com.zendator.galnoto.post.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard
import app.binding.TouchHideInputBinding
import app.view3.gone
import app.view3.setVisible
import app.view3.visible
import app.format.GenderFormatter

class InputPostLinkActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TouchHideInputBinding>() {

    private var clipboardManager: ClipboardManager? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): TouchHideInputBinding {
        return TouchHideInputBinding.inflate(layoutInflater)
    }

    override fun initData() {
        val webUrl = intent.getStringExtra("web_url")
        binding?.editText?.setText(webUrl)
        // A prefilled link starts with the clear control shown and the confirm text highlighted;
        // for an empty extra the layout's own visibility stays.
        if (webUrl?.isNotEmpty() == true) {
            binding?.firstText?.visible()
            binding?.secondText?.gone()
            binding?.titleBar?.setRightTextColor(ContextCompat.getColor(this, R.color.theme_base_color))
        }
    }

    override fun initView() {
        initBaseView()
    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.secondText, binding?.firstText)
        binding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Color uses the trimmed text but visibility below uses the raw text, so input of
                // only spaces shows the clear control while confirm stays grey.
                binding?.titleBar?.setRightTextColor(ContextCompat.getColor(this@InputPostLinkActivity, if (s?.trim()?.isNotEmpty() == true) R.color.theme_base_color else R.color.theme_text_black_30))
                binding?.firstText?.setVisible(!s.isNullOrEmpty())
                binding?.secondText?.setVisible(s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding?.titleBar?.setRightClickListener { confirmLink(it as View) }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == binding?.secondText) {
            // Paste the clipboard text into the input
            clipboardManager?.primaryClip?.getItemAt(0)?.text?.let { item ->
                binding?.editText?.let { it.showKeyboard(it.context) }
                // Runs only when the clip has a first item with text; setting it fires the
                // watcher, which swaps the controls.
                binding?.editText?.setText(item)
                // Places the caret after the pasted text.
                binding?.editText?.let { it.setSelection(it.text?.length ?: 0) }
            }
        } else if (v == binding?.firstText) {
            // Clear the input
            binding?.editText?.text?.clear()
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private fun confirmLink(v: View) {
        val trim = binding?.editText?.text?.trim()
        // Blank input is ignored without any message.
        if (trim.isNullOrEmpty()) return
        val urls = GenderFormatter.extractUrls(trim.toString())
        // With no URL in the text an error message is shown and the screen stays open.
        if (urls.isEmpty()) {
            setTitle3("请输入正确的链接")
        } else {
            binding?.editText?.let { it.hideKeyboard(it.context) }
            val intent = Intent()
            // Only element 0 of the extracted list is returned, even when the text holds several
            // links.
            intent.putExtra("key_data", urls[0])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
