package com.zendator.galnoto.pay.beans

import com.zendator.shared.data.proguard.NotProguard
import java.io.Serializable

/**
 * 获取支付套餐
 */
data class PayListBean(
        val superlike: List<PayInfoBean>,       //superlike类型
        val vip: List<PayInfoBean>?,//vip类型
        val blackvip: List<PayInfoBean>,       //blackvip类型
        val searchcard: List<PayInfoBean>?,    //搜索卡
        val vipdiscount: List<PayInfoBean>?, //vip折扣套餐
        val recommendrecover: List<PayInfoBean>?, //次日推荐恢复
        val regard: List<PayInfoBean>?,
        val selected: List<PayInfoBean>?,
        val expose: List<PayInfoBean>?,
        val chat: List<PayInfoBean>?,
        val aichat: List<PayInfoBean>?,// ai无限聊天
        val restartmatch: List<PayInfoBean>?,//　 重新匹配
        val recovermatch: List<PayInfoBean>?//　 恢复匹配
) : Serializable, NotProguard
