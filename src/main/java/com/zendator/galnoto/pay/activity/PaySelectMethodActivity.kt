/*
 * Runs a payment screen: it picks a pay method, starts the charge through the presenter, shows a
 * connect and retry window, and shows success or finishes on the result. When the presenter's
 * model has no useAliPay value, a bottom sheet lets the user pick a pay type held in Compose
 * state. Otherwise initState sets payMode (1 for true, 0 for false) and starts paying at once over
 * a dimmed, tap-to-cancel root. A subscription launch through PayLauncher replaces startPay when
 * payType2 is 3, the account is in super privilege with more than a day of vipTL left, and the
 * cached webOrderLineItemID is non-empty. The result of that launch comes back through the
 * launcher that initData registers.
 */
package com.zendator.galnoto.pay.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.pay.purchase.ui.content.PayMethodBottomView
import com.zendator.galnoto.pay.purchase.ui.content.VipPurchaseSuccessContent
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.purchase.PaySelectMethodView
import pay.PayLauncher
import pay.select.PaySelectMethodPresenter
import paysuccess.PaySuccessScreen
import vip.purchase.VipPurchaseTracker

/**
 * Acts as the PaySelectMethodView for its own presenter, which calls back into showPayWindow,
 * onPayResult and onPayFinishCheck.
 */
class PaySelectMethodActivity : BaseActivityWrapper<PaySelectMethodPresenter>(), PaySelectMethodView {

    /**
     * A value of 1 means the first order fetch, so showPayWindow passes fetchingOrder = true. Each
     * retry click raises the value, and startPayment and a confirmed subscription set it back to
     * 1.
     */
    private var payStage = 1
    /**
     * Compose int state read by PayMethodBottomView, so a new value recomposes the sheet with the
     * new selection. The default of 1 matches the payMode fallback used in initView.
     */
    private val payTypeState = mutableIntStateOf(1)

    private lateinit var paymentRoot: FrameLayout
    /**
     * Held from onPayResult until a back press on the success window reports it. It is then
     * cleared so it is reported only once.
     */
    private var payResultBean: PayResultBean? = null

    private var wxApi: IWXAPI? = null

    override fun getLayoutId(): Int = 0

    override fun createPresenter(): PaySelectMethodPresenter {
        return PaySelectMethodPresenter(this, this, this)
    }

    override fun getContentView(): View {
        // initView calls setBackgroundColor on this lateinit root in direct mode, so this method
        // must already have run or that access throws.
        paymentRoot = FrameLayout(this)
        return paymentRoot
    }

    override fun initData() {
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID)
        presenter?.scheduleExpiryCheck()

        // On RESULT_OK, a true "pay_ios_subscribe_pay" extra restarts the normal startPay path
        // from stage 1, and a false extra closes the screen. If the extra is absent, nothing
        // happens. On RESULT_CANCELED the screen closes only in direct mode (useAliPay not null);
        // with the sheet shown, the user stays to choose again.
        registerResultLauncher(RESULT_LAUNCHER_KEY_SUBSCRIBE) { it ->
            if (it.resultCode == RESULT_OK) {
                it.data?.let {
                    if (it.hasExtra("pay_ios_subscribe_pay")) {
                        if (it.getBooleanExtra("pay_ios_subscribe_pay", false)) {
                            this.payStage = 1
                            presenter?.startPay(this)
                        } else {
                            finish()
                        }
                    }
                }
            } else if (it.resultCode == RESULT_CANCELED) {
                if (presenter?.model?.useAliPay != null) {
                    finish()
                }
            }
        }
    }


    override fun initState(savedInstanceState: Bundle?) {
        // Shows a toast and closes before any pay mode is set when VipPurchaseTracker refuses.
        if (!VipPurchaseTracker.canShowReportPopup()) {
            showToast(R.string.please_wait)
            finish()
            return
        }

        // A null value does nothing here because initView shows the chooser sheet instead.
        when (presenter?.model?.useAliPay) {
            null -> {}
            true -> {
                presenter?.payMode = 1
                setPayTypeState(presenter?.payMode ?: 1)
                when {
                    // The elvis binds only to the last operand, so a missing bean or ID counts as
                    // false. With 30 hours of vipTL left (more than 86,400,000 ms), the subscribe
                    // launch is taken; with 20 hours left, startPay runs.
                    presenter?.payType2 == 3 &&
                            RuntimeRegistry.accountId.runtimeStateReader.inSuperPrivilege() &&
                            ((RuntimeRegistry.accountId.runtimeStateReader.privilege.vipTL - System.currentTimeMillis()) > 24 * 60 * 60 * 1000L) &&
                            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.webOrderLineItemID?.isNotEmpty() ?: false -> {
                        PayLauncher.startBlackVipSubscribe(
                            this,
                            presenter?.total2 ?: 0F,
                            getResultCallbacks()[RESULT_LAUNCHER_KEY_SUBSCRIBE]
                        )
                    }
                    else -> presenter?.startPay(this)
                }
            }
            false -> {
                presenter?.payMode = 0
                setPayTypeState(presenter?.payMode ?: 0)
                when {
                    presenter?.payType2 == 3 &&
                            RuntimeRegistry.accountId.runtimeStateReader.inSuperPrivilege() &&
                            ((RuntimeRegistry.accountId.runtimeStateReader.privilege.vipTL - System.currentTimeMillis()) > 24 * 60 * 60 * 1000L) &&
                            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.webOrderLineItemID?.isNotEmpty() ?: false -> {
                        PayLauncher.startBlackVipSubscribe(
                            this,
                            presenter?.total2 ?: 0F,
                            getResultCallbacks()[RESULT_LAUNCHER_KEY_SUBSCRIBE]
                        )
                    }
                    else -> presenter?.startPay(this)
                }
            }
        }
    }

    override fun initEvent() {}

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上不固定方向，其余版本竖屏
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initView() {
        prepareView()
        // Seeds the sheet's selection from the presenter's payMode before the sheet first
        // composes.
        setPayTypeState(presenter?.payMode ?: 1)
        when (presenter?.model?.useAliPay) {
            null -> {
                // onSelect writes both presenter.payMode and the Compose state, so the later query
                // in requestPayInfo follows the visible choice.
                showBottomView(
                    content = {
                        PayMethodBottomView(
                            selectedType = getPayType(),
                            onSelect = { payType ->
                                presenter?.payMode = payType
                                updatePayType(payType)
                            },
                            onConfirm = {
                                startPayment()
                            },
                            onClose = {
                                cancelPay()
                            }
                        )
                    },
                    callback = object : MvpView.DialogActionCallback {
                        // The dialog's confirm action also ends the screen as a cancellation; its
                        // onCancel does nothing.
                        override fun onConfirm() {
                            cancelPay()
                        }

                        override fun onCancel() {}
                    },
                    alignment = null,
                    center = true
                )
            }

            else -> {
                // In direct mode there is no sheet, so the dimmed root itself is the only way to
                // cancel.
                paymentRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.all_main_half_alpha))
                paymentRoot.alpha = 0.7F
                paymentRoot.setOnClickListener {
                    cancelPay()
                }
            }
        }
    }

    private fun getPayType(): Int = payTypeState.intValue

    private fun updatePayType(payType: Int) {
        setPayTypeState(payType)
    }

    /**
     * Reports a failed payment with no result before closing.
     */
    private fun cancelPay() {
        presenter?.onPayFinished(false, null)
        finish()
    }

    /**
     * Uses the same subscription test as initState, but the normal path resets payStage first so a
     * fresh attempt shows the fetching-order state.
     */
    private fun startPayment() {
        when {
            presenter?.payType2 == 3 &&
                    RuntimeRegistry.accountId.runtimeStateReader.inSuperPrivilege() &&
                    ((RuntimeRegistry.accountId.runtimeStateReader.privilege.vipTL - System.currentTimeMillis()) > 24 * 60 * 60 * 1000L) &&
                    GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.webOrderLineItemID?.isNotEmpty() ?: false -> {
                PayLauncher.startBlackVipSubscribe(
                    this,
                    presenter?.total2 ?: 0F,
                    getResultCallbacks()[RESULT_LAUNCHER_KEY_SUBSCRIBE]
                )
            }
            else -> {
                payStage = 1
                presenter?.startPay(this)
            }
        }
    }

    /**
     * Closes the screen unless onResume2 returns true. Unlike cancelPay, this path does not call
     * onPayFinished.
     */
    override fun onPayFinishCheck() {
        if (!onResume2()) {
            finish()
        }
    }

    /**
     * A back press while the success window is shown reports the stored result and sets RESULT_OK.
     * Any other back press reports a failure. Both cases finish the screen.
     */
    override fun onBackPressed() {
        if (importantWindowTag == "window_pay_success") {
            payResultBean?.let {
                presenter?.onPayFinished(true, it)
            }
            payResultBean = null
            setResult(RESULT_OK)
        } else {
            presenter?.onPayFinished(false, null)
        }
        finish()
    }

    /**
     * The copy action copies fixed text to the clipboard, reports failure and closes. Both retry
     * actions increase payStage, so the next window built for that attempt gets fetchingOrder =
     * false, and then ask for the order result again.
     */
    override fun showPayWindow() {
        val windowProvider = PayWindowProvider()
        val contentView = windowProvider.createConnectView(
            context = this,
            fetchingOrder = payStage == 1,
            onCopyClick = { view ->
                val clip = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText("copy from galnoto", "example_wechat"))
                showToast(R.string.copy_success)
                dismissImportantWindow(null)
                presenter?.onPayFinished(false, null)
                finish()
            },
            onPrimaryRetryClick = { view ->
                payStage++
                dismissImportantWindow()
                requestPayInfo()
            },
            onSecondaryRetryClick = { view ->
                payStage++
                dismissImportantWindow()
                requestPayInfo()
            }
        )
        // Nothing is shown when the provider returns no view.
        contentView?.let { showImportantWindow(it, null) }
    }

    private fun setPayTypeState(payType: Int) {
        payTypeState.intValue = payType
    }

    /**
     * payMode 0 checks the WeChat order and any other value checks the Alipay order. Both use the
     * presenter's orderId2.
     */
    private fun requestPayInfo() {
        if (presenter?.payMode == 0) {
            presenter!!.queryWechatResult(presenter?.orderId2)
        } else {
            presenter!!.queryAliPayResult(presenter?.orderId2)
        }
    }

    override fun onPayResult(payType: Int, payResultBean: PayResultBean) {
        this.payResultBean = payResultBean

        // A null payType2 is treated as scene 2. Scenes 2 and 3 share the VIP success window, and
        // 3 marks it as black VIP. payType is then the days of VIP left.
        when (val payScene = presenter?.payType2 ?: 2) {
            2,
            3 -> {
                // Without a presenter the result stays stored but no window is shown.
                val selectPresenter = presenter ?: return
                val dialogThemeRes = selectPresenter.getDialogThemeRes()
                val payChannel = selectPresenter.getPayChannel()
                // The "window_pay_success" tag is what onBackPressed compares against to report
                // success.
                showImportantWindowDetailed(
                    {
                        VipPurchaseSuccessContent(
                            days = payType,
                            targetGenderText = stringResource(dialogThemeRes),
                            isBlack = payScene == 3,
                            vipLevel = payChannel,
                            onClose = {
                                dismissImportantWindow()
                            }
                        )
                    },
                    object : MvpView.DialogActionCallback {
                        // Confirm does nothing; finishing with the result happens only when the
                        // window is cancelled.
                        override fun onConfirm() {

                        }

                        override fun onCancel() {
                            finishWithResult(payResultBean)
                        }
                    },
                    "window_pay_success", true, null, true
                )
            }
            // These scenes show no window and return RESULT_OK right away.
            4,
            16,
            11,
            12,
            13 -> {
                finishWithResult(payResultBean)
            }
            // Scene 21 passes payType straight to PaySuccessScreen. Its close button only
            // dismisses the window, and the onCancel callback then finishes with the result.
            21 -> {
                showImportantWindowDetailed(
                    { PaySuccessScreen(payType, onConfirm = { dismissImportantWindow() }) },
                    object : MvpView.DialogActionCallback {
                        override fun onConfirm() {}

                        override fun onCancel() { finishWithResult(payResultBean) }
                    },
                    "window_pay_success", true, null, true
                )
            }
            else -> {
                // The generic window receives the scene as payType and this method's payType as
                // productType.
                PayWindowProvider().showPaySuccess(
                    this@PaySelectMethodActivity,
                    payType = payScene,
                    productType = payType,
                    exposePosition = presenter?.exposePosition,
                    callback = object : MvpView.DialogActionCallback {
                        override fun onConfirm() {}

                        override fun onCancel() {
                            finishWithResult(payResultBean)
                        }
                    })
            }
        }
    }

    /**
     * Reports success to the presenter, sets RESULT_OK for the caller, and then closes the screen.
     */
    private fun finishWithResult(payResultBean: PayResultBean) {
        presenter?.onPayFinished(true, payResultBean)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val WECHAT_APP_ID: String = "YOUR_WECHAT_APP_ID"

        /**
         * Shared key: initData registers the launcher under it, and every subscribe launch looks
         * up the same callback with it.
         */
        private const val RESULT_LAUNCHER_KEY_SUBSCRIBE = "BlackVipIosSubscribe"
    }
}
