/*
 * Sets or clears the teenage-mode password, and titleText serves as the confirm button. initData
 * loads the stored password from the preference store. When nothing is stored, the screen takes a
 * new password of at least 4 characters and saves it. When a password is stored, the input must
 * match it exactly, and on a match the stored key is removed. Both successful paths dispatch the
 * same JSON command through the application's locationManager, asking for the main activity with
 * main_tab set to "tab_main_recommend". initView and onClick both rely on savedPassword having
 * been loaded.
 */
package com.zendator.galnoto.account.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSONObject
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import app.binding.TitleEditBinding2

class TeenageModeActivity : SoftInputActivityViewBinding<BaseMvpPresenter<*, *>, TitleEditBinding2>() {

    /**
     * An empty value means no password is stored and the screen is in set mode. A non-empty value
     * switches the screen to verify mode.
     */
    private var savedPassword = ""

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // There is no presenter, so all reads and writes go straight to the preference store.
        return null
    }

    override fun createBinding(): TitleEditBinding2 {
        return TitleEditBinding2.inflate(
            layoutInflater
        )
    }

    override fun initState(bundle: Bundle?) {}

    override fun initData() {
        // The store falls back to "" when the key is missing, which puts the screen in set mode.
        savedPassword = PreferenceStoreProvider.getStore().getString(
            AppStateStore.teenagePasswordKey(), "")
    }

    override fun initEvent() {
        setClickListeners(binding?.titleText)
        binding?.input?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Enables titleText at alpha 1.0 while the input has any text and disables it at 0.4
            // when the input is empty. The alpha check skips repeated setter calls. For example,
            // typing the first digit flips the button on, and deleting the last digit flips it
            // back off.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var string = binding?.input?.getText()
                if (string != null && string.length > 0) {
                    if (binding?.titleText?.getAlpha() != 1.0f) {
                        binding?.titleText?.setAlpha(1.0f)
                        binding?.titleText?.setEnabled(true)
                    }
                } else {
                    if (binding?.titleText?.getAlpha() != 0.4f) {
                        binding?.titleText?.setAlpha(0.4f)
                        binding?.titleText?.setEnabled(false)
                    }
                }
            }

        })
    }

    override fun initView() {
        initSystemBars()
        showSoftInput2(binding?.input)
        // When a password is already stored, the action and subtitle texts switch to the re-entry
        // wording.
        if (savedPassword.length > 0) {
            binding?.actionText?.setText(R.string.teenage_mode_remember_password)
            binding?.subtitleText?.setText(R.string.teenage_mode_input_again)
        }
        // The button starts disabled to match the empty input, because the watcher reacts only to
        // later edits.
        binding?.titleText?.setAlpha(0.4f)
        binding?.titleText?.setEnabled(false)
    }

    override fun onClick(v: View?) {
        val id = v ?: return
        if (id === binding?.titleText) {
            if (savedPassword.length > 0) {
                // An exact match removes the stored key, so the next visit to this screen starts
                // in set mode again.
                if (savedPassword.equals(binding!!.input.getText().toString())) {
                    PreferenceStoreProvider.getStore().remove(
                        AppStateStore.teenagePasswordKey()
                    )
                    val data = JSONObject()
                    data.put("shall_activity", "main")
                    val bundle = JSONObject()
                    bundle["main_tab"] = "tab_main_recommend"
                    data["shall_bundle"] = bundle
                    GalnoToApplication.getInstance().locationManager.dispatch(data.toJSONString())
                } else {
                    // On a mismatch the stored password is left unchanged and only the message is
                    // shown.
                    setTitle3("请输入正确的密码")
                }
            } else {
                // Only a minimum length of 4 is checked. A 6-character entry passes and is stored
                // exactly as typed.
                if (binding!!.input.getText().length < 4) {
                    setTitle3("请输入 4 位密码")
                } else {
                    val sp = PreferenceStoreProvider.getStore()
                    sp.putString(
                        AppStateStore.teenagePasswordKey(),
                        binding!!.input.getText().toString()
                    )
                    val data = JSONObject()
                    data.put("shall_activity", "main")
                    val bundle = JSONObject()
                    bundle["main_tab"] = "tab_main_recommend"
                    data["shall_bundle"] = bundle
                    GalnoToApplication.getInstance().locationManager.dispatch(data.toJSONString())
                }
            }
            return
        }
        super.onClick(id)
    }
}
