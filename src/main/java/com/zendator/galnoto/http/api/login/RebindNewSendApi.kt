/*
 * Sends the rebind code to the new phone; it reuses all of RebindOldSendApi and changes only the
 * endpoint.
 */
package com.zendator.galnoto.http.api.login

class RebindNewSendApi(tag: String, phone: String, countryCode: String) :
    RebindOldSendApi(tag, phone, countryCode) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/newphonesend"
    }
}
