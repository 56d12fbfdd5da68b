package com.zendator.galnoto.pay.route

/**
 * 支付相关 Intent **extra 的键名**，参数包装见 [FeaturePayRoute]。
 */
object FeaturePayIntentKeys {

    /** VIP 支付：内容描述 */
    const val CONTENT: String = "feature_pay_content"

    /** VIP 支付：商品 / 业务 id */
    const val PRODUCT_ID: String = "feature_pay_product_id"

    /** VIP 支付：总额 */
    const val TOTAL: String = "feature_pay_total"

    /** 是否已配置 */
    const val CONFIGURED: String = "feature_pay_configured"

    /** 盲盒邀请 id */
    const val PELNOVEL_INVITE_ID: String = "feature_pay_pelnovel_invite_id"
}
