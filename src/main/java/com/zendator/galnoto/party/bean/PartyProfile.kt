/*
 * Pairs a nullable wechat string with an integer wechatMonthUpdate value.
 */
package com.zendator.galnoto.party.bean

import com.zendator.library.Utils.proguard.NotProguard

import androidx.annotation.Keep

@Keep
data class PartyProfile(val wechat: String?, val wechatMonthUpdate: Int) : NotProguard
