/*
 * Maps integer codes to fixed message strings held in one private companion map; getMessage
 * returns null for a null or unlisted code.
 */
package app.settings

abstract class ErrorMessages {
    companion object {
        private val messages: MutableMap<Int, String> = LinkedHashMap()

        fun getMessage(errorCode: Int?): String? {
            return messages[errorCode]
        }

        /**
         * Runs after the map initializer above, since companion initializers run in declaration
         * order.
         */
        init {
            messages.put(900, "没有请求数据")
            messages.put(901, "你已退出登录~")
            messages.put(904, "签名错误")
            messages.put(905, "请稍候再试~")
            messages.put(906, "token过期")
            messages.put(1001, "发送太频繁啦，请休息一会")
            messages.put(1002, "参数错误")
            messages.put(1003, "会话已被删除")
            messages.put(401, "内容重复")
            messages.put(800, "验证失误次数达到上限")
            messages.put(801, "验证码错误")
            messages.put(300, "此号已被注销")
            messages.put(301, "系统检测到账号风险，你已被永久封禁")
            messages.put(302, "系统检测到你有违规行为, 已被永久封禁")
        }
    }
}
