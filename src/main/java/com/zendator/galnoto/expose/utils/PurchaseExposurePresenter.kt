/*
 * Loads the expose pay options and has the purchase-exposure view show them, and runs a server
 * check before handing off to the purchase jump. getPayList guards with lastShow: null while a
 * load is in flight, otherwise 0 or an elapsedRealtime stamp of the last shown window. Both
 * loadPayList callbacks move lastShow out of the null state, so a finished load never blocks the
 * next one. check turns failures into toasts on the base view.
 */
package com.zendator.galnoto.expose.utils

import android.content.Context
import android.os.SystemClock

import androidx.compose.runtime.internal.StabilityInferred

import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.OnPayResultListener

@StabilityInferred(parameters = 0)
class PurchaseExposurePresenter(private val iPurchaseExposureView: IPurchaseExposureView, iView: IView?, baseView: IBaseView?) :
    BaseMvpPresenter<PurchaseExposureModel, IView?>(baseView, iView, PurchaseExposureModel()) {

    // null 表示正在加载；否则为上次弹窗展示的时间
    private var lastShow: Long? = 0

    /**
     * Returns null when the group, its services or its expose list is missing.
     */
    private fun findExposurePayInfo(payListGroupBean: PayListGroupBean?): List<PayInfoBean>? =
        payListGroupBean?.services?.expose

    fun getPayList(context: Context, listener: OnPayResultListener) {
        // A load is already running, so this call is dropped.
        if(lastShow == null)
            return
        // Only a stored time later than the current elapsed clock blocks the request; 0 never
        // does.
        if(lastShow!!> SystemClock.elapsedRealtime())
            return
        // Marks the load as in flight until one of the callbacks below resets it.
        lastShow = null
        PayUtils.loadPayList(httpTag, {
            val payListGroupBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
            // Cleared here so a missing group or expose list does not block later loads.
            lastShow = 0
            payListGroupBean?.let {
                // An absent expose list leaves the success lambda with nothing shown.
                val list = findExposurePayInfo(it) ?: return@loadPayList
                iPurchaseExposureView.showPurchaseExposureWindow(context, baseView, iView,
                    list, null, listener)
                // Overwrites the 0 set above with the show time.
                lastShow = SystemClock.elapsedRealtime()
            }
        }, { _, msg ->
            baseView?.showToast(msg)
            // Failure also unlocks loading, so the next call can retry.
            lastShow = 0
        })
    }

    fun check(context: Context, content: String, listener: OnPayResultListener) {
        model.check(object : HttpListener<String> {
            override fun requestSuccess(t: String) {
                iPurchaseExposureView.jumpPurchase(context, iView, content, listener)
            }

            override fun requestFailed(code: Int, msg: String) {
                // Codes 1004 and 1001 get local messages; any other code shows the server's text.
                when (code) {
                    1004 ->
                        baseView?.showToast(R.string.other_users_never_expose)
                    1001 ->
                        baseView?.showToast(R.string.charged_to_turn_off_star)
                    else ->
                        baseView?.showToast(msg)
                }
            }
        })
    }
}
