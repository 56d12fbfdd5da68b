/*
 * Fetches the phone country list with a GET request and hands the result to an HttpCallback. start
 * stores the listener, then passes this object to HttpRequestManager. onStatus parses the body's
 * countryList array into CountryRegionItemUiModel items, and onFailure replaces the server error
 * with a fixed message. Both post the listener call through mainHandler, so start must run before
 * a response arrives or the listener is still null.
 */
package app.account

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel
import app.network.RequestCallback2
import app.source.UrlSource
import weakhandler.WeakMainHandler

class CountryListRequest(private val tag: String): UrlSource, RequestCallback2 {

    private val mainHandler: MainThreadHandler = MainThreadHandler(this)

    private class MainThreadHandler(reference: CountryListRequest) : WeakMainHandler<CountryListRequest>(reference)

    private var httpListener: HttpCallback<Any?>? = null

    override fun getKey(): String? = null

    override fun getUrl(): String = "https://api.example/aos/v2/phonecountrylist"

    override fun getParams(): MutableMap<String, Any?>? = null

    public fun start(httpListener: HttpCallback<Any?>) {
        this.httpListener = httpListener
        // The same object is passed twice: once as the UrlSource that supplies the URL, the empty
        // headers and the null params, and once as the RequestCallback2 that receives onStatus and
        // onFailure.
        HttpRequestManager.getInstance().sendGetRequest(tag, this, null, this)
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        return headers
    }

    /**
     * A null body, an empty body, or an object without countryList all give onSuccess(null) rather
     * than an error. For example, {"countryList":[]} gives an empty list. A body that is not a
     * JSON object throws from asJsonObject before anything is posted.
     */
    override fun onStatus(statusCode: Int, json: String?) {
        var result: JsonObject? = null
        var list: List<CountryRegionItemUiModel>? = null
        json?.let {
            if(it.isNotEmpty()) {
                result = JsonParser.parseString(it).asJsonObject
                result?.let {
                    if(it.has("countryList")){
                        val listElement = it["countryList"]
                        list = Gson().fromJson(listElement, TypeToken.getParameterized(List::class.java, CountryRegionItemUiModel::class.java).type)
                    }
                }
            }
        }
        mainHandler.post{httpListener?.onSuccess(list)}
    }
    override fun onFailure(code: Int, errorContent: String) {
        // The code is passed on, but errorContent is dropped, so every failure shows the same
        // text.
        val errorMsg = "哎呀，网络貌似有点差~"
        mainHandler.post{httpListener?.onError(code, errorMsg)}
    }
}
