/*
 * Reports user actions by setting action fields and then sending the request. Each report method
 * sets actionType and its detail field before send, and getParams reads those fields to build a
 * nested info map. onSuccess does nothing with the response, and NoOpListener is the callback
 * passed to send.
 */
package app.api

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import java.util.LinkedHashMap

class ReportActionApi(tag: String) : RetryableRequest(tag) {
    private var actionType = 0
    private var shareScene = 0
    private lateinit var captureAt: String
    private lateinit var achieve: String

    override fun onSuccess(data: String) {}

    private val listener = NoOpListener()

    /**
     * Type 3 takes the capture branch; for example, reportCapture("x") sends type 3 with info
     * {captureAt: "x"}.
     */
    fun reportCapture(captureAt: String) {
        this.actionType = 3
        this.captureAt = captureAt
        send(this.listener)
    }

    fun reportShare(shareScene: Int) {
        this.actionType = 1
        this.shareScene = shareScene
        send(this.listener)
    }

    /**
     * Type 4 and type 1 both take the share branch; for example, reportAchievement(true) sends
     * type 4 with info {shareScene: 6}, and achieve is not read because the scene is not 7.
     */
    fun reportAchievement(achieved: Boolean) {
        this.shareScene = 6
        this.actionType = if (achieved) 4 else 1
        send(this.listener)
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/reportaction"

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = super.getParams()
        params.put("type", this.actionType)
        val info: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        // Types 1 and 4 report a share scene, every other type a capture time
        if (this.actionType == 1 || this.actionType == 4) {
            info.put("shareScene", this.shareScene)
            // Scene 7 also reads achieve, which is lateinit and so is only sent once it has been
            // set.
            if (this.shareScene == 7 && this::achieve.isInitialized) {
                info.put("achieve", this.achieve)
            }
        } else {
            info.put("captureAt", this.captureAt)
        }
        params.put("info", info)
        return params
    }

    class NoOpListener : HttpCallback<Any?> {
        override fun onSuccess(data: Any?) {
            onData(data as String?)
        }

        override fun onFailure(code: Int, msg: String) {
        }

        fun onData(data: String?) {
        }
    }
}
