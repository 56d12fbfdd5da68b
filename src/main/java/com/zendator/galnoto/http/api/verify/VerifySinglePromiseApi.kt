/*
 * Calls the marriage-commitment endpoint with only the inherited body and posts the raw reply
 * string, unparsed, to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.verify

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * @desc 单身承诺
 */
class VerifySinglePromiseApi constructor(tag: String) :
    BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.datingapp.example/aos/v2/marriagecommitment"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
