package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.binding.InputPageBinding
import app.view3.countGraphemes
import app.view3.setInvisible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.views.ConfirmDialog2

class InputForPartnersActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, InputPageBinding>() {

    /**
     * Back-press dialog actions. Cancel drops the edits and finishes with no result. Confirm sends
     * the same result as the title bar's right button.
     */
    private class UnsavedChangesDialogListener(
        private val dialog: ConfirmDialog2,
        private val activity: InputForPartnersActivity
    ) : ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
            dialog.dismiss()
            activity.finish()
        }

        override fun onConfirm() {
            dialog.dismiss()
            val intent = Intent()
            // key_type is echoed back because all three start helpers use request code 1200. It is
            // the only way the caller can tell which question was answered.
            intent.putExtra("key_type", activity.intent.getIntExtra("key_type", 0))
            // The result text is trimmed, so leading and trailing whitespace never reaches the
            // caller.
            val inputText = activity.binding?.inputText?.text?.trim()
            intent.putExtra("input_text_content", inputText)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun createBinding(): InputPageBinding {
        return InputPageBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData() {
        setConsumeOutsideTouch(true)
        setHideOnTouchOutside(true)
    }

    override fun initView() {
        setupWindow()
        // Types other than 0–2 leave the action view and subtitle unset.
        val mType = intent.getIntExtra("key_type", 0)
        when (mType) {
            0 -> { // 我的家庭情况
                binding?.actionView?.text = "我的家庭情况"
                binding?.subtitleView?.text = "可以介绍父母职业、经济条件、家庭氛围等"
            }

            1 -> { // 我理想的另一半
                binding?.actionView?.text = "我理想的另一半"
                binding?.subtitleView?.text = "包括不限于对${RuntimeRegistry.instance.lazyAccountId.runtimeStateReader.targetGenderText}的外形/性格、物质/精神上的期待"
            }

            2 -> { // 如果遇到对的人，我期待什么样的生活
                binding?.actionView?.text = "如果遇到对的人,\n我期待什么样的生活"
                binding?.subtitleView?.text = "你理想的亲密关系是什么样的，你希望和另一半在什么地方、以什么样的方式生活"
            }
        }
        // The 300 here matches the "n/300" counter in the hint view.
        binding?.inputText?.filters = arrayOf(LengthLimitInputFilter(300))

        val inputText = intent.getStringExtra("input_text_content")
        // The extra is only put when the caller passed non-null text, so a missing extra leaves
        // the field empty and the counter at its layout default.
        if (inputText != null) {
            binding?.inputText?.setText(inputText)
            binding?.titleView?.setInvisible(inputText.isNotEmpty())
            // Counts graphemes, not chars. For example, an emoji built from several code points
            // counts as 1.
            binding?.hintView?.text = "${inputText.countGraphemes()}/300"
        }
    }

    override fun initEvent() {
        addInputViews(binding?.titleView, binding?.titleBar, binding?.inputText)
        binding?.root?.let {
            bindRootLayout(it)
            // The keyboard is only requested when the root exists, after it has been bound for
            // outside-touch handling.
            showSoftInput2(binding?.inputText)
        }
        binding?.inputText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.countGraphemes() ?: 0
                binding?.hintView?.text = "$length/300"
                // Uses the same visibility rule as the prefill in initView: invisible whenever
                // there is any text.
                binding?.titleView?.setInvisible(length > 0)
            }
        })

        binding?.titleView?.setOnClickListener {
            binding?.inputText?.text?.clear()
        }
        binding?.titleBar?.setRightClickListener {
            // 提交数据
            val intent = Intent()
            intent.putExtra("key_type", this.intent.getIntExtra("key_type", 0))
            val inputText = binding?.inputText?.text?.trim()
            intent.putExtra("input_text_content", inputText)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Only the current text is trimmed. Whitespace-only input therefore equals a missing
        // original ("") and exits without a prompt.
        val currentText = binding?.inputText?.text?.trim()?.toString()
        val originalText = intent.getStringExtra("input_text_content") ?: ""

        if (currentText != originalText) {
            val confirmDialog = ConfirmDialog2(this)
            confirmDialog.setTitleText("提示")
                .setHint("有未保存的修改，是否保存之后再返回？")
                .setCancelText("不保存")
                .setConfirmText("保存")
                .setButtonListener(UnsavedChangesDialogListener(confirmDialog, this))
            confirmDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {}

    companion object {
        /**
         * 跳转到"我的家庭情况"编辑页
         */
        fun startFamilyInfo(context: Activity, inputText: String?) {
            val intent = Intent(context, InputForPartnersActivity::class.java)
            intent.putExtra("key_type", 0)
            inputText?.let { intent.putExtra("input_text_content", it) }
            // All three entry points share request code 1200, and key_type in the result tells
            // them apart.
            context.startActivityForResult(intent, 1200)
        }

        /**
         * 跳转到"我理想的另一半"编辑页
         */
        fun startIdealPartner(context: Activity, inputText: String?) {
            val intent = Intent(context, InputForPartnersActivity::class.java)
            intent.putExtra("key_type", 1)
            inputText?.let { intent.putExtra("input_text_content", it) }
            context.startActivityForResult(intent, 1200)
        }

        /**
         * 跳转到"如果遇到对的人，我期待什么样的生活"编辑页
         */
        fun startExpectedLife(context: Activity, inputText: String?) {
            val intent = Intent(context, InputForPartnersActivity::class.java)
            intent.putExtra("key_type", 2)
            inputText?.let { intent.putExtra("input_text_content", it) }
            context.startActivityForResult(intent, 1200)
        }
    }
}
