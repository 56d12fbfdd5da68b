/*
 * Shows a purchase window for a pay list group and reports the outcome through an
 * OnPayResult1Listener. preparePurchaseExploreTodayWindow creates a presenter once and passes it
 * the request through getPayList. The presenter is given this proxy when it is created.
 * showPurchaseExploreTodayWindow picks a presentation from the trigger and an AB flag, then works
 * out the copy gender and the hours left until the noon refresh. From these it resolves texts and
 * builds a UI state for the window. The primary button opens pay selection for the first selected
 * item and waits for a "pay_success" event to dismiss the window and report success.
 */
package com.zendator.galnoto.pay.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseMapper
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseScreen
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import com.zendator.galnoto.statistics.PointConstants
import com.zendator.galnoto.statistics.StatisticsManager

class PurchaseExploreTodayViewProxy : IPurchaseExploreTodayView {
    private var purchaseExploreTodayPresenter: PurchaseExploreTodayPresenter? = null

    private fun handlePayClick(
        context: Context,
        iView: IView?,
        from: String?,
        onPayResultListener: OnPayResult1Listener,
        payInfoBean: PayInfoBean
    ) {
        // Pay selection opens only from an AppCompatActivity, but the listener below is registered
        // for any context, so it can wait on a payment that never started.
        if (context is AppCompatActivity) {
            PayGate.showPaySelect(context, payInfoBean.content, 12, payInfoBean.totalFee)
        }
        // The listener unregisters itself on the first event it receives, so one registration
        // reacts to at most one payment success. Each primary click adds a new registration.
        OneToMoreEventServices.register(arrayOf("pay_success"), object : GalnoToEventReceiveListener {
            override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                OneToMoreEventServices.unregister(this)
                if ("pay_success" == action) {
                    iView?.dismissImportantWindow()
                    onPayResultListener.onPaySuccess()
                    // The success statistic is posted only when the caller gave a non-empty
                    // source.
                    if (!from.isNullOrEmpty()) {
                        StatisticsManager.getInstance()
                            .postSourceEvent(
                                PointConstants.paysuccess_purches_popup_chosen,
                                from
                            )
                    }
                }
            }
        })
    }

    override fun preparePurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView,
        iView: IView,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // The presenter is built once and reused. Its constructor keeps the iView and baseView of
        // the first call, while each later call passes its own iView to getPayList.
        if (purchaseExploreTodayPresenter == null) {
            purchaseExploreTodayPresenter = PurchaseExploreTodayPresenter(this, iView, baseView)
        }
        purchaseExploreTodayPresenter!!.getPayList(
            context,
            iView,
            from,
            listener,
            targetProfile,
            trigger
        )
    }

    override fun showPurchaseExploreTodayWindow(
        context: Context,
        baseView: IBaseView?,
        iView: IView?,
        info: PayListGroupBean,
        from: String?,
        listener: OnPayResult1Listener,
        targetProfile: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        if (!from.isNullOrEmpty()) {
            StatisticsManager.getInstance()
                .postSourceEvent(PointConstants.purches_popup_chosen, from)
        }

        // A missing services or selected list gives an empty list, and then the primary button
        // does nothing.
        val payList = info.services?.selected ?: emptyList()
        val ab = GalnoToApplication.getAbTestKit()
        // A missing AB kit or flag counts as false.
        val is354 = ab?.exploreTodayPurchase354 == true
        val presentation = ExploreTodayPurchaseVariantResolver.resolve(trigger, is354)
        val myTargetGender = AccountRuntimeServices.myProfileStore.get().targetGenderInt

        // Whole hours until the noon refresh, at least 1
        val noonHoursRemaining = kotlin.math.ceil(
            DateUtils.getNoonUpdateDifference(RunCacheServices.recommendNoonSuggestSecond * 1000L)
                .toDouble() / (60 * 60 * 1000L)
        ).toInt().coerceAtLeast(1)

        // Only the ExperimentSpecific copy profile uses the shown profile's gender, and it falls
        // back to the user's own target gender when that is absent.
        val copyGender = when (presentation.copyProfile) {
            ExploreTodayPurchaseCopyProfile.ExperimentSpecific -> targetProfile?.gender ?: myTargetGender
            else -> myTargetGender
        }

        // remainingHours is the hour difference rounded up. For example, 5,400,000 ms gives 1.5,
        // which becomes 2. A difference of 0 or less becomes 1.
        val texts = ExploreTodayPurchaseTextResolver.resolveAll(
            context = context,
            info = info,
            copyProfile = presentation.copyProfile,
            targetGender = copyGender,
            remainingHours = noonHoursRemaining
        )

        // The mapper always gets the user's own target gender, while copyGender only affects the
        // texts.
        val uiState = ExploreTodayPurchaseMapper.build(
            presentation = presentation,
            targetGender = myTargetGender,
            targetProfile = targetProfile,
            remainingHours = noonHoursRemaining,
            texts = texts
        )

        // With a null iView nothing is shown and the listener is never called.
        iView?.showImportantWindow(
            {
                ExploreTodayPurchaseScreen(
                    uiState = uiState,
                    onClose = {
                        iView.dismissImportantWindow()
                    },
                    onPrimaryClick = {
                        val cur = payList.getOrNull(0)
                        cur?.let {
                            // Only the first selected pay item can be bought from this window.
                            handlePayClick(context, iView, from, listener, it)
                        }
                    },
                    onVipClick = {
                        iView.dismissImportantWindow()
                        listener.onPayVip()
                    }
                )
            },
            object : IView.OnWindowCancelListener {
                // A cancel and a dismissal both report onPayCancel, so the listener cannot tell
                // them apart.
                override fun onWindowCancel() {
                    listener.onPayCancel()
                }

                override fun onWindowDismissed() {
                    listener.onPayCancel()
                }
            },
            "explore_today_purchase",
            false,
            2131099704 // color resource id
        )
    }
}
