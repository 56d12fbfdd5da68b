/*
 * Handles entry of a new phone number while rebinding. The number currently bound arrives as the
 * phone_number and country_code extras. validateNumber checks the format with PhoneNumberChecker
 * and rejects a number identical to the bound one, then calls submitNumber with format false.
 * onSaveSuccess opens RebindNewVerifyActivity for a result. The presenter is built with
 * RebindNewModel.
 */
package com.zendator.galnoto.account.activity

import android.content.Intent
import android.view.View
import account.login.PhoneLoginPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.account.model.RebindNewModel
import com.zendator.galnoto.tools.PhoneNumberChecker

class RebindNewPhoneActivity : AbsInputNumberActivity<PhoneLoginPresenter>() {
    /**
     * Stays null when the intent lacks the extra, and then the same-number check always passes.
     */
    private var boundPhone: String? = null
    private var boundCountryCode: String? = null

    override fun onSaveSuccess(countryCode: String,
                               phone: String,
                               sign: String?,
                               key: String?) {
        val intent = Intent(this, RebindNewVerifyActivity::class.java)
        intent.putExtra("phone_number", phone)
        intent.putExtra("country_code", countryCode)
        // Request code 2000 identifies this verify screen's result.
        startActivityForResult(intent, 2000)
    }

    override fun initData() {
        super.initData()
        if (intent.hasExtra("phone_number")) {
            boundPhone = intent.getStringExtra("phone_number")
        }
        if (intent.hasExtra("country_code")) {
            boundCountryCode = intent.getStringExtra("country_code")
        }
    }

    override fun validateNumber() {
        val number = binding?.inputText?.text?.toString()
        val result = PhoneNumberChecker.checkPhoneFormat(presenter?.getCountryCode2(), number)
        // 1: valid number, 2: invalid format, anything else: empty input
        when (result) {
            2 -> {
                showToast(getString(R.string.phone_format_invalid))
                onValidationFailed()
            }
            1 -> {
                val numberValidated: Boolean
                // A number is rejected only when both bound values are known and both the country
                // code and the number match exactly. For example, bound "1"/"5550100" with input
                // "1"/"5550100" fails, while input "44"/"5550100" passes.
                if (boundCountryCode.isNullOrEmpty()
                    || boundPhone.isNullOrEmpty()
                    || presenter?.getCountryCode2() != boundCountryCode
                    || number != boundPhone) {
                    numberValidated = true
                } else {
                    showToast("\u8be5\u624b\u673a\u53f7\u4e0e\u5f53\u524d\u7ed1\u5b9a\u624b\u673a\u53f7\u76f8\u540c")
                    onValidationFailed()
                    numberValidated = false
                }
                if (numberValidated) {
                    // false is passed as format because the format check was already done here.
                    submitNumber(number.toString(), false)
                }
            }
            else -> {
                showToast("")
                onValidationFailed()
            }
        }
    }

    override fun onValidationFailed() {
        super.onValidationFailed()
        // Unlike PhoneInputActivity, the button is disabled without being dimmed.
        binding?.confirmButton?.isEnabled = false
    }

    override fun createPresenter(): PhoneLoginPresenter {
        return PhoneLoginPresenter(this, this, RebindNewModel())
    }

    override fun onPreStart() {
        super.onPreStart()
        if (binding?.firstDivider?.visibility == View.VISIBLE) {
            return
        }
        // The keyboard opens only when statusBarHeight is 0 and firstDivider is hidden.
        if (statusBarHeight == 0) {
            showSoftInput2(binding?.inputText)
        }
    }

    override fun initView() {
        super.initView()
        // The shared layout is reused, with only the note and label text changed for rebinding.
        binding?.noteText?.setText(R.string.layout_rebind_new_phone_tip)
        binding?.labelText?.setText(R.string.message_phone_number)
    }
}
