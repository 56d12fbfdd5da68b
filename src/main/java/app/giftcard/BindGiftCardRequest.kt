/*
 * Request that adds the card id and type to the base parameters and passes the reply, read as a
 * Boolean, to callback on handler.
 */
package app.giftcard

import com.zendator.galnoto.http.api.base.RequestBase

class BindGiftCardRequest(tag: String, private val cardId: String, private val cardType: Int) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/bindgiftcard"

    override fun getParams(): MutableMap<String, Any> = super.getParams().apply {
        this["cardId"] = cardId
        this["cardType"] = cardType
    }

    /**
     * toBoolean gives true only for the text "true" in any letter case, so every other reply, an
     * empty one included, reaches the callback as false.
     */
    override fun parseResponse(data: String) {
        handler.post { callback?.onSuccess(data.toBoolean()) }
    }
}
