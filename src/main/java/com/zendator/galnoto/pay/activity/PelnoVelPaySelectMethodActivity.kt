/*
 * Shows a Compose payment bottom sheet over a bare frame layout, letting the user pick a payment
 * method and start payment through PaySelectMethodPresenter. initState exits with RESULT_CANCELED
 * when the route from the presenter's model has no content or VipPurchaseTracker rejects the
 * popup, and initView builds the sheet from the same route. The selected method is held twice: as
 * Compose state that drives the sheet, and as the presenter's payMode used when paying. The
 * method-change callback updates both. The presenter reports back through onPayResult, which
 * closes with RESULT_OK, or through onError/onFailed, which close with RESULT_CANCELED after a
 * single toast.
 */
package com.zendator.galnoto.pay.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import app.purchase.PaySelectMethodView
import lorroro.ui.PelnoVelPayBottomView
import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.model.PayMethodSelectModel
import com.zendator.galnoto.views.WebActivity
import pay.select.PaySelectMethodPresenter
import vip.purchase.VipPurchaseTracker

class PelnoVelPaySelectMethodActivity : BaseActivityWrapper<PaySelectMethodPresenter>(), PaySelectMethodView {

    /**
     * Compose state read inside the sheet, so changing it recomposes the sheet with the new
     * selection; it starts at 1 to match the payMode set in initView.
     */
    private val selectedMethod: MutableIntState = mutableIntStateOf(1)
    /**
     * Guards showErrorAndFinish so that onError and onFailed arriving together produce one toast
     * and one finish.
     */
    private var finishing = false

    companion object {}

    /**
     * No layout resource is used; the view comes from getContentView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        return FrameLayout(this)
    }

    override fun initData() {

    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Only API 26 exactly is left unspecified; every other level is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        val featurePayRoute = loadFeaturePayRoute()
        //1,check route params
        if (featurePayRoute?.content.isNullOrEmpty()) {
            showToast(R.string.data_error)
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        //2,check if error and login status
        if (!VipPurchaseTracker.canShowReportPopup()) {
            showToast(R.string.unsupported_mode)
            setResult(RESULT_CANCELED)
            finish()
            return
        }
    }

    override fun createPresenter(): PaySelectMethodPresenter {
        return PaySelectMethodPresenter(this, this, this)
    }

    override fun initEvent() {

    }

    override fun initView() {
        prepareView()
        // Seeds the presenter with method 1, the same initial value as selectedMethod.
        presenter?.payMode = 1
        showBottomView(
            {
                // Re-reads the route on each composition; when it is null the sheet draws nothing.
                val featurePayRoute = loadFeaturePayRoute()
                if (featurePayRoute != null) {
                    featurePayRoute.run {
                        val activity = this@PelnoVelPaySelectMethodActivity
                        val finalPartyType = partyType
                        val finalPartyTime = partyTime
                        val finalPartyLocation = partyLocation
                        val finalTotal = total
                        // Reading intValue here during composition subscribes the sheet to later
                        // method changes.
                        val currentMethod = activity.getSelectedMethod()
                        // Keyed on the activity, so these callbacks are created once per activity
                        // instance rather than on every recomposition.
                        val handleMethodChange: (Int) -> Unit = remember(activity) {
                            { method: Int ->
                                activity.presenter?.payMode = method
                                activity.setSelectedMethod(method)
                            }
                        }
                        val handeleOnPay: () -> Unit = remember(activity) {
                            {
                                // Payment uses the payMode last set by handleMethodChange.
                                activity.presenter?.startPay(activity)
                            }
                        }
                        val handleOnClose: () -> Unit = remember(activity) {
                            {
                                // The close button dismisses the sheet and then returns
                                // RESULT_CANCELED.
                                activity.dismissBottomView()
                                activity.cancelAndFinish()
                            }
                        }
                        val handleOnTermsOfService: () -> Unit = remember(activity) {
                            {
                                // Terms of service open in WebActivity, with the page address
                                // passed under the "web_url" extra.
                                activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("web_url", "https://www.company.example/pelnovelTerms.html"))
                            }
                        }
                        PelnoVelPayBottomView(
                            partyType = finalPartyType,
                            time = finalPartyTime,
                            partyLocation = finalPartyLocation,
                            price = finalTotal.toInt(),
                            selectedPayment = currentMethod,
                            onSelect = handleMethodChange,
                            onConfirm = handeleOnPay,
                            onClose = handleOnClose,
                            onAgreement = handleOnTermsOfService
                        )
                    }
                }
            },
            object : MvpView.DialogActionCallback {
                // The sheet's confirm action cancels and finishes; its cancel action does nothing.
                override fun onConfirm() {
                    cancelAndFinish()
                }
                override fun onCancel() {

                }
            },
            null,
            true
        )
    }

    override fun onError() {
        showErrorAndFinish()
    }

    override fun onFailed() {
        showErrorAndFinish()
    }

    /**
     * Any delivered result closes with RESULT_OK; neither code nor payResultBean is inspected.
     */
    override fun onPayResult(code: Int, payResultBean: PayResultBean) {
        setResult(RESULT_OK)
        finish()
    }

    override fun finishIfIdle() {
        // Finishes only if the activity has not already been destroyed.
        if (!isDestroyed) {
            finish()
        }
    }

    //region private method
    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun showErrorAndFinish() {
        if (!finishing && !isDestroyed) {
            finishing = true
            showToast(R.string.unknown_device)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun loadFeaturePayRoute(): FeaturePayRoute? {
        // Yields null when there is no presenter or its model is null; a non-null model is
        // expected to be a PayMethodSelectModel.
        return (presenter?.getModel() as PayMethodSelectModel?)?.featurePayRoute
    }

    override fun onBackPressed() {
        // Back returns RESULT_CANCELED like the close button, but without dismissing the sheet
        // first.
        cancelAndFinish()
    }

    private fun getSelectedMethod(): Int {
        return selectedMethod.intValue
    }

    private fun setSelectedMethod(selectedMethod: Int) {
        this.selectedMethod.intValue = selectedMethod
    }
    //endregion


}
