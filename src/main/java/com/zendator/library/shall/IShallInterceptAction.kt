package com.zendator.library.shall

/**
 * 拦截操作监听
 **/
interface IShallInterceptAction {

    /**
     * @param execute 是否执行拦截后操作
     */
    fun shallAfterIntercept(execute: Boolean)

}
