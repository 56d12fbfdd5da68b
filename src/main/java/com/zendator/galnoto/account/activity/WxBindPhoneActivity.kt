/*
 * Phone-binding screen reached after WeChat sign-in, using a PhoneLoginPresenter with
 * WxBindPhoneModel. Overriding showToast lets it switch the divider, input box and icon between
 * normal and error drawables. The visibility of firstDivider works as a blocking state: release
 * hides it and resume shows it. While it is visible, the back press is ignored and the keyboard is
 * not shown automatically. After a successful save, the country code, number, login id and token
 * are passed on to WxVerifyCodeActivity.
 */
package com.zendator.galnoto.account.activity

import android.content.Intent
import android.view.View
import account.login.PhoneLoginPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.account.model.WxBindPhoneModel

class WxBindPhoneActivity : AbsInputNumberActivity<PhoneLoginPresenter>() {
    override fun createPresenter(): PhoneLoginPresenter? {
        return PhoneLoginPresenter(this, this, WxBindPhoneModel())
    }

    override fun initView() {
        super.initView()
        binding?.noteText?.setText(R.string.wechat_bind_phone_note)
        binding?.labelText?.setText(R.string.wechat_bind_phone_label)
    }

    override fun initEvent() {
        super.initEvent()
        // firstDivider is registered for clicks after the base events are set up.
        setClickListeners(binding?.firstDivider)
    }

    // 消息为空时恢复正常样式，否则显示错误样式
    override fun showToast(msg: String) {
        super.showToast(msg)
        // The confirm button is disabled on every toast, including the empty one that restores the
        // normal style.
        binding?.confirmButton?.setEnabled(false)
        if (msg.isEmpty()) {
            binding?.secondDivider?.setBackgroundResource(R.drawable.bg_wechat_phone_input_normal)
            binding?.inputText?.setBackgroundResource(R.drawable.bg_wechat_input_box)
            binding?.iconImage?.setImageResource(R.drawable.icon_wechat_old)
        } else {
            binding?.secondDivider?.setBackgroundResource(R.drawable.bg_wechat_phone_input_error)
            binding?.inputText?.setBackgroundResource(R.drawable.bg_wechat_input_box_error)
            binding?.iconImage?.setImageResource(R.drawable.icon_wechat_old_error)
        }
    }

    override fun onValidationFailed() {
        super.onValidationFailed()
        binding?.confirmButton?.setEnabled(false)
    }

    override fun release() {
        binding?.firstDivider?.visibility = View.GONE
    }

    override fun resume() {
        binding?.firstDivider?.visibility = View.VISIBLE
    }

    override fun onPreStart() {
        super.onPreStart()
        // The keyboard opens automatically only when firstDivider is hidden and statusBarHeight is
        // 0.
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            // do nothing
        } else if (statusBarHeight == 0) {
            showSoftInput2(binding?.inputText)
        }
    }

    override fun onBackPressed() {
        // Returning early while firstDivider is visible means the base back handling never runs.
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            // do nothing
            return
        }
        super.onBackPressed()
    }

    override fun onSaveSuccess(
        countryCode: String,
        phoneNum: String,
        loginId: String?,
        loginToken: String?
    ) {
        val i = Intent(this, WxVerifyCodeActivity::class.java)
        i.putExtra("country_code", countryCode)
        i.putExtra("phone_number", phoneNum)
        // loginId and loginToken may be null, in which case the extras are stored as null.
        i.putExtra("login_id", loginId)
        i.putExtra("login_token", loginToken)
        // This uses a plain startActivity, so unlike the rebind flow no result comes back here.
        startActivity(i)
    }
}
