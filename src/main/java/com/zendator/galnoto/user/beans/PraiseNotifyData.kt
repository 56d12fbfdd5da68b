/*
 * Notification payload of a comment id and nickname; Gson fills nickname from either a "nickname"
 * or a "friendName" key.
 */
package com.zendator.galnoto.user.beans

import com.google.gson.annotations.SerializedName
import com.zendator.shared.data.proguard.NotProguard

data class PraiseNotifyData(
    val commentId: String,
    @SerializedName(value="nickname", alternate = ["friendName"])
    val nickname: String
) : NotProguard
