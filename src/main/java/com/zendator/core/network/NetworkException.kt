package com.zendator.core.network

/**
 * 业务错误异常，携带服务端 code 和 message。
 */
class NetworkException(
    val code: Int,
    override val message: String
) : Exception(message)
