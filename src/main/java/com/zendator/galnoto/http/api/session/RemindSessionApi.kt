/*
 * Posts a remind request for tid with status, optional answers, questions, a skip flag and scene,
 * and returns the restartmatch number from the reply. femaleRemindQuest and femaleRemindSkip each
 * set questions and skipQuestion before posting, and getBody reads those fields, so the method
 * called decides which keys are sent. The reply is parsed on the request thread and only the Int
 * is posted to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 提醒用户接口
 *
 */
class RemindSessionApi(
    tag: String,
    private val tid: String,
    private val status: Int,
    private val answers: List<String>? = null,
    private val scene: String? = null
) : BaseRefreshTokenApi<Int>(tag) {

    /**
     * 提问
     */
    var questions: List<String>? = null

    /**
     * 跳过提问
     */
    private var skipQuestion: Boolean? = null

    /**
     * 女生提醒对方并附带提问
     *
     * @param questions 问题列表
     * @param httpListener http 回调
     */
    fun femaleRemindQuest(questions: List<String>?, httpListener: HttpListener<Int>) {
        this.questions = questions
        this.skipQuestion = false
        requestPostJson(httpListener)
    }

    /**
     * 女生跳过提问直接提醒
     *
     * @param httpListener http 回调
     */
    fun femaleRemindSkip(httpListener: HttpListener<Int>) {
        this.skipQuestion = true
        // Clearing questions makes a skip request send no questions key, even after an earlier
        // femaleRemindQuest on the same instance.
        this.questions = null
        requestPostJson(httpListener)
    }

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody["tid"] = tid
        jsonBody["status"] = status
        // Empty lists are left out just like null ones, so questions set to an empty list sends no
        // key.
        if (questions != null && questions!!.isNotEmpty()) {
            jsonBody.put("questions", questions!!)
        }
        if (answers != null && answers.isNotEmpty()) {
            jsonBody.put("answers", answers)
        }
        // skipQuestion stays null until one of the two methods runs, so a request made any other
        // way omits the key; after them it is sent as true or false.
        if (skipQuestion != null) {
            jsonBody.put("skipQuestion", skipQuestion!!)
        }
        jsonBody.tryPut("scene", scene)
        return jsonBody
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/remindothervip"

    override fun onThreadRequestSuccess(data: String) {
        val json: JsonElement = JsonParser.parseString(data)
        // restartMatch stays null when the reply has no restartmatch key; a reply that is not a
        // JSON object throws from asJsonObject.
        var restartMatch: Int? = null
        if (json.asJsonObject.has("restartmatch"))
            restartMatch = json.asJsonObject.get("restartmatch").asInt

        myHandler.post { httpListener?.requestSuccess(restartMatch) }
    }
}
