/*
 * Posts profile edits as JSON, combining the constructor's name, height and region with an extra
 * map chosen by the request method. Each request method stores that map in a field and then calls
 * requestPostJson, so the map stays on the instance until the next call replaces it.
 */
package com.zendator.galnoto.http.api.user

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class EditInfoApi(
    tag        : String,
    private val name: String?,
    private val height: Int,
    private val region: Array<String>?
) :
    BaseRefreshTokenApi<Any>(tag){

    /**
     * Extra body entries, set by request or requestVipSticker just before requestPostJson is
     * called.
     */
    private var map: MutableMap<String, Any>? = null

    override fun getUrl(): String = "https://api.app.example/aos/v2/updatemyprofile"

    override fun getBody(): MutableMap<String, Any?> {
        val paras = super.getBody()

        paras.tryPut("name", name)
        paras.tryPut("height", height)
        paras.tryPut("region", region)
        // Merged last, so a key in map replaces the same key written by tryPut above.
        if (!map.isNullOrEmpty()) paras.putAll(map!!)

        return paras
    }

    /**
     * The response body is ignored; the listener always receives null.
     */
    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(null)
        }
    }


    fun request(map: MutableMap<String, Any>?, httpListener: HttpListener<Any>) {
        this.map = map
        requestPostJson(httpListener)
    }

    fun requestVipSticker(sticker: Int, httpListener: HttpListener<Any>) {
        // Replaces any earlier map, so the body carries only sticker beside the constructor
        // fields.
        this.map = mutableMapOf()
        this.map!! += ("sticker" to sticker)
        requestPostJson(httpListener)
    }
}
