/*
 * Displays a static help screen whose only control, a close button, finishes the activity; it has
 * no presenter and reads no intent data, so updateContent and onBundleReady do nothing.
 */
package com.zendator.galnoto.expose

import android.os.Bundle
import android.view.View
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import databinding.ExposeHelpBinding

class ExposeHelpActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ExposeHelpBinding>() {
    private fun onCloseClick(view: View) {
        finish()
    }

    override fun initListeners() {
        // The binding is nullable, so the listener is attached only when it exists.
        binding?.let {
            it.btnClose?.setOnClickListener(::onCloseClick)
        }
    }

    override fun initView() {
        setupWindow()
    }

    override fun createViewBinding(): ExposeHelpBinding {
        return ExposeHelpBinding.inflate(layoutInflater)
    }

    override fun updateContent() {

    }

    override fun onBundleReady(bundle: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
}
