/*
 * Collects the app's outbound web addresses as compile-time string constants in an interface's
 * companion object, reached as UrlConstants.URL_NAME. Nothing here builds or checks a URL, so
 * callers open each one exactly as given. The set covers example pages by gender, policy and
 * agreement pages, hash-routed in-app web pages, help pages, verification terms and two image
 * links.
 */
package com.zendator.shared.data.constant

interface UrlConstants {

    companion object {

        /**
         * Short links come in pairs, female first and then male, and a caller picks one by gender.
         */
        const val URL_ROUTINE_EXAMPLE_FEMALE = "https://w.url.cn/s/Alp7vW8" // 平凡日常女生示例
        const val URL_ROUTINE_EXAMPLE_MALE = "https://w.url.cn/s/A7k3m3X" // 平凡日常男生示例
        const val URL_WISH_EXAMPLE_FEMALE = "https://w.url.cn/s/AyjFo2I" // 平凡愿望女生示例
        const val URL_WISH_EXAMPLE_MALE = "https://w.url.cn/s/Ac8EBNd" // 平凡愿望男生示例

        const val URL_GIFT_POLICY = "https://www.app.example/gift.html" // 打赏规则
        /**
         * Paths after the # are URL fragments, which stay in the browser, so the page's own script
         * chooses which screen to show.
         */
        const val URL_MATCHMAKING = "https://h5.app.example/#/matchmaking" // 热门小队
        const val URL_AI_MATCHMAKING = "https://h5.app.example/#/draralix" // AI 匹配

        const val URL_DUO_SQUAD_CREATE_INVITE = "https://h5.app.example/#/teamInvite" // 创建双人小队邀请
        const val URL_MBTI = "https://h5.app.example/#/mbti" // mbti

        const val URL_INFO = "https://www.app.example/personalCollection.html" // 信息收集清单

        const val URL_CODE_OF_CONDUCT = "https://www.app.example/userStandard.html"// 用户行为守则

        const val URL_USER_POLICY = "https://www.app.example/terms.html"// 用户协议

        /*微信公众号文章*/
        const val URL_GUIDE_IMPROVE_SELF = "https://mp.weixin.qq.com/s/Jo2NcsUrW_M4sOHz1K2YYw" // 如何提升自己
        const val URL_GUIDE_CHOOSE_PHOTO = "https://mp.weixin.qq.com/s/Tzt8-JB3bQhCX_pqiXeKFQ" // 如何选择个人形象照

        const val URL_VERI_EDU_OVERSEA = "https://lxyzt.cscse.edu.cn/login" // 留学生认证


        /**
         * The value is wrapped onto the next line for length and is still one string.
         */
        const val URL_VERIFY_NAME_ERROR =
            "https://www.app.example/support/202312idcard.html" // 实名认证失败帮助


        const val URL_VERIFY_EDU_AUTHORITATIVE = "https://www.app.example/eduTerms.html" // 权限 学历认证
        const val URL_VERIFY_MARRIAGE = "https://www.app.example/marryTerms.html" // 权限 结婚认证


        const val URL_SECRET_POLICY = "https://www.app.example/userSecrecy.html" // 隐私政策

        const val URL_THIRD_SDK = "http://www.app.example/sdk.html" // 第三方sdk协议

        const val URL_PAY = "https://www.app.example/payAgreementH5.html" // 充值协议
        const val URL_PAY_339 = "https://app.example/payAgreementTestH5.html" // 充值协议339

        const val URL_IPC = "https://beian.miit.gov.cn/" // 备案查询

        const val URL_PARTY_AGREEMENT = "https://www.app.example/partyAgreement.html" // 派对协议

        const val URL_SEXUAL_LESSON = "https://h5.app.example/#/lesson" // 性教育

        /**
         * Both QR entries point to PNG images, not pages, so they suit an image loader rather than
         * a web view.
         */
        const val URL_XIAO_TA_IN_LOVE = "https://public.app.example/public/customQRCode2.png" // 小ta微信二维码 在恋爱哪 图片

        const val URL_XIAO_TA_QR =
            "https://public.app.example/public/customQRCode.png" // 小ta微信二维码 任意场景 图片


        const val URL_USER_PHOTO_FAIL_HELP =
            "https://www.app.example/support/202312noperson.html" // 图片审核失败

    }
}
