/*
 * Drives a gift card screen. It serves the purchasable card list from the app-wide run cache or
 * the network, loads the user's own cards, and turns failures into a retry prompt on the view.
 * Payment outcomes arrive as events: callers register with listenPayResult before paying, and the
 * first success or cancel unregisters again. On success, the pending order taken from the run
 * cache is bound and handed to the view to share. Theme choices come back through onActivityResult
 * and are passed on to the view.
 */
package com.zendator.galnoto.user.gift.presenter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.MyGiftCardBean
import com.zendator.galnoto.user.gift.model.GiftModel
import com.zendator.galnoto.user.gift.view.IGiftCardListView

class GiftCardPresenter(baseView: IBaseView, iView: IGiftCardListView) :
    BaseMvpPresenter<GiftModel, IGiftCardListView>(baseView, iView, GiftModel()), GalnoToEventReceiveListener, IPageLoadingPresenter {

    /**
     * Must be called before a payment starts; without it no pay event reaches eventReceive.
     */
    fun listenPayResult(){
        OneToMoreEventServices.register(arrayOf("pay_success","pay_cancel"),this)
    }

    override fun detachView() {
        super.detachView()
        // Removes the event registration when the view detaches, including one still open because
        // a payment never reported back.
        OneToMoreEventServices.unregister(this)
    }

    fun loadGiftCardList(){
        // The first non-null response is stored in the run cache below, so later calls return it
        // without a request for as long as it stays cached.
        var giftList = GalnoToApplication.getAppRunCache().giftCardPayListBean
        if (giftList != null){
            hidePageLoading(iView)
            iView?.onGetGiftCardList(giftList)
        }else{
            model.getGiftCardPayList(object : HttpCallback<GiftCardPayListBean?>{
                override fun onSuccess(bean: GiftCardPayListBean?) {
                    hidePageLoading(iView)
                    if (bean != null) {
                        GalnoToApplication.getAppRunCache().giftCardPayListBean = bean
                        iView?.onGetGiftCardList(bean)
                    } else {
                        // A null body is treated as a failure so the user gets the retry prompt
                        // instead of an empty list.
                        onFailure(0, "")
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    showPageRetry(iView) { loadGiftCardList() }
                }
            })
        }
    }

    fun loadMyGiftCardList(){
        model.getMyGiftCard(object : HttpCallback<MyGiftCardBean?>{
            override fun onSuccess(bean: MyGiftCardBean?) {
                hidePageLoading(iView)
                // A null body only hides the loading state; the view receives nothing.
                if (bean != null) {
                    iView?.onGetMyGiftCardList(bean.cards)
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                // Retrying reloads both the purchasable list and the user's cards, not just the
                // request that failed.
                showPageRetry(iView){
                    loadGiftCardList()
                    loadMyGiftCardList()
                }
            }

        })
    }

    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        when (action) {
            "pay_success" -> {
                // Unregistering first makes this a one-shot listener, so a repeated success event
                // cannot bind the card twice.
                OneToMoreEventServices.unregister(arrayOf("pay_success","pay_cancel"),this)
                var giftOrder = GalnoToApplication.getAppRunCache().giftCardOrderBean
                // The order is cleared from the cache before binding so it is used once; if it or
                // the model's theme is missing, nothing is bound or shared.
                GalnoToApplication.getAppRunCache().giftCardOrderBean = null
                val themeBean = model.themeBean
                if (giftOrder != null && themeBean != null) {
                    bindGiftCard(giftOrder.giftCardId,themeBean.cardType)
                    iView?.toShare(giftOrder)
                }
            }
            "pay_cancel" -> {
                OneToMoreEventServices.unregister(arrayOf("pay_success","pay_cancel"),this)
            }
        }
    }

    /**
     * 使用礼品卡
     */
    fun bindGiftCard(code:String,cardType:Int){
        model.bindCard(code,cardType,object : HttpCallback<Boolean?>{
            // Success only hides the loading state; the view is not told the bind result.
            override fun onSuccess(bean: Boolean?) {
                hidePageLoading(iView)
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                // Retry re-sends the same code and card type.
                showPageRetry(iView) { bindGiftCard(code, cardType) }
            }

        } )
    }

    override fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(context, requestCode, resultCode, data)
        if(requestCode == 1000){
            // The -1 default means a missing key_type fails the type >= 0 check below.
            var type = data?.getIntExtra("key_type", -1)
            var code = data?.getStringExtra("code")
            if(type != null && type >= 0 && !TextUtils.isEmpty(code)){
                // The isEmpty check above rules out a null code, so the non-null assertion holds.
                iView?.onGiftCardThemeChange(code!!,type)
            }

        }
    }
}
