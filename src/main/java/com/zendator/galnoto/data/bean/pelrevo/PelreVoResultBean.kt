package com.zendator.galnoto.data.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard

/**
 * pelreVoUnlock is the only var, so changing it changes equals and hashCode. Answer lists default
 * to null, while persent and the three word lists must always be supplied.
 */
data class PelreVoResultBean(
    val diffQuest: List<Int>? = null, //差异性问题回答列表
    val diffQuestAns: List<Int>? = null, //TA和我的差异性问题答案
    val done: Boolean, //测评是否完成
    val family: List<Int>? = null,//原生家庭
    val firstTitle: String, //标题
    val firstWords: Int,
    val life: List<Int>? = null, //生活方式
    val lifeWords: List<String>, //生活方式
    val pelreVoType: Int,
    var pelreVoUnlock: Int, //测评是否解锁
    val money: List<Int>? = null, //金钱
    val moneyWords: List<String>, //金钱
    val persent: List<Int>,
    val relation: List<Int>? = null, //亲密观
    val sameNum: Int? = null, //相同答案的数量
    val samePer: List<Int>? = null,
    val secondTitle: String,
    val secondWords: Int,
    val sid: String? = null, //用户评测任务id
    val value: List<Int>? = null, //价值观
    val valueWords: List<String> //价值观
) : NotProguard
