/*
 * Resolves a response's error code and user-facing message; a null response gives -1 and the
 * fallback text, and code 400 is worded around the response's text field.
 */
package com.zendator.core.network.internal

/**
 * Centralized error-code -> user-facing message mapping.
 */
internal object ErrorMessageMapper {

    private val messages: Map<Int, String> = mapOf(
        900 to "没有请求数据",
        901 to "你已退出登录~",
        904 to "签名错误",
        905 to "请稍候再试~",
        906 to "token过期",
        1001 to "发送太频繁啦，请休息一会",
        1002 to "参数错误",
        1003 to "会话已被删除",
        401 to "内容重复",
        800 to "验证失误次数达到上限",
        801 to "验证码错误",
        300 to "此号已被注销",
        301 to "系统检测到账号风险，你已被永久封禁",
        302 to "系统检测到你有违规行为, 已被永久封禁",
    )

    fun resolveErrorCode(response: NetworkBaseResponse?): Int =
        response?.errCode ?: -1

    fun resolveErrorMessage(response: NetworkBaseResponse?): String {
        val fallback = "哎呀，网络貌似有点差~"
        if (response == null) return fallback
        val code = response.errCode
        if (code == 400) {
            val word = response.text
            return if (!word.isNullOrEmpty()) {
                "\"$word\"字段内容违规，请重新修改后再提交"
            } else {
                "内容包含违禁词，请修改之后重试"
            }
        }
        // A non-empty server err beats the table; only when it is empty does the code lookup
        // apply, e.g. 906 uses its entry and an unlisted code gets the fallback.
        return if (!response.err.isNullOrEmpty()) {
            response.err!!
        } else {
            messages[code] ?: fallback
        }
    }
}
