/*
 * Turns a NetworkBaseResponse into a failure code and a user-facing message string. A null
 * response gives code -1 and NETWORK_ERROR. Otherwise code 400 takes precedence, then the server's
 * own err text, then a fixed code-to-message table, then NETWORK_ERROR.
 */
package com.zendator.core.network.internal

internal object NetworkErrorMapper {

    const val NETWORK_ERROR = "哎呀，网络貌似有点差~"
    const val DATA_ERROR = "数据错误"

    private const val CONTENT_SENSITIVE = "内容包含违禁词，请修改之后重试"
    private const val CONTENT_SENSITIVE_TEXT = "\"%s\"字段内容违规，请重新修改后再提交"

    private val commonMessageMap: Map<Int, String> = mapOf(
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

    internal fun resolveFailCode(baseResponse: NetworkBaseResponse?): Int {
        return baseResponse?.errCode ?: -1
    }

    internal fun resolveMessage(baseResponse: NetworkBaseResponse?): String {
        if (baseResponse == null) {
            return NETWORK_ERROR
        }
        val errCode = baseResponse.errCode
        // For 400 the server's err is ignored; a non-empty text is inserted into the
        // CONTENT_SENSITIVE_TEXT template.
        if (errCode != null && errCode == 400) {
            return if (!baseResponse.text.isNullOrEmpty()) {
                String.format(CONTENT_SENSITIVE_TEXT, baseResponse.text)
            } else {
                CONTENT_SENSITIVE
            }
        }
        val err = baseResponse.err
        if (!err.isNullOrEmpty()) {
            return err
        }
        // A null errCode or one missing from the table falls back to NETWORK_ERROR.
        return commonMessageMap[errCode] ?: NETWORK_ERROR
    }
}
