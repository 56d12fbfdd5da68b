/*
 * Request that adds a platform parameter fixed to "AOS" to the base parameters, parses the JSON
 * reply with Gson into GiftCardPayListBean and posts the result to callback on handler.
 */
package app.giftcard

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.user.gift.bean.GiftCardPayListBean

class GiftCardPayListRequest(tag: String) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/giftcardpaylist"

    override fun getParams(): MutableMap<String, Any> = super.getParams().apply {
        this["platform"] = "AOS"
    }

    override fun parseResponse(data: String) {
        // An empty body skips parsing and yields a null bean; malformed JSON makes fromJson throw
        // here, before anything is posted to the callback.
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, GiftCardPayListBean::class.java) else null
        handler.post { callback?.onSuccess(bean) }
    }
}
