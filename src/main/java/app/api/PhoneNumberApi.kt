/*
 * Fetches the account's phone number and delivers it to the listener as display text.
 */
package app.api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class PhoneNumberApi(tag: String) : RetryableRequest(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/phonenum"

    override fun onSuccess(data: String) {
        val json = JsonParser.parseString(data).asJsonObject
        val phone = json.get("phone").asString
        val countryCode = if (json.has("countryCode")) json.get("countryCode").asString else null
        // A non-empty countryCode is joined to the phone with a hyphen. For example, countryCode
        // "1" and phone "5550100" give "1-5550100". A missing or empty countryCode yields the bare
        // phone.
        val displayText = if (!countryCode.isNullOrEmpty()) {
            "$countryCode-$phone"
        } else {
            phone
        }
        handler.post { listener?.onResult(displayText) }
    }
}
