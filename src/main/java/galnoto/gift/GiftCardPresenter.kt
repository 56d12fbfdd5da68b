/*
 * Drives a gift card screen: it shows the purchasable card list, kept in the user session after
 * the first successful load, and the user's own cards, and turns a code returned through an
 * activity result into a payment request on the view. registerPayEvents subscribes to pay_success
 * and pay_cancel; the first of these events unsubscribes both, and pay_success takes the pending
 * order from the session and binds its card. Each view update casts owner to GiftCardView and is
 * skipped when owner is null.
 */
package galnoto.gift

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.gift.view.GiftCardView
import app.player.PlayerView
import app.view4.MvpView
import app.view4.PageStateContract
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.MyGiftCardBean
import com.zendator.galnoto.user.gift.model.GiftModel

class GiftCardPresenter(baseView: PlayerView, iView: GiftCardView) :
    BaseMvpPresenter<GiftModel, GiftCardView>(baseView, iView, GiftModel()), PageStateContract,
    EventListener {

    class BindCardCallback internal constructor() : HttpCallback<Any?> {

        override fun onSuccess(o: Any?) {
            // The cast throws if the response is neither null nor a Boolean.
            onBindResult(o as Boolean?)
        }

        override fun onError(i: Int, msg: String) {

        }

        fun onBindResult(o: Boolean?) {

        }
    }


    fun bindGiftCard(cardNum: String, cardType: Int) {
        model.bindCard(cardNum, cardType, BindCardCallback())
    }

    fun registerPayEvents() {
        EventBus.shared.register(arrayOf("pay_success", "pay_cancel"), this)
    }

    fun loadGiftCardPayList() {
        // A list already held in the session skips the network request entirely.
        val result = GalnoToApplication.getUserSession().giftCardPayList
        if (result != null) {
            hidePage(owner as MvpView?)
            val giftCardView = owner
            if (giftCardView != null) {
                (giftCardView as GiftCardView).showPayList(result)
            }
        } else {
            model.getGiftCardPayList(object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    onGiftCardPayListLoaded(o as GiftCardPayListBean?)
                }

                fun onGiftCardPayListLoaded(data: GiftCardPayListBean?) {
                    hidePage(owner as MvpView?)
                    if (data == null) {
                        // A null body is handled as a failure, so the user gets the retry screen.
                        onError(0, "")
                        return
                    }
                    // Storing the list here makes later calls take the cached branch above.
                    GalnoToApplication.getUserSession().giftCardPayList = data
                    val giftCardView = owner
                    if (giftCardView != null) {
                        (giftCardView as GiftCardView).showPayList(data)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    showPageRetry(owner as MvpView?) { loadGiftCardPayList() }
                }
            })
        }
    }

    fun loadMyGiftCards() {
        model.getMyGiftCard(object : HttpCallback<Any?> {
            override fun onSuccess(o: Any?) {
                onMyGiftCardsLoaded(o as MyGiftCardBean?)
            }

            fun onMyGiftCardsLoaded(data: MyGiftCardBean?) {
                hidePage(owner as MvpView?)
                // A null body only clears the page state and shows no retry, unlike the pay list.
                if (data != null) {
                    val giftCardView = owner
                    if (giftCardView != null) {
                        (giftCardView as GiftCardView).setGiftCards(data.cards)
                    }
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                // Retrying reloads both the pay list and the user's cards.
                showPageRetry(owner as MvpView?) {
                    loadGiftCardPayList()
                    loadMyGiftCards()
                }
            }
        })
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "pay_success") {
            // Unsubscribing first means at most one payment result is handled per
            // registerPayEvents call.
            EventBus.shared.unregisterActions(arrayOf("pay_success", "pay_cancel"), this)
            val orderBean = GalnoToApplication.getUserSession().giftCardOrder
            // The order is taken from the session and cleared before binding; the !! below throws
            // if no order was stored or the model has no theme.
            GalnoToApplication.getUserSession().giftCardOrder = null
            bindGiftCard(orderBean!!.giftCardId, model.themeBean!!.cardType)
            val giftCardView = owner
            if (giftCardView != null) {
                (giftCardView as GiftCardView).onOrderCreated(orderBean)
            }
        } else if (action == "pay_cancel") {
            EventBus.shared.unregisterActions(arrayOf("pay_success", "pay_cancel"), this)
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Removes this presenter from every event it registered for, so a later payment result is
        // no longer received.
        EventBus.shared.unregister(this)
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        if (requestCode == 1000) {
            // A missing extra yields -1 and a null intent yields null, both rejected below; the
            // code must also be non-empty, and since TextUtils.isEmpty is true for null, cardNum
            // is non-null when startPay is called.
            val cardType: Int? = data?.getIntExtra("key_type", -1)
            val cardNum: String? = data?.getStringExtra("code")
            if (cardType != null && cardType >= 0 && !TextUtils.isEmpty(cardNum)) {
                val giftCardView = owner
                if (giftCardView != null) {
                    (giftCardView as GiftCardView).startPay(cardNum!!, cardType)
                }
            }
        }
    }
}
