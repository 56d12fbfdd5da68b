/*
 * Drives a phone-number entry screen. Each edit runs validateNumber, which checks the number
 * against the presenter's current country code, switches between normal and error styling and
 * enables the confirm button only for a valid number. initState asks the presenter to load
 * countries, and showItems stores the result for the bottom-sheet picker opened from the country
 * divider. Choosing a country stores its code and revalidates. Pressing confirm calls submitNumber
 * with fromNet true, which asks the presenter to send a code. Subclasses can override
 * validateNumber, submitNumber and onValidationFailed.
 */
package com.zendator.galnoto.account.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import app.binding.ProfileEditBinding
import app.login.ProfileView
import account.login.PhoneLoginPresenter
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.SoftInputActivityViewBinding
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel
import com.zendator.galnoto.tools.PhoneNumberChecker
import com.zendator.galnoto.views.SimpleTextWatcher
import dialog.CountryRegionSelectDialog

abstract class AbsInputNumberActivity<T1 : PhoneLoginPresenter> : SoftInputActivityViewBinding<T1, ProfileEditBinding>(), ProfileView {
    /**
     * Country list received through showItems; while it is empty, showCountryCodeView returns
     * early and no picker opens.
     */
    private var items: List<CountryRegionItemUiModel> = emptyList()

    private fun showCountryCodeView() {
        if (items.isEmpty()){
            return
        }
        hideSoftInput(binding?.inputText)
        // Preselects the presenter's stored code in the dialog, and uses "86" when there is no
        // presenter.
        val c2: String = presenter?.getCountryCode2()
            ?: "86"
        showBottomView({
            // A selection stores the item's code, updates the "+code" header and revalidates,
            // since the same digits can pass for one country code and fail for another. Cancelling
            // only closes the sheet.
            CountryRegionSelectDialog(items, c2, { item ->
                presenter?.setCountryCode2(item.countryCode)
                binding?.headerText?.text = "+" + item.countryCode
                validateNumber()
                dismissBottomView()
            }, {
                dismissBottomView()
            })
        })
    }

    /**
     * Shows no toast. It always disables and dims the confirm button. An empty message restores
     * normal styling and hides the message line; any other message applies error styling and shows
     * the text. A valid number re-enables the button afterwards through submitNumber.
     */
    override fun showToast(msg: String) {
        binding?.confirmButton?.isEnabled = false
        binding?.confirmButton?.alpha = 0.4f
        if (msg.isEmpty()) {
            binding?.valueText?.visibility = View.GONE
            binding?.secondDivider?.setBackgroundResource(R.drawable.profile_input_divider)
            binding?.inputText?.setBackgroundResource(R.drawable.profile_input_bg)
            binding?.iconImage?.setImageResource(R.drawable.ic_profile_edit)
        } else {
            binding?.secondDivider?.setBackgroundResource(R.drawable.profile_err_input_divider)
            binding?.inputText?.setBackgroundResource(R.drawable.profile_err_input_bg)
            binding?.iconImage?.setImageResource(R.drawable.ic_profile_error)
            binding?.valueText?.visibility = View.VISIBLE
            binding?.valueText?.text = msg
        }
    }

    protected override fun initData() {
        setHeightListener(object : SoftInputActivityViewBinding.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // Sets the top spacer's height to the reported keyboard height; requestLayout is
                // needed for the new height to take effect.
                binding?.topDivider?.layoutParams?.height = height
                binding?.topDivider?.requestLayout()
            }
        })
    }

    protected override fun initEvent() {
        binding?.formLayout?.let { bindRootLayout(it) }
        // All four views are handled in onClick below.
        setClickListeners(binding?.confirmButton, binding?.secondDivider, binding?.iconImage, binding?.formLayout)
        binding?.inputText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                // The clear icon is visible only while there is text.
                binding?.iconImage?.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                validateNumber()
            }
        })
    }

    open fun validateNumber() {
        val phoneNumber = binding?.inputText?.text?.toString()
        // 1: valid number, 2: malformed number
        when (PhoneNumberChecker.checkPhoneFormat(presenter?.getCountryCode2(), phoneNumber)) {
            1 -> {
                showToast("")
                // fromNet is false here, so this only re-enables confirm and sends nothing.
                submitNumber(phoneNumber.toString(), false)
            }
            2 -> {
                showToast(getString(R.string.phone_error_data))
                onValidationFailed()
            }
            else -> {
                // Any other checker result keeps the normal style but leaves the button disabled
                // from showToast.
                showToast("")
                onValidationFailed()
            }
        }
    }

    override fun createBinding(): ProfileEditBinding {
        return ProfileEditBinding.inflate(layoutInflater)
    }

    /**
     * fromNet picks the path: false (validation) only enables the confirm button; true (confirm
     * click) also asks the presenter to send a code for the current country code.
     */
    open fun submitNumber(phoneNumber: String, fromNet: Boolean) {
        binding?.confirmButton?.isEnabled = true
        binding?.confirmButton?.alpha = 1f
        if (fromNet) {
            presenter?.sendCode2(presenter!!.getCountryCode2(), phoneNumber)
        }
    }

    protected open fun onValidationFailed() {}

    /**
     * Leaves the confirm button's enabled flag unchanged and only dims it.
     */
    protected fun resetCountryCodeStyle() {
        binding?.secondDivider?.isEnabled = false
        binding?.confirmButton?.alpha = 0.4f
        binding?.headerText?.setCompoundDrawables(null, null, null, null)
        binding?.headerText?.compoundDrawablePadding = 0
    }

    override fun showItems(items: List<CountryRegionItemUiModel>) {
        this.items = items
    }

    protected override fun initView() {
        prepareView()
        val countryCode = presenter?.getCountryCode2()
            ?: "86"
        binding?.headerText?.text = "+$countryCode"
    }

    /**
     * Views are matched by identity against the binding's views; anything unmatched goes to the
     * superclass.
     */
    override fun onClick(v: View?) {
        if (v == null)
            return
        when (v) {
            // Clearing the text fires the watcher, which hides this icon and revalidates.
            binding?.iconImage -> binding?.inputText?.text = null
            binding?.secondDivider -> showCountryCodeView()
            binding?.formLayout -> {
                val et = binding?.inputText
                if (et?.requestFocus() == true) {
                    showSoftInput2(binding?.inputText)
                }
            }
            binding?.confirmButton -> {
                // A missing text value becomes an empty string, so submitNumber always gets a
                // non-null number.
                val phoneNumber = (binding?.inputText?.text ?: "").toString()
                submitNumber(phoneNumber, true)
            }
            else -> super.onClick(v)
        }
    }

    protected override fun initState(savedInstanceState: Bundle?) {
        presenter?.apply {
            // Only starts the country load; the picker stays closed until showItems supplies a
            // non-empty list.
            loadCountries()
        }
    }
}
