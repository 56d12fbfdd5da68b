/*
 * Wraps an OkHttp Call as a Cancelable so tag cancellation can abort it.
 */
package app.network

import okhttp3.Call

class OkHttpCall(private val call: Call) : Cancelable {
    override fun cancel() {
        call.cancel()
    }
}
