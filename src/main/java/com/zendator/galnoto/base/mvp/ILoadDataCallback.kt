/*
 * Delivers data tagged with an Int type, or a failure code and message.
 */
package com.zendator.galnoto.base.mvp

interface ILoadDataCallback<T> {

    fun loadData(type: Int, t: T)

    fun fail(code: Int, msg: String)

}
