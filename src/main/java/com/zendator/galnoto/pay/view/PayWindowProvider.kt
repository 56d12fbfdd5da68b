/*
 * Every window is a vertical LinearLayout made by window(): white, padded, at least
 * DensityUtils.toPixelInt(280) wide, with the title as its first TextView. payList adds one
 * clickable row per product, and addButton appends labelled rows. It returns the same layout, so
 * calls chain and the order of calls is the order on screen. The public builders differ mainly in
 * which product list of the PayListGroupBean they read (superlike, searchcard or recovermatch) and
 * which buttons they append, and several only forward to another builder. Only showPaySuccess and
 * showView put a window on screen, and only when the context is an ImportantWindowContract; the
 * others return the view for the caller to show.
 */
package com.zendator.galnoto.pay.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.DensityUtils
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.data.bean.expose.ExposePlanBean
import com.zendator.galnoto.user.beans.SimpleUserInfo

/**
 * Builds the purchase windows that the pay, super-like, exposure, search and renew flows show as
 * important windows: a title, one row per product of the pay list, and the window's buttons. A row
 * hands its product to the listener, which starts the payment; nothing here marks anything paid.
 */
class PayWindowProvider {

    /** The pages of the black VIP purchase, each opened from the privilege that it sells. */
    enum class BlackVipPayPage {
        /**
         * Each constant names one purchase page; nothing in this class reads them.
         */
        PageLikedMe, PageHighestFilter, PageLookOnline, PageExposure, PageSuperMessage, PageRenewActive,
        PageSticker, PageSuperEveryday, PagePrivacy, PageExplore, PageRemind, PageLocation, PageRevokePass,
        PageFly
    }

    /** The callers implement either name of each member; the window calls onClose and onPayItemSelected. */
    interface OnPayWindowListener {
        /**
         * Each pair defaults one member to the other. The window calls onClose, which falls back
         * to onCloseClick. If onClose is overridden, onCloseClick is never reached; if neither is
         * overridden, a close does nothing.
         */
        fun onClose() = onCloseClick()
        fun onCloseClick() {}
        /**
         * PurchaseVipFragment overrides onPayClick, which payWindow reaches through this default.
         */
        fun onPayItemSelected(payInfoBean: PayInfoBean) = onPayClick(payInfoBean)
        fun onPayClick(payInfoBean: PayInfoBean) {}
    }

    /** A pay window with a further choice besides the products (more products, or the VIP). */
    interface OnPayWindowOtherListener : OnPayWindowListener {
        /**
         * The pay_dialog_btn button of createOtherPayView calls onPayMore, which falls back to
         * onClickOther.
         */
        fun onPayMore() = onClickOther()
        fun onClickOther() {}
    }

    interface OnSuperLikeListener {
        fun onCancel()
        /**
         * The windows call onConfirm and onPayItemSelected, while onInvite and onPay are the
         * fallbacks to override. onCancel has no default, so every implementation must supply it.
         */
        fun onConfirm() = onInvite()
        fun onInvite() {}
        fun onPayItemSelected(payInfoBean: PayInfoBean) = onPay(payInfoBean)
        fun onPay(payInfoBean: PayInfoBean) {}
    }

    /**
     * Adds nothing to OnSuperLikeListener; superLikeDialog takes it and forwards to
     * createPayListView.
     */
    interface OnPaySuperLikeListener : OnSuperLikeListener

    interface OnPayVipListener : OnSuperLikeListener {
        /**
         * The ok button of createVipView calls onLater, which falls back to superLikeHelp.
         */
        fun onLater() = superLikeHelp()
        fun superLikeHelp() {}
    }

    interface OnSwitchListener {
        fun onSelected(value: Boolean)
    }

    interface OnPayMethodSelectListener {
        /**
         * ali is false for the WeChat row and true for the Alipay row.
         */
        fun onSelected(ali: Boolean)
        fun onCancel()
    }

    fun createPayWindow(context: Context, tag: Int, info: List<PayInfoBean>, listener: OnPayWindowListener): View =
        payWindow(context, info, listener)

    /** The manual pay window: upgrade, renew, and the id to copy for paying by hand. */
    fun createPayWindow(
        context: Context,
        firstTime: Boolean,
        onUpgradeClick: (View) -> Unit,
        onRenewClick: (View) -> Unit,
        onCopyClick: (View) -> Unit
    ): View? = window(context, context.getString(R.string.pay_dialog_title))
        .addButton(if (firstTime) R.string.pay_dialog_btn else R.string.confirm, onUpgradeClick)
        .addButton(R.string.ok, onRenewClick)
        .addButton(android.R.string.copy, onCopyClick)

    /**
     * selected is the 0-based index of the row to mark, and an index outside the superlike list
     * marks no row. Without services or superlike, the window has only its title and the confirm
     * and cancel buttons, in that order after the products.
     */
    fun createPayListView(context: Context, info: PayListGroupBean, selected: Int, listener: OnSuperLikeListener): View =
        payList(context, context.getString(R.string.pay_dialog_title), info.services?.superlike.orEmpty(), listener::onPayItemSelected, selected)
            .addButton(R.string.confirm) { listener.onConfirm() }
            .addButton(R.string.cancel) { listener.onCancel() }

    fun superLikeDialog(context: Context, info: PayListGroupBean, selected: Int, listener: OnPaySuperLikeListener): View =
        createPayListView(context, info, selected, listener)

    /**
     * The title is the user's name, or empty when it is null, not the pay title. The buttons
     * follow the products in the order confirm, ok, cancel.
     */
    fun createVipView(context: Context, userInfo: SimpleUserInfo, info: PayListGroupBean, listener: OnPayVipListener): View =
        payList(context, userInfo.userName.orEmpty(), info.services?.superlike.orEmpty(), listener::onPayItemSelected)
            .addButton(R.string.confirm) { listener.onConfirm() }
            .addButton(R.string.ok) { listener.onLater() }
            .addButton(R.string.cancel) { listener.onCancel() }

    fun superLikeNullDialog(context: Context, toUser: SimpleUserInfo, info: PayListGroupBean, listener: OnPayVipListener): View =
        createVipView(context, toUser, info, listener)

    /**
     * Lists the searchcard products with one cancel button that calls onClose.
     */
    fun createSearchCardView(context: Context, info: PayListGroupBean, enablePay: Boolean, listener: OnPayWindowListener): View =
        payList(context, context.getString(R.string.pay_dialog_title), info.services?.searchcard.orEmpty(), listener::onPayItemSelected)
            .addButton(R.string.cancel) { listener.onClose() }

    fun searchCard(context: Context, info: PayListGroupBean, isFace: Boolean, listener: OnPayWindowListener): View =
        createSearchCardView(context, info, isFace, listener)

    /**
     * Lists the recovermatch products, then pay_dialog_btn (onPayMore) and cancel (onClose).
     */
    fun createOtherPayView(context: Context, info: PayListGroupBean, listener: OnPayWindowOtherListener): View =
        payList(context, context.getString(R.string.pay_dialog_title), info.services?.recovermatch.orEmpty(), listener::onPayItemSelected)
            .addButton(R.string.pay_dialog_btn) { listener.onPayMore() }
            .addButton(R.string.cancel) { listener.onClose() }

    fun renewActiveSingle(context: Context, info: PayListGroupBean, listener: OnPayWindowOtherListener): View =
        createOtherPayView(context, info, listener)

    fun talkPurchaseDialog(context: Context, gender: Int, avatar: String?, info: List<PayInfoBean>, listener: OnPayWindowListener): View =
        payWindow(context, info, listener)

    fun messageAiPurchaseDialog(context: Context, type: Int, info: List<PayInfoBean>, listener: OnPayWindowListener): View =
        payWindow(context, info, listener)

    fun exposurePurchaseDialog(context: Context, info: List<PayInfoBean>, plan: ExposePlanBean?, listener: OnPayWindowListener): View =
        payWindow(context, info, listener)

    /** The two pay methods; value is true for Alipay. */
    fun createSwitchView(context: Context, aliPay: Boolean, listener: OnSwitchListener): View =
        methodChoice(context, aliPay, listener::onSelected)

    /**
     * Same two method rows as createSwitchView with a cancel button appended; the row that matches
     * aliPay starts selected.
     */
    fun showPayMethodSelectDialog(context: Context, aliPay: Boolean, listener: OnPayMethodSelectListener): View =
        methodChoice(context, aliPay, listener::onSelected).addButton(R.string.cancel) { listener.onCancel() }

    fun showPayMethodSelectDialog(context: Context, aliPay: Boolean, onSelected: (Boolean) -> Unit): View =
        methodChoice(context, aliPay, onSelected)

    /** While the order is fetched only the copy button shows; after that, the two retries too. */
    fun createConnectView(
        context: Context,
        fetchingOrder: Boolean,
        onCopyClick: (View) -> Unit,
        onPrimaryRetryClick: (View) -> Unit,
        onSecondaryRetryClick: (View) -> Unit
    ): View? {
        // The copy button is always added first. The two retry buttons follow only when
        // fetchingOrder is false, so copy keeps the same position in both states.
        val window = window(context, context.getString(R.string.pay_dialog_title)).addButton(android.R.string.copy, onCopyClick)
        if (!fetchingOrder) window.addButton(R.string.confirm, onPrimaryRetryClick).addButton(R.string.ok, onSecondaryRetryClick)
        return window
    }

    /**
     * Shows the window itself instead of returning it. If context is no ImportantWindowContract,
     * nothing appears and callback never fires. A non-null exposePosition is shown between the
     * title and the ok button.
     */
    fun showPaySuccess(context: Context, payType: Int, productType: Int, exposePosition: String?, callback: MvpView.DialogActionCallback) {
        val window = window(context, context.getString(R.string.pay_success))
        exposePosition?.let { window.addView(text(context, it)) }
        (context as? ImportantWindowContract)?.showImportantWindow(window.addButton(R.string.ok) { callback.onConfirm() }, callback)
    }

    /**
     * Unlike showPaySuccess, this returns the window for the caller to show. A null message leaves
     * only the title and the close button.
     */
    fun createResultWindow(context: Context, payType: Int, productType: Int, productId: Int, message: String?, onClose: (View) -> Unit): View {
        val window = window(context, context.getString(R.string.pay_success))
        message?.let { window.addView(text(context, it)) }
        return window.addButton(R.string.close, onClose)
    }

    /** Shows a window built here on the screen that it was built for. */
    fun showView(view: View) {
        (view.context as? ImportantWindowContract)?.showImportantWindow(view)
    }

    /**
     * The listener receives the close button as the clicked view.
     */
    fun manualVipHelp(activity: Activity, container: ViewGroup?, listener: View.OnClickListener): View =
        window(activity, activity.getString(R.string.pay_dialog_title)).addButton(R.string.close) { listener.onClick(it) }

    /**
     * The common product window behind createPayWindow, talkPurchaseDialog,
     * messageAiPurchaseDialog and exposurePurchaseDialog: the products of info, then cancel, which
     * calls onClose.
     */
    private fun payWindow(context: Context, info: List<PayInfoBean>, listener: OnPayWindowListener): View =
        payList(context, context.getString(R.string.pay_dialog_title), info, listener::onPayItemSelected)
            .addButton(R.string.cancel) { listener.onClose() }

    /**
     * Each apply runs right after its addButton, so getChildAt(childCount - 1) is the row just
     * added. Example: aliPay = true gives the children title, WeChat (not selected), Alipay
     * (selected).
     */
    private fun methodChoice(context: Context, aliPay: Boolean, onSelected: (Boolean) -> Unit): LinearLayout =
        window(context, context.getString(R.string.pay_dialog_title))
            .addButton(R.string.wechat) { onSelected(false) }.apply { getChildAt(childCount - 1).isSelected = !aliPay }
            .addButton(R.string.alipay) { onSelected(true) }.apply { getChildAt(childCount - 1).isSelected = aliPay }

    /** One row per product, "content  total"; the selected row is marked. */
    private fun payList(context: Context, title: String, items: List<PayInfoBean>, onPay: (PayInfoBean) -> Unit, selected: Int = -1): LinearLayout {
        // Rows go below the title in list order, and each click hands over the item captured for
        // that row. Example: selected = 1 with three items marks only the second row; the default
        // -1 marks none.
        val window = window(context, title)
        items.forEachIndexed { index, item ->
            val row = text(context, "${item.content}  ${item.totalFee}")
            row.isSelected = index == selected
            row.setOnClickListener { onPay(item) }
            window.addView(row)
        }
        return window
    }

    private fun window(context: Context, title: String) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        minimumWidth = DensityUtils.toPixelInt(280)
        DensityUtils.toPixelInt(20).let { setPadding(it, it, it, it) }
        setBackgroundColor(Color.WHITE)
        // Content-sized and centred, as showImportantWindow lays a window out; addImportantWindow keeps these.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(text(context, title))
    }

    private fun text(context: Context, value: String) = TextView(context).apply {
        text = value
        setTextColor(Color.BLACK)
        // These paddings are raw pixels (32 horizontal, 24 vertical), unlike the window's padding,
        // which goes through DensityUtils.
        setPadding(32, 24, 32, 24)
    }

    /**
     * label is a string resource id. The button is just another TextView row, placed after
     * everything already in the layout.
     */
    private fun LinearLayout.addButton(label: Int, onClick: (View) -> Unit): LinearLayout {
        addView(text(context, context.getString(label)).apply { setOnClickListener(onClick) })
        return this
    }
}
