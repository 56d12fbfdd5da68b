/*
 * Keeps one process-wide SmAntiFraud setup and gives out its device id only after the SDK has
 * answered the server-id callback. init builds the options, registers the callback and calls
 * create, which moves boxIdReady from null to false. The callback, on success or error, moves it
 * to true. Until then getDeviceId returns null, so callers must call init first and must cope with
 * a null result while they wait.
 */
package com.zendator.library.uniqueidentifier

import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud
import kotlin.LazyThreadSafetyMode
import app.log.AppLog as LogUtils

class ShumeiManager {

    companion object {
        /**
         * The instance is created on first access under a lock, so concurrent first callers share
         * one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShumeiManager()
        }
    }

    // null before init, false while waiting for the server id callback, true once it has been called
    private var boxIdReady : Boolean? = null
    /**
     * Once boxIdReady has been set to false before create, any later call returns early, even if
     * create threw. A throw earlier, while building the options or registering the callback,
     * leaves it null, so init can run again.
     */
    fun init(context : Context) {
        if (boxIdReady != null) {
            return
        }
        try {
            SmAntiFraud.SmOption().apply {
                organization = "YOUR_SHUMEI_ORGANIZATION"
                appId = "default"
                publicKey =
                    "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjEwNjAxMDkwMDA3WhcNNDEwNTI3MDkwMDA3WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCDEMqTDsSYc4rP8cyJiOu+GzkzVLT1vihFcAh0pqCicAeINxQiiceUa+QYjq7j9fPgzuSMnegQvt07JhPFzDMQ1WlBe2shtCbHvy5MvAHCYbhRUJPWdBeJmQnWBYdxEhpC9m08LlkxomCTCtjILCHKo3ko0IcyIx0A21f+MzR4PAGTPh8Bwu9y+nnaxsIZcLc2Ff0YynqFQ2SP3juRSyc+oLWBDfFWqY0it6ID0toZ5sANb/CvVsbND3wPBU0RiYJQVLH3ZRpsvenyt3QK4IizcSIGAxMAS3FaPt3+nN1miWbTnzsySkbRZeRLxTGyTjzwcqh4LZQQD/O38lXym6Y3AgMBAAGjUDBOMB0GA1UdDgQWBBRd0dSXuXbgs88Ie1tJ4kmKJz4LRzAfBgNVHSMEGDAWgBRd0dSXuXbgs88Ie1tJ4kmKJz4LRzAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBq7jZE8SewgRqkCAdpzyy8ijsXQNyCf42ktgjKGD6tpHBzumZayO4Y1wvASDfLKJ1JNxA0usJ28+ybpYDQwiMXxaXXrl48A3C/sYEO+1cItNsCC9pswqSKJSHx3ggJsxHL716lYzzI7VtWs6jHin7DsIK+8cVqyCH3k9JRTvf69ARMcxbdo/cJZd5OsiRoTEiLWg+y4IzK0xtJBG/hvXgovi/SQugOdG6IBE+h/lHYC4jv+UJlYBEAl/7UgcJpRjtUUatyKa1vfrFMZyeHw7a2KXsIBcnLaeXv/YTu2/o8yPanOLmXMYBZqbdpDbhJkIRa9OM/jbOgaPoPFVsysH4Y"
                notCollect = mutableSetOf(
                    "oaid"
                )
            }.apply {
                SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
                    override fun onSuccess(boxId: String) {
                        boxIdReady = true
                        LogUtils.log("shumei_track" , "listener box id success")
                    }

                    override fun onError(errorCode: Int) {
                        // An error also marks the id as ready, so getDeviceId then passes its
                        // check and returns whatever SmAntiFraud.getDeviceId gives.
                        boxIdReady = true
                        LogUtils.log("shumei_track" , "listener box id error")
                    }
                })
                boxIdReady = false
                LogUtils.log("shumei_track" , "create ${SmAntiFraud.create(context, this)}")
            }
        } catch (e : Throwable) {
            // Any Throwable is logged and swallowed here, so init never passes a failure on to its
            // caller.
            LogUtils.e("shumei_track" , "create exception : \n" , e)
        }
    }

    fun getDeviceId() : String? {
        if (boxIdReady != true) {
            return null
        }
        return SmAntiFraud.getDeviceId()
    }
}
