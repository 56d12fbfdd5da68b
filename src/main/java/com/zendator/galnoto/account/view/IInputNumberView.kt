/*
 * Callbacks the number-entry presenter uses to move to code verification, show an input error and
 * deliver country and region rows.
 */
package com.zendator.galnoto.account.view

import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel

interface IInputNumberView {
    fun jumpVerifyCode(countryCode: String, phone: String, loginId: String?, loginToken: String?)
    fun showInputError(msg: String)
    fun onCountryRegionListUpdated(items: List<CountryRegionItemUiModel>)
}
