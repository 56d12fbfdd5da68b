/*
 * Shows a fixed DingTalk verification tutorial screen with no presenter and no event handling. Its
 * title is built from a string resource through AnnotationSpanBuilder, and its layout comes from a
 * shared title editor resource.
 */
package com.zendator.galnoto.user.verify.activity

import android.os.Bundle
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import app.binding.TitleBarContentBinding

class VerifyDingTalkGuideActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarContentBinding>() {
    override fun createBinding() = TitleBarContentBinding.inflate(layoutInflater)
    override fun initView() {
        initSystemBars()
        binding?.titleText?.text = AnnotationSpanBuilder.getText(this@VerifyDingTalkGuideActivity, R.string.dingtalk_verify_tutorial)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initData() {

    }

    override fun initState(bundle: Bundle?) {

    }

    /**
     * Supplies a layout resource id alongside createBinding. Both have to be kept consistent with
     * the title binding used in initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_title_common_editor
    }

    override fun initEvent() {

    }
}
