package com.zendator.galnoto.user.beans

import com.zendator.shared.data.proguard.NotProguard

/**
 * 匹配周报
 *
 * @param showReport 是否展示匹配周报
 * @param timeRange 时间范围
 * @param avatarTag 周报对应名字
 * @param popScore 匹配力评分
 * @param mostLikeYou 谁最喜欢你
 * @param bestMatch 我的最佳匹配对象
 * @param occupationTags 最匹配的职业
 * @param dailyTags 最常见的日常
 * @param qualitys 品质
 * @param constell 最匹配的星座
 * @param mbti 最匹配的MBTI的类型
 * @param matchProgress 匹配进展
 * @param matchEfficiency 匹配效率
 * @param activeTime 最活跃时间
 * @param interactionQuality 互动品质
 */
data class LikeWeekReportBean(
    var showReport: Boolean = false,
    val timeRange: String = "",
    val avatarTag: String? = null,
    val popScore: Int = 100,
    val mostLikeYou: LikeWeekReportUserBean? = null,
    val bestMatch: LikeWeekReportUserBean? = null,
    val occupationTags: Array<String>? = null,
    val dailyTags: Array<String>? = null,
    val qualitys: Array<LikeWeekReportQualityBean>? = null,
    val constell: LikeWeekReportConstellBean? = null,
    val mbti: LikeWeekReportMBTIBean? = null,
    val matchProgress: LikeWeekReportMatchProgressBean? = null,
    val matchEfficiency: LikeWeekReportMatchEfficiencyBean? = null,
    val activeTime: LikeWeekReportActiveTimeBean? = null,
    val interactionQuality: LikeWeekReportInteractionQuality? = null
) : NotProguard
