/*
 * Converts a list of UserInfoCardBean to and from a JSON array under "users", using Gson in both
 * directions.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zendator.galnoto.im.beans.message.UserInfoCardBean

class UserInfoCardCustomAttachment : CustomAttachment(103) {

    var userInfoCardList = mutableListOf<UserInfoCardBean>()

    override fun packData(): JsonObject {
        val gson = Gson()
        val data = JsonObject()

        val usersJson = gson.toJsonTree(userInfoCardList)
        data.add("users", usersJson)
        return data
    }

    override fun parseData(data: JsonObject) {
        val gson = Gson()
        val usersArray = data.getAsJsonArray("users")
        // Parsed entries are appended to the current list, which is not cleared first. A missing
        // users key leaves the list unchanged.
        usersArray?.forEach {
            userInfoCardList.add(gson.fromJson(it, UserInfoCardBean::class.java)!!)
        }
    }
}
