package com.zendator.library.design

import androidx.annotation.WorkerThread

/**
 * 执行请求处理器
 */
abstract class DesignHandler<T> {
    /**
     * Both start null and are only stored here; this class never reads them.
     */
    var key: String? = null
    var unique: String? = null

    /**
     * 分发请求
     * @return true 请求达到处理器 false 请求没能达到处理器
     */
    @WorkerThread
    abstract fun dispatchRequest(data: T): Boolean

    /**
     * 处理自己负责的请求
     * @return true 请求完美结束 false 请求没有任何结果（未寻找到数据）
     */
    @WorkerThread
    abstract fun handleRequest(data: T): Boolean
}
