/*
 * Reports an account code from one of four platforms, picked by which upload method is called.
 * Each upload method stores its platform number and arguments in the fields, then calls
 * requestPostJson. getBody reads those fields and adds only the non-empty strings, and the raw
 * reply string is passed back unchanged.
 */
package com.zendator.galnoto.http.api.user

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class UploadSnsCodeApi(tag: String)
    : BaseRefreshTokenApi<String>(tag) {

    // 抖音1，小红书2，B站3，微博4
    private var platform = 0
    /**
     * These fields are never cleared, so a second upload on the same instance still sends values
     * left by an earlier one.
     */
    private var code:String? = null
    private var link:String? = null
    private var image:String? = null
    private var platformId:String? = null

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }

    override fun getUrl():String{
        return "https://api.service.example/aos/v2/snscode"
    }

    override fun getBody():MutableMap<String, Any?>{
        val temp = super.getBody()
        temp["platform"] = platform
        // Empty strings are skipped like null, and image and link go out under the keys pic and
        // homepage.
        if(!code.isNullOrEmpty())
            temp["code"] = code
        if(!platformId.isNullOrEmpty())
            temp["platformId"] = platformId
        if(!image.isNullOrEmpty())
            temp["pic"] = image
        if(!link.isNullOrEmpty())
            temp["homepage"] = link
        return temp
    }

    fun uploadDouyin(code:String, httpListener: HttpListener<String>){
        platform = 1
        this.code = code
        requestPostJson(httpListener)
    }

    fun uploadXHS(image:String, code:String, link:String, httpListener: HttpListener<String>){
        platform = 2
        this.code = code
        this.image = image
        this.link = link
        requestPostJson(httpListener)
    }

    fun uploadBili(code:String, httpListener: HttpListener<String>){
        platform = 3
        this.code = code
        requestPostJson(httpListener)
    }


    fun uploadWb(code:String, platformId:String, httpListener: HttpListener<String>){
        platform = 4
        this.code = code
        this.platformId = platformId
        requestPostJson(httpListener)
    }
}
