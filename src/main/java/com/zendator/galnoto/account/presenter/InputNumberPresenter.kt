/*
 * Drives the phone-number entry screen by keeping the selected country code on the model, loading
 * country and region rows for the view, and submitting a number to request a code. When the send
 * succeeds, the login id and token it returns are stored on the model and the view moves to code
 * verification. A failure shows either an inline input error or a toast. A result with RESULT_OK
 * for request code 2000 finishes the activity.
 */
package com.zendator.galnoto.account.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zendator.galnoto.account.cache.CountryRegionRepository
import com.zendator.galnoto.account.model.AbsInputNumberModel
import com.zendator.galnoto.account.view.IInputNumberView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.tools.ext.getString

class InputNumberPresenter<T: AbsInputNumberModel>(
    baseView: IBaseView,
    iView: IInputNumberView,
    model: T
): BaseMvpPresenter<T, IInputNumberView>(baseView, iView, model) {

    fun setCountryCode(countryCode: String) {
        model?.countryCode = countryCode
    }

    fun getCountryCode() = model.countryCode

    fun loadCountryRegions() {
        // Rows arrive in the callback and are forwarded only when getIView() returns a view;
        // httpTag ties the request to this presenter.
        CountryRegionRepository.load(httpTag) { rows ->
            getIView()?.onCountryRegionListUpdated(rows)
        }
    }

    fun inputComplete(countyCode: String, number: String) {
        // Both callbacks dismiss the loading indicator, so any new path must do the same.
        baseView?.showLoadingProgress()
        model?.sendCode(countyCode, number, object : HttpListener<Any?> {
            override fun requestSuccess(t: Any?) {
                // The result is read as a list where index 0 is the login id and index 1 is the
                // token.
                val values = (t as List<String>?)
                baseView?.dismissLoadingProgress()
                // If either entry is missing or empty, for example with a one-element list, the
                // model keeps its earlier id and token and the jump still happens.
                if (values?.getOrNull(0).isNullOrEmpty() || values?.getOrNull(1).isNullOrEmpty()) {
                        // 数据不完整时保留原有的 loginId 和 loginToken
                } else {
                    // 获取 二次验证的 信息
                    model!!.loginId = values!![0]
                    model!!.loginToken = values[1]
                }
                getIView()?.jumpVerifyCode(countyCode, number, model!!.loginId, model!!.loginToken)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.dismissLoadingProgress()
                // Code 1002 shows a fixed resource text as an inline input error; every other
                // failure shows the server message as a toast.
                if (code == 1002) {
                    iView?.showInputError(getString(2131822050))
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 2000 with RESULT_OK closes this screen; super still runs for every
        // result.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            baseView?.finishActivity()
        }
        super.onActivityResult(context, requestCode, resultCode, data)
    }
}
