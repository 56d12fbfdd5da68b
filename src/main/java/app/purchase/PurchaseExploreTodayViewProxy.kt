/*
 * Shows the explore-today purchase dialog and follows it through to payment. presentPurchase
 * creates one PurchaseRecoverPresenter per proxy; the presenter loads the pay list and calls back
 * into showPurchase. showPurchase resolves the variant from the trigger and a feature flag, builds
 * the texts with PurchaseCopyFactory and the UI state with ExploreTodayPurchaseStateMapper, and
 * opens the result as an important window on the MvpView. The pay button starts pay selection and
 * then waits on the EventBus for pay_success, which closes the window and reports success to the
 * listener and to analytics.
 */
package app.purchase

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseTrigger
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.format.TimeFormatter
import app.player.PlayerView
import explore.today.purchase.ExploreTodayPurchaseStateMapper
import explore.today.purchase.purchaseScreen
import pay.PayLauncher
import kotlin.math.ceil

class PurchaseExploreTodayViewProxy : PurchaseView {
    /**
     * Created on the first presentPurchase call and kept for later calls, so the MvpView and
     * PlayerView passed that first time stay bound to it.
     */
    private var presenter: PurchaseRecoverPresenter? = null

    override fun showPurchase(
        context: Context, baseView: PlayerView?, iView: MvpView?,
        info: PayListGroupBean, locationUrl: String?,
        listener: PurchaseListener, avatar: ProfileAvatar?,
        trigger: ExploreTodayPurchaseTrigger
    ) {
        // The chosen-popup point is recorded only when a location is known; the same check guards
        // the pay-success point.
        if (!locationUrl.isNullOrEmpty()) {
            StatisticsReporter.getInstance()
                .trackPoint(AnalyticsEvents.instance.purchesPopupChosen, locationUrl)
        }
        // A null services or selected list becomes empty, and then the pay button does nothing.
        val selected = info.services?.selected ?: emptyList()

        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        // A missing featureFlags object counts as the experiment being off, which leads to the
        // Legacy copy.
        val experimentEnabled = featureFlags != null && featureFlags.isFeature354Enabled()
        val presentation = PurchaseVariantResolver.resolveVariant(trigger, experimentEnabled)

        val currentGender = RuntimeRegistry.lazyAccountId.get().targetGenderInt
        // Hours are rounded up, with a floor of 1. If timeOfDayMillis returns 5,400,000 (1.5
        // hours), the round is 2; a result of 0 becomes 1.
        val roundNum = ceil(
            TimeFormatter.timeOfDayMillis(AppSessionState.tabIndex * 1000L).toDouble()
                .div(3600000L)
        ).toInt().coerceAtLeast(1)
        // Only the ExperimentSpecific profile prefers the avatar's gender. It falls back to the
        // account's target gender when there is no avatar or the avatar's gender is null.
        val specificGender = when (presentation.copyProfile) {
            ExploreTodayPurchaseCopyProfile.ExperimentSpecific -> avatar?.gender ?: currentGender
            else -> currentGender
        }

        val texts = PurchaseCopyFactory.create(
            context = context,
            info = info,
            copyProfile = presentation.copyProfile,
            specificGender = specificGender,
            roundNum = roundNum,
        )
        // The same round number is passed here as age. The account's target gender stays the
        // default even when the texts used the avatar's gender.
        val uiState = ExploreTodayPurchaseStateMapper.buildUiState(
            presentation = presentation,
            defaultGender = currentGender,
            avatar = avatar,
            age = roundNum,
            texts = texts,
        )

        // Without an MvpView nothing is shown and no listener callback fires.
        if (iView != null) {
            iView.showImportantWindowDetailedWithoutAnim(
                {
                    purchaseScreen(
                        uiState,
                        { iView.dismissImportantWindow() },
                        {
                            // Only the first selected pay item is offered. The window stays open
                            // until the pay_success event arrives.
                            val payInfoBean = selected.getOrNull(0)
                            if (payInfoBean != null) {
                                showPaySuccess(context, iView, locationUrl, listener, payInfoBean)
                            }
                        },
                        {
                            // The cancel callback closes the window itself before telling the
                            // listener about the cancel.
                            iView.dismissImportantWindow()
                            listener.onCancelled()
                        },
                    )
                },
                object : MvpView.DialogActionCallback {
                    // Confirm and cancel on the window both map to onDismissed.
                    override fun onConfirm() {
                        listener.onDismissed()
                    }

                    override fun onCancel() {
                        listener.onDismissed()
                    }
                },
                "explore_today_purchase",
                false,
                2131099704,
            )
        }
    }

    fun presentPurchase(
        context: Context, baseView: PlayerView, iView: MvpView,
        positionUrl: String?, listener: PurchaseListener,
        avatar: ProfileAvatar?, trigger: ExploreTodayPurchaseTrigger
    ) {
        if (presenter == null) {
            presenter = PurchaseRecoverPresenter(this, iView, baseView)
        }
        // openPurchase loads the pay list asynchronously, so showPurchase runs later, from its
        // success callback.
        presenter!!.openPurchase(context, iView, positionUrl, listener, avatar, trigger)
    }

    private fun showPaySuccess(
        context: Context, iView: MvpView?, locationUrl: String?,
        listener: PurchaseListener, baseAccount: PayInfoBean
    ) {
        // The pay selection screen is started only from an AppCompatActivity context, but the
        // pay_success listener is registered in either case.
        if (context is AppCompatActivity) {
            PayLauncher.startPaySelect(
                context,
                baseAccount.content,
                12,
                baseAccount.totalFee
            )
        }
        EventBus.register(arrayOf("pay_success"), object : EventListener {
            override fun eventReceive(action: String, galnoToEventData: EventData) {
                // Unregistering first makes the listener one-shot, so a later pay_success no
                // longer reaches this dialog.
                EventBus.unregister(this)
                if ("pay_success" == action) { // 支付成功
                    if (iView != null) {
                        iView.dismissImportantWindow()
                    }
                    listener.onPaySuccess()
                    if (!locationUrl.isNullOrEmpty()) {
                        StatisticsReporter.getInstance().trackPoint(
                            AnalyticsEvents.instance.paysuccessPurchesPopupChosen, locationUrl
                        )
                    }
                }
            }
        })
    }
}
