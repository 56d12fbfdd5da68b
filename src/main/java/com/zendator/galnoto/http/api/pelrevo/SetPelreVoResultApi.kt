/*
 * Submits questionnaire answers or clears the stored result through one endpoint; clear() and
 * update() each set the state that getBody reads and then call requestPostJson, and the reply is
 * parsed into a PelreVoResultBean.
 */
package com.zendator.galnoto.http.api.pelrevo

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * [心理测试] [回答问卷] 接口
 **/
class SetPelreVoResultApi(tag: String) : BaseRefreshTokenApi<PelreVoResultBean>(tag) {
    /**
     * update() resets this flag, so only requests made by clear() send the clear flag.
     */
    private var clear = false

    /**
     * These five lists are written only by update(); before its first call they are null and are
     * left out of the body.
     */
    private var relation: List<Int>? = null
    private var family: List<Int>? = null
    private var money: List<Int>? = null
    private var life: List<Int>? = null
    private var value: List<Int>? = null

    fun clear(listener: HttpListener<PelreVoResultBean>?) {
        // The answer lists keep their last values, but getBody ignores them while clear is true,
        // so the body carries only the clear flag.
        clear = true
        requestPostJson(listener)
    }

    fun update(relation: List<Int>, family: List<Int>, money: List<Int>, life: List<Int>, value: List<Int>,listener: HttpListener<PelreVoResultBean>?) {
        // All five arguments are non-null, so after update() every list is sent with the request
        // it starts.
        clear = false
        this.relation = relation
        this.family = family
        this.money = money
        this.life = life
        this.value = value
        requestPostJson(listener)
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/setlovetestresult"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        if (clear) {
            body["clear"] = true
        } else {
            if (relation != null) {
                body["relation"] = relation
            }
            if (family != null) {
                body["family"] = family
            }
            if (money != null) {
                body["money"] = money
            }
            if (life != null) {
                body["life"] = life
            }
            if (value != null) {
                body["value"] = value
            }
        }
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean =
                if (data.isNotEmpty()) Gson().fromJson(data, PelreVoResultBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

}
