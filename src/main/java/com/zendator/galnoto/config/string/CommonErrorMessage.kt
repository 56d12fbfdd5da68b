/*
 * Resolves an integer error code to a fixed user-facing message. The companion object fills one
 * map once in its initializer and exposes a single lookup over it. Any code without an entry, and
 * a null code, returns null, so callers must supply their own fallback text.
 */
package com.zendator.galnoto.config.string

class CommonErrorMessage {
    companion object{
        /**
         * Maps server error codes to the messages shown to the user.
         */
        private  val codeMap = LinkedHashMap<Int, String>()
        /**
         * Reading the constants declared below works because const val values are compile-time
         * constants inlined at each use, so initialization order does not matter here.
         */
        init {
            codeMap[900] = ERR_MSG_900
            codeMap[901] = ERR_MSG_901
            codeMap[904] = ERR_MSG_904
            codeMap[905] = ERR_MSG_905
            codeMap[906] = ERR_MSG_906
            codeMap[1001] = ERR_MSG_1001
            codeMap[1002] = ERR_MSG_1002
            codeMap[1003] = ERR_MSG_1003
            codeMap[401] = ERR_MSG_401
            codeMap[800] = ERR_MSG_800
            codeMap[801] = ERR_MSG_801
            codeMap[300] = ERR_MSG_300
            codeMap[301] = ERR_MSG_301
            codeMap[302] = ERR_MSG_302
        }

        private const val ERR_MSG_900 = "没有请求数据"
        private const val ERR_MSG_901 = "你已退出登录~"
        private const val ERR_MSG_904 = "签名错误"
        private const val ERR_MSG_905 = "请稍候再试~"
        private const val ERR_MSG_906 = "token过期"

        private const val ERR_MSG_1001 = "发送太频繁啦，请休息一会"
        private const val ERR_MSG_1002 = "参数错误"
        private const val ERR_MSG_1003 = "会话已被删除"

        private const val ERR_MSG_401 = "内容重复"

        private const val ERR_MSG_800 = "验证失误次数达到上限"
        private const val ERR_MSG_801 = "验证码错误"

        private const val ERR_MSG_300 = "此号已被注销"
        private const val ERR_MSG_301 = "系统检测到账号风险，你已被永久封禁"
        private const val ERR_MSG_302 = "系统检测到你有违规行为, 已被永久封禁"

        /**
         * Lookup uses the key alone, so insertion order is irrelevant: 906 returns its message,
         * while 902 or null returns null because no such key was stored.
         */
        fun getCommonMessageByCode(code: Int?): String?{
            return codeMap[code]
        }
    }
}
