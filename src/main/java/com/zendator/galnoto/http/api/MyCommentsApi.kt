/*
 * Requests one page of the user's comments and delivers it as a CommentListBean. request() stores
 * the page number and then sends the POST, so getBody adds that page.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.edit.beans.CommentListBean

open class MyCommentsApi(tag: String) : BaseRefreshTokenApi<CommentListBean>(tag) {

    /**
     * Starts at 0 and keeps the last requested value, so a request sent without going through
     * request() reuses the previous page.
     */
    private var page : Int = 0

    override fun getBody(): MutableMap<String, Any> {
        val body= super.getBody()

        body.put("page",page)

        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/mycomments"
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean = if(data.isNotEmpty()){
            Gson().fromJson(data, CommentListBean::class.java)
        }else{
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

    /**
     * The page is stored before requestPostJson so the body built for this call carries it; an
     * empty response reaches the listener as null.
     */
    fun request(page : Int,listener: HttpListener<CommentListBean>){
        this.page = page
        requestPostJson(listener)
    }
}
