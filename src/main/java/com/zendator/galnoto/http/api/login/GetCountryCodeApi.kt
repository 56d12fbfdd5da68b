/*
 * Fetches the country and region code list with a GET through the GalnoToHttp singleton. This one
 * object serves as both the request description (IRequest) and the engine callback
 * (HttpEngineListener). get must be called first, because it stores the listener that the later
 * callbacks read and then starts the request. The reply's countryList array is deserialized with
 * Gson into CountryRegionItemUiModel items. A null or empty reply, or one without countryList,
 * yields null, and every result is posted through a UiHandler before it reaches the listener.
 */
package com.zendator.galnoto.http.api.login

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.library.handler.UiHandler
import com.zendator.library.http.HttpEngineListener
import com.zendator.library.http.request.IRequest
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel

/**
 * 获取国家与区域代码
 */

class GetCountryCodeApi(private val tag: String) : IRequest, HttpEngineListener {

    /**
     * Set only by get; a callback that runs while it is null does nothing because of the ?. calls.
     */
    private var httpListener: HttpListener<List<CountryRegionItemUiModel>>? = null
    private val myHandler = MyHandler(this)

    fun get(httpListener: HttpListener<List<CountryRegionItemUiModel>>) {
        this.httpListener = httpListener
        GalnoToHttp.getInstance().getJson(tag, this, null, this)
    }

    override fun getAccessToken(): String? {
        return null
    }

    override fun getBody(): MutableMap<String, Any> {
        return mutableMapOf()
    }

    override fun getHeader(): Map<String, String>? {
        return null
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/phonecountrylist"
    }

    override fun onFailure(errorCode: Int, errorContent: String) {

        myHandler.post {
            // errorCode is passed on, but errorContent is ignored: every failure shows the same
            // poor-network text.
            httpListener?.requestFailed(errorCode, "哎呀，网络貌似有点差~")
        }
    }

    override fun onSuccess(code: Int, response: String?) {

        // An empty response string is treated the same as null.
        val countryList = if (response != null && response.isNotEmpty()) {

            val je = JsonParser.parseString(response)
            if(je.asJsonObject.has("countryList")){
                // TypeToken.getParameterized builds the List<CountryRegionItemUiModel> type, so
                // Gson creates model objects rather than generic maps.
                Gson().fromJson<List<CountryRegionItemUiModel>>(je.asJsonObject["countryList"], TypeToken.getParameterized(List::class.java, CountryRegionItemUiModel::class.java).type)
            }else null
        } else null

        myHandler.post {
            httpListener?.requestSuccess(countryList)
        }
    }

    private class MyHandler(target: GetCountryCodeApi): UiHandler<GetCountryCodeApi>(target)
}
