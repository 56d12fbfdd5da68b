package com.zendator.galnoto.pay.route

import com.zendator.core.common.navigation.HostActivityIntentRoute
import com.zendator.shared.data.proguard.NotProguard

/**
 * 支付页跳转携带的参数包装。
 *
 * 字段含义：
 * - [content] 内容描述
 * - [productId] 商品 / 业务 id
 * - [total] 总额
 * - [pelnovelInviteId] 盲盒邀请 id
 *
 * @see FeaturePayIntentKeys
 */
data class FeaturePayRoute(
    val content: String = "",
    val productId: String = "",
    val total: Float = 0f,
    val pelnovelInviteId: String? = null
) : HostActivityIntentRoute, NotProguard
