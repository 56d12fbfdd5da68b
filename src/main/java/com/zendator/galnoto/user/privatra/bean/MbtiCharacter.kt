package com.zendator.galnoto.user.privatra.bean

import com.zendator.shared.data.proguard.NotProguard

import java.io.Serializable

/**
 * Must stay Serializable because PrivaTraItem holds these inside mbtiKeys.
 */
data class MbtiCharacter(val name: String, val desc: String) : Serializable, NotProguard
