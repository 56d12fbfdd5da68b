package com.zendator.galnoto.bean.expose

import com.zendator.shared.data.proguard.NotProguard

//{
//    "expose": 113,
//    "exposeNum": -23,
//    "likeNum": -23,
//    "rate": 213.22,
//    "position": "string"
//}

data class ExposeBean(
    /**
     * 本周曝光人数
     */
    val expose: Int,
    /**
     * 本周曝光变化人数（负无穷~正无穷）
     */
    val exposeNum: Int,
    /**
     * 曝光点赞数
     */
    val likeNum: Int? = null,
    /**
     * 点赞率（保留两位小数）
     */
    val rate: Float? = null,
    /**
     * 当前排名
     */
    val position: String? = null
):NotProguard
