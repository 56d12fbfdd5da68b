/*
 * Callbacks the gift card presenter pushes to its view: the purchasable list, the user's own
 * cards, a chosen theme, and an order to share after payment.
 */
package com.zendator.galnoto.user.gift.view

import com.zendator.framework.data.pay.GiftCardOrderBean
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean
import com.zendator.galnoto.user.gift.bean.MyGiftCardItemBean

interface IGiftCardListView:IPageLoadingView {
    fun onGetGiftCardList(bean: GiftCardPayListBean)
    fun onGiftCardThemeChange(code:String,type:Int)
    fun onGetMyGiftCardList(cards: List<MyGiftCardItemBean>?)
    fun toShare(giftCardOrderBean: GiftCardOrderBean?)
}
