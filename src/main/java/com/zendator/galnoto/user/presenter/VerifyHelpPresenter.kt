/*
 * Gives the view a city and a count of new users. A value already in the app run cache is used
 * directly; otherwise the model is asked once.
 */
package com.zendator.galnoto.user.presenter

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.NewNumBean
import com.zendator.galnoto.user.model.VerifyHelpModel
import com.zendator.galnoto.user.view.IVerifyHelpView

class VerifyHelpPresenter(baseView: IBaseView, iView: IVerifyHelpView) :
    BaseMvpPresenter<VerifyHelpModel, IVerifyHelpView>(baseView, iView, VerifyHelpModel()) {

    fun getData() {
        val newNum = GalnoToApplication.getAppRunCache().newNum
        if (newNum != null) {
            iView?.updateNewNum(newNum.city, newNum.num)
            return
        }

        model.getNewNum(object : HttpListener<NewNumBean> {
            override fun requestSuccess(t: NewNumBean?) {
                // Only a response with a non-empty city and a positive count is cached and shown.
                // Anything else leaves the cache empty, so the next getData asks again. Failures
                // are ignored.
                if (t != null && !t.city.isNullOrEmpty() && t.num > 0) {
                    // 更新本地新用户
                    GalnoToApplication.getAppRunCache().newNum = t
                    iView?.updateNewNum(t.city, t.num)

                }
            }

            override fun requestFailed(code: Int, msg: String) {
            }
        })
    }
}
