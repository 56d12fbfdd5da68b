/*
 * One request class serves three endpoints chosen by action, but every action sends the same
 * reject-style parameters. Any reply is reported to the callback as an empty string.
 */
package app.agree.api

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * action:
 * 0：设置问题
 * 1：提交答案
 * 2：审核答案
 */
class QuestionAnswerRequest(tag: String, private val action: Int, private val sid: String, private val reportEntity: Int, private val reason: String, private val images: List<String>?) : RetryableRequest(tag) {

    override fun getUrl(): String {
        // Any action other than 0 or 1 falls through to checkanswer, not only 2.
        return when (action) {
            0 -> "https://api.example/aos/v2/setquestion"
            1 -> "https://api.example/aos/v2/setanswer"
            else -> "https://api.example/aos/v2/checkanswer"
        }
    }

    override fun onResponse(data: String) {
        if (callback != null) {
            mHandler.post { callback!!.onSuccess("") }
        }
    }

    /**
     * The parameters do not depend on action. isPass is always 0 and reason is sent even when
     * empty, while image is added only for a non-empty list.
     */
    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["sid"] = sid
        params["reportEntity"] = reportEntity
        params["isPass"] = 0
        params["reason"] = reason
        if (!images.isNullOrEmpty()) {
            params["image"] = images
        }
        return params
    }

}
