/*
 * Serializes a comment with an optional title, answer, image and list of strings. comment is
 * always written, and the optional fields only when non-null.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class UserInfoGoodCommentAttachment : CustomAttachment(6) {

    var comment: String = ""
    var title: String? = null
    var answer: String? = null
    var image: String? = null
    var list: List<String>? = null

    override fun packData(): JsonObject {
        val data = JsonObject()
        data.addProperty("comment", comment)
        if (title != null) data.addProperty("title", title)
        if (answer != null) data.addProperty("answer", answer)
        if (image != null) data.addProperty("image", image)

        if (list != null) {
            val gson = Gson()
            // Gson turns the string list into a JSON array, so an empty list is still written, as
            // [].
            data.add("list", gson.toJsonTree(list))
        }
        return data
    }

    override fun parseData(data: JsonObject) {
        comment = data.get("comment")?.asString ?: ""
        title = data.get("title")?.asString
        answer = data.get("answer")?.asString
        image = data.get("image")?.asString

        // A missing list key gives null here and resets list to null. Any array, even an empty
        // one, is copied element by element into a new list, reading each element with asString.
        val listData: JsonArray? = data.getAsJsonArray("list")
        if (listData != null) {
            val tempList = mutableListOf<String>()
            for (el in listData) {
                tempList.add(el.asString)
            }
            list = tempList
        } else {
            list = null
        }
    }
}
