package com.zendator.core.network

/**
 * Host 注入的全局业务错误处理。
 */
interface NetworkGlobalErrorHandler {
    /** @return true=已全局处理；false=交给默认分流。 */
    fun handleBusinessError(code: Int?): Boolean
}
