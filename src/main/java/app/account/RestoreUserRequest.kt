/*
 * Calls the restore-user endpoint with only the base params. It posts the raw response string to
 * the callback without parsing it.
 */
package app.account

import com.zendator.galnoto.http.api.base.RequestBase

/**
 * 恢复用户请求，成功时回传原始响应。
 */
class RestoreUserRequest(tag: String) : RequestBase(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/restoreuser"

    override fun onResponse(data: String) {
        mainHandler.post { callback?.onSuccess(data) }
    }
}
