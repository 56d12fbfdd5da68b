/*
 * A form that edits two test-update preferences: an integer under "test_update_version_code" and a
 * flag under "test_update_switch". initView fills the field and the checkbox from
 * PreferenceStoreProvider.store. The title bar's right button runs onConfirm, which writes both
 * values, commits, and closes the screen.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import app.binding.TitleBarFormBinding
import app.preferences.PreferenceStoreProvider

class TestVersionActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarFormBinding>() {

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener {
            onConfirm()
        }


    }

    private fun onConfirm() {
        val b = binding
        if (b != null) {
            // The text may be null here. isNullOrEmpty below covers both null and "".
            val versionCodeText = b.editText.text?.toString()
            versionCodeText.let {
                // Empty or non-numeric input, such as "abc", writes nothing, so the stored version
                // code stays unchanged.
                if (!it.isNullOrEmpty()) {
                    val number = it.toIntOrNull();
                    if (number != null)
                        PreferenceStoreProvider.store.putInt("test_update_version_code", number)
                }
            }

            // Unchecking removes the key instead of storing false, so later reads fall back to
            // their default, which is false in initView.
            if (b.checkBox.isChecked) {
                PreferenceStoreProvider.store.putBoolean("test_update_switch", true)
            } else {
                PreferenceStoreProvider.store.remove("test_update_switch")
            }
            PreferenceStoreProvider.store.commit()
        }

        // Runs even when binding is null, in which case nothing is saved.
        finish()
    }

    override fun initView() {
        prepareView()
        binding?.label?.text = "修改版本号（目前开发版本号80201）"
        val number = PreferenceStoreProvider.store.getInt("test_update_version_code", 0)
        // A stored value of 0, which is also the default when the key is absent, leaves the field
        // empty.
        if (number > 0)
            binding?.editText?.setText(number.toString())
        binding?.checkBox?.isChecked = PreferenceStoreProvider.store.getBoolean("test_update_switch", false)

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createBinding(): TitleBarFormBinding = TitleBarFormBinding.inflate(layoutInflater)
}
