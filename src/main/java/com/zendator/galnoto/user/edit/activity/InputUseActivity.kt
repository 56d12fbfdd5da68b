/*
 * Shows a multi-choice selector for a use value encoded as a bit mask and returns the chosen mask
 * as the activity result, plus a love type when that option is picked. initData decodes the
 * incoming mask into the selector and applies the ban flag. The love-type row opens a bottom-sheet
 * picker whose choice is stored back in the selector. The confirm button packs the selector state
 * into the same extras it was read from.
 */
package com.zendator.galnoto.user.edit.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserInputUseSelectView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.binding.UserInputSelectBinding

class InputUseActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>?, UserInputSelectBinding>() {

    private var title: String? = null
    /**
     * Bit mask: bit 0 is love, bit 1 books and bit 2 music, as decoded in initData; 0 means
     * nothing is preselected.
     */
    private var use = 0

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): UserInputSelectBinding {
        return UserInputSelectBinding.inflate(LayoutInflater.from(this))
    }

    override fun initState(savedInstanceState: Bundle?) {}
    override fun initData() {
        title = intent.getStringExtra("input_text_title")
        use = intent.getIntExtra("input_use", 0)
        if (use != 0) {
            // Bits are read from the end of the binary string. For example, use 5 gives "101", so
            // love is on, books off and music on; use 2 gives "10", so only books is on and no
            // love type is read.
            val binaryString = Integer.toBinaryString(use)
            var hasLove = false
            var hasBooks = false
            var hasMusic = false
            // 1 代表恋爱
            if (binaryString.isNotEmpty()) {
                val sub = binaryString.substring(binaryString.length - 1)
                if (sub == "1") {
                    // The love type extra is read only when the love bit is set.
                    binding?.selectView?.loveType = intent.getIntExtra("input_love_type", 0)
                    hasLove = true
                }
            }
            // 二进制第二位
            if (binaryString.length > 1) {
                val sub = binaryString.substring(binaryString.length - 2, binaryString.length - 1)
                hasBooks = sub == "1"
            }
            // 二进制第三位
            if (binaryString.length > 2) {
                val sub = binaryString.substring(binaryString.length - 3, binaryString.length - 2)
                hasMusic = sub == "1"
            }
            // Reached only for a nonzero mask, so a zero mask leaves the selector's own defaults.
            binding?.selectView?.setSelection(hasLove, hasBooks, hasMusic)
        }
        // This runs after the selection is applied, so a love choice is cleared while love is banned.
        val banLove = intent.getBooleanExtra("input_use_ban_love", false)
        if (banLove) {
            binding?.selectView?.loveEnable = false
        }
    }

    override fun initEvent() {
        binding?.confirmButton?.setOnTouchListener(ClickFeedbackTouchListener())
        setWrappedClickListeners(binding?.confirmButton)
        binding?.selectView?.onUserInputSelectListener = object : UserInputUseSelectView.UserInputSelectListener {
            override fun onLoveTypeClick(loveType: Int?) {
                this@InputUseActivity.showBottomView(
                    UserBottomViewProvider.instance.createSelectorView(
                        this@InputUseActivity,
                        loveType ?: 0
                    ) { callback ->
                        if (callback == null) {
                            // A null choice closes the sheet unchanged, 1 to 3 closes it and
                            // stores the type, and any other value keeps the sheet open and shows
                            // a toast.
                            dismissBottomView()
                        } else if (callback in 1..3) {
                            dismissBottomView()
                            binding?.selectView?.loveType = callback
                        } else {
                            showToast(2131822788)
                        }
                    })
            }

            override fun onSelectionChanged() {}
        }
    }

    override fun initView() {
        setupBaseView()
        binding?.titleBar?.setTitle(title)
        // The value text is replaced only when feature flags exist and report not restricted.
        if (GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() == true) {
            binding?.valueText?.setText(2131822803)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v == binding?.confirmButton) {
            // Falls back to 0 when the binding or selector is missing.
            val use: Int = binding?.selectView?.getUse() ?: 0
            val data = Intent()
            data.putExtra("input_use", use)
            // The love type is added only when love is checked and the type is 1 to 3, so callers
            // must handle the extra being absent.
            if (binding?.selectView?.loveCheck == true) {
                val loveType = binding?.selectView?.loveType ?: 0
                if (loveType in 1..3) {
                    data.putExtra("input_love_type", binding!!.selectView.loveType)
                }
            }
            setResult(RESULT_OK, data)
            finish()
        } else {
            super.onClick(v)
        }
    }
}
