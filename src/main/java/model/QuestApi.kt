package model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.shared.data.user.SettingBean
import app.user.request.SettingsRequest

/**
 * The question mode's requests: the account's settings (which hold the mode and its questions), and
 * setting the mode with the questions that mode 1 asks.
 */
class QuestApi : BaseMvpModel() {

    fun fetchSetting(callback: HttpCallback<SettingBean?>) {
        SettingsRequest(httpTag).request(callback)
    }

    fun updateQuestionMode(mode: Int, questions: List<String>?, callback: HttpCallback<String?>) {
        UpdateQuestionModeRequest(httpTag, mode, questions).request(callback)
    }

    /** Posts the mode (and the questions, when given) to the account's settings. */
    private class UpdateQuestionModeRequest(tag: String, private val mode: Int, private val questions: List<String>?) :
        RetryableRequest(tag) {
        override fun getUrl(): String = "https://api.example/aos/v2/setsettings"

        override fun getParams(): MutableMap<String?, Any?> {
            val params = super.getParams()
            params["questionMode"] = mode
            questions?.let { params["questionList"] = it }
            return params
        }

        override fun onSuccess(data: String) {
            handler.post { callback?.onSuccess(null) }
        }
    }
}
