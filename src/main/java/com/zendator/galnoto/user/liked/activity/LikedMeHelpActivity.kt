/*
 * Static help page that inflates TitleBarInfoBinding without a presenter and sets only its action
 * text, from R.string.liked_help6 passed through AnnotationSpanBuilder. State, data and event
 * hooks are left empty.
 */
package com.zendator.galnoto.user.liked.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import app.binding.TitleBarInfoBinding

class LikedMeHelpActivity :
    BaseActivityViewBinding<BaseMvpPresenter<*, *>?, TitleBarInfoBinding>() {
    override fun createBinding(): TitleBarInfoBinding {
        return TitleBarInfoBinding.inflate(LayoutInflater.from(this))
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(bundle: Bundle?) {}

    override fun initView() {
        initSystemBars()
        binding?.apply {
            // binding and actionText are both nullable, so if either is missing the text is
            // silently left unset.
            actionText?.text = AnnotationSpanBuilder.getText(this@LikedMeHelpActivity, R.string.liked_help6,)
        }
    }

    override fun initData() {}

    override fun initEvent() {
    }
}
