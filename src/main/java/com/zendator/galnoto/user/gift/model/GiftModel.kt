/*
 * Model behind the gift card screens: each method starts one gift card request tagged with the
 * inherited httpTag and reports back through the caller's HttpCallback. It also keeps a theme bean
 * read from the launching intent.
 */
package com.zendator.galnoto.user.gift.model

import android.content.Intent
import app.giftcard.BindGiftCardRequest
import app.giftcard.GiftCardPayListRequest
import app.giftcard.MyGiftCardRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.gift.bean.GiftCardThemeBean

class GiftModel : BaseMvpModel() {
    var themeBean: GiftCardThemeBean? = null

    /**
     * 绑定礼品卡
     */
    fun bindCard(code: String, cardType: Int, httpListener: HttpCallback<Any?>) {
        BindGiftCardRequest(httpTag, code, cardType).execute(httpListener)
    }

    /**
     * 礼品卡支付列表
     */
    fun getGiftCardPayList(httpListener: HttpCallback<Any?>) {
        GiftCardPayListRequest(httpTag).execute(httpListener)
    }

    /**
     * 我的礼品卡列表
     */
    fun getMyGiftCard(httpListener: HttpCallback<Any?>) {
        MyGiftCardRequest(httpTag).execute(httpListener)
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // Calling super first keeps the base intent handling. themeBean stays null until this
        // runs, and it is null when the intent has no "key_data" extra.
        themeBean = intent.getParcelableExtra("key_data")
    }
}
