/*
 * Reports user actions, either shares or screenshots, to the server. Each public report method
 * writes type and its scene or capture value into the instance fields and then posts through
 * listenerIn. getBody reads those fields at the moment the body is built. Replies and failures are
 * both ignored. Fields are not reset between calls, so a value from one report stays until a later
 * call overwrites it.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import java.util.LinkedHashMap

/**
 * 上报行为
 */
class ReportActionApi(tag: String) : BaseRefreshTokenApi<String?>(tag) {

    private var type = 0 // 1 分享 3 截屏操作 4 分享帖子

    private lateinit var captureAt: String

    private var shareScene = 0 // 分享场景 6 截屏 7 成就
    private lateinit var achieve: String
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["type"] = type
        val info: MutableMap<String, Any?> = LinkedHashMap()
        // Types 1 and 4 send shareScene, plus achieve only when the scene is 7; any other type,
        // such as 3 from reportScreenShot, sends only captureAt.
        if (type == 1 || type == 4) {
            info["shareScene"] = shareScene
            if (shareScene == 7) {
                info["achieve"] = achieve
            }
        } else {
            info["captureAt"] = captureAt
        }
        body["info"] = info
        return body
    }

    override fun getUrl(): String =
        "https://api.example/aos/v2/reportaction"

    override fun onThreadRequestSuccess(data: String) {
        //不处理返回数据
    }

    /**
     * No-op listener, so reports are sent without the caller supplying a callback.
     */
    private val listenerIn = object : HttpListener<String?> {

        override fun requestSuccess(t: String?) {
            //不需要实现
        }

        override fun requestFailed(code: Int, msg: String) {
            //不需要实现
        }
    }

    /***
     * 上报分享
     * @param shareScene 分享场景
     */
    fun reportShare(shareScene: Int) {
        type = 1
        this.shareScene = shareScene
        requestPostJson(listenerIn)
    }

    /***
     * 上报截屏分享
     * @param isPost 是否为帖子分享
     */
    fun reportShareScreenShot(isPost: Boolean) {
        shareScene = 6
        type = if (isPost) 4 else 1
        requestPostJson(listenerIn)
    }
    /***
     * 上报成就分享
     * @param isPost 是否为帖子分享
     */
    fun reportShareAchievement(achieve: String, isPost: Boolean) {
        this.achieve = achieve
        shareScene = 7
        type = if (isPost) 4 else 1
        requestPostJson(listenerIn)
    }

    fun reportScreenShot(captureAt: String) {
        type = 3
        this.captureAt = captureAt
        requestPostJson(listenerIn)
    }
}
