/*
 * Phone-number entry screen for the rebind flow. It reuses the number-input base screen and wires
 * it to a PhoneLoginPresenter backed by RebindOldModel. It also shows an extra hint text that
 * opens the WeChat contact service. When the presenter reports a successful save, the screen moves
 * on to RebindOldVerifyActivity with the entered number and country code.
 */
package com.zendator.galnoto.account.activity

import android.content.Intent
import android.view.View
import account.login.PhoneLoginPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.account.model.RebindOldModel
import com.zendator.galnoto.thirdparty.wechat.WechatManager

class RebindOldPhoneActivity : AbsInputNumberActivity<PhoneLoginPresenter>() {

    override fun createPresenter(): PhoneLoginPresenter? {
        return PhoneLoginPresenter(this, this, RebindOldModel())
    }

    override fun initEvent() {
        // hintText is registered before the base events, so its clicks reach the onClick override
        // below.
        setClickListeners(binding?.hintText)
        super.initEvent()
    }

    override fun initView() {
        super.initView()
        binding?.noteText?.setText(R.string.rebind_old_secondary_note)
        binding?.labelText?.setText(R.string.rebind_old_secondary_label)
        binding?.hintText?.visibility = View.VISIBLE
        // The country-code style is reset only when this screen was launched with a "country_code"
        // extra.
        if (intent.hasExtra("country_code")) {
            resetCountryCodeStyle()
        }
    }

    override fun onSaveSuccess(countryCode: String, phoneNum: String, loginId: String?, loginToken: String?) {
        val i = Intent(this, RebindOldVerifyActivity::class.java)
        i.putExtra("phone_number", phoneNum)
        i.putExtra("country_code", countryCode)
        // The verify screen is started for a result under request code 2000, so this activity
        // stays on the back stack.
        startActivityForResult(i, 2000)
    }

    override fun onClick(v: View?) {
        val id = v ?: return
        // The views are compared by identity. A hint click opens the contact service and stops
        // there, and every other click goes to the base handler.
        if (id === binding?.hintText) {
            WechatManager.openContactService(this, this, 1, getString(R.string.profile_change_wechat))
            return
        }
        super.onClick(id)
    }

    override fun onPreStart() {
        super.onPreStart()
        // The keyboard is shown automatically only when firstDivider is not visible and
        // statusBarHeight is 0.
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            // do nothing
        } else if (statusBarHeight == 0) {
            showSoftInput2(binding?.inputText)
        }
    }

    override fun onValidationFailed() {
        super.onValidationFailed()
        // The confirm button is disabled after the base failure handling, so an invalid number
        // cannot be submitted.
        binding?.confirmButton?.setEnabled(false)
    }
}
