/*
 * Shows a welcome-back screen through the base class's view-binding lifecycle hooks, and it has no
 * presenter. The binding comes from ImageTextItemBinding5.inflate. initView fills the first title
 * from a string resource. initEvent makes the second title a debounced button that closes the
 * screen.
 */
package com.zendator.galnoto.main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.binding.ImageTextItemBinding5
import app.gesture.fling.DebouncedClickListener
import app.util2.TextViewUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding

class WelcomeBackActivity: BaseActivityViewBinding<BaseMvpPresenter<*, *>,ImageTextItemBinding5>() {
    companion object {
        /**
         * Ignores the clicked view and only finishes the activity it is given.
         */
        private fun closeActivity(welcomeBackActivity: WelcomeBackActivity, it: View) {
            welcomeBackActivity.finish()
        }
    }

    override fun createBinding(): ImageTextItemBinding5 {
        return ImageTextItemBinding5.inflate(LayoutInflater.from(this))
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // No presenter is created, and initState and initData stay empty.
        return null;
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        prepareView()
        // binding is nullable, so the title is set only when the binding and its firstTitleText view
        // exist.
        binding?.firstTitleText?.let { TextViewUtils.setStringResource(it, R.string.welcome_back_title) }

    }

    override fun initEvent() {
        // Tapping secondTitleText closes the screen.
        binding?.secondTitleText?.setOnClickListener(DebouncedClickListener { view -> closeActivity(this, view) })
    }

    override fun initData() {

    }



}
