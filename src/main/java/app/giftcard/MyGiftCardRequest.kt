/*
 * Request sent with only the base parameters; a non-empty reply is parsed with Gson into
 * MyGiftCardBean, an empty one becomes null, and the result is posted to callback on handler.
 */
package app.giftcard

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.user.gift.bean.MyGiftCardBean

class MyGiftCardRequest(tag: String) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/mygiftcard"

    override fun parseResponse(data: String) {
        val bean = if (data.isNotEmpty()) Gson().fromJson(data, MyGiftCardBean::class.java) else null
        handler.post { callback?.onSuccess(bean) }
    }
}
