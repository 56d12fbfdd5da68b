/*
 * Collects integer result codes in two groups. Client-side errors in the 10000 to 19999 range sit
 * at top level. Codes the server returns in its replies are grouped in Server, where 1 means
 * success and -1 failure.
 */
package com.zendator.core.network

/**
 * All codes are compile-time constants, so they are inlined wherever they are used.
 */
object HttpCode {

    //  网络请求错误代码区间：10000 - 19999

    const val JSON_FORMAT_BASE_ERROR = 10001 //JSON格式化解析错误
    /**
     * The client-side codes are all above 10000, so none of them equals any Server code.
     */
    const val HTTP_BASE_ERROR = 10002    //网络请求的错误提示
    /**
     * A client-side code, separate from Server.API_TOKEN_FAIL (906), which comes from the server.
     */
    const val HTTP_BASE_REFRESH_TOKEN = 10003 //token过期刷新的错误

    /**
     *  服务端返回的 code
     */
    object Server {

        /**
         *  ****************** 服务端返回的系统级错误码 ******************
         */


        /**
         * 请求成功
         */
        const val API_SUCCESS = 1
        /**
         * 请求失败
         */
        const val API_FAIL = -1

        /**
         * 用户不存在
         */
        const val API_USER_NOT_FIND = 902

        /**
         * 短信验证码有效期超时
         */
        const val API_LOGIN_CODE_TIME_OUT = 800

        const val API_CONTENT_SENSITIVE = 400

        /**
         * API_CERTIFY_THIRD_DOING and API_CONTENT_EXISTS both equal 401, so a check against either
         * constant also matches the other, and in a when expression only the first listed branch
         * runs.
         */
        const val API_CERTIFY_THIRD_DOING = 401

        const val API_CONTENT_EXISTS = 401

        /**
         * 用户已被后台删除
         */
        const val API_USER_DEPRECATED = 300

        /**
         * 用户不存在
         */
        const val API_USER_FALSE = 301

        /**
         * 黑名单用户
         */
        const val API_USER_BLACK = 302

        /**
         * 账号被冻结
         */
        const val API_USER_FROZEN = 303

        /**
         * 签名时间失效
         */
        const val API_TIME_OUT = 903

        /**
         * 签名失败，因为不存在签名时间，设备id，版本等信息。
         */
        const val API_SIGN_TIME_ID_FAIL = 901

        /**
         * 签名失败，参数缺失
         */
        const val API_PARAMETER_DEFECT = 900

        /**
         * 校验签名是错误
         */
        const val API_SIGN_FAIL = 904

        /**
         * 头部重复
         */
        const val API_SIGN_DOUBLE_FAIL = 905

        /**
         * 请求token失败
         */
        const val API_TOKEN_FAIL = 906

        /**
         * 接口请求失败
         */
        const val API_CODE_FAIL = 801

        /**
         * 接口请求失败
         */
        const val API_CODE_FAIL_TIMEOUT = 1001

        /**
         * 接口请求参数错误
         */
        const val API_PARAMETER_FAIL = 1002

        /**
         * 会话不存在或已结束
         */
        const val API_SESSION_NOT_FOUND = 1003

        /**
         * 超过最大限制
         */
        const val API_OUT_OF_MAX = 1004

        /**
         * 当用户登录超时，提示用户重新登录
         */
        const val API_AVAILABLE_TIME_OUT = 1005

        /**
         * 当验证过程中以太页面，通知对方生成新的二维码图片
         */
        const val API_EXPIRED_REMOVED = 1007

        /**
         * 第三方授权认证失败
         */
        const val API_CERTIFY_THIRD_FAIL = 1008

        /**
         * 权限不足
         */
        const val API_FAIL_NO_VIP = 20001


    }
}
