package app.image2

import app.image5.BaseGlideInterceptor
import app.log.AppLog
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

class TextResponseInterceptor(private val listener: TextListener) : BaseGlideInterceptor() {
    interface TextListener {
        fun onTextReceived(text: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val rawResponse = response.body
        AppLog.debug("http_response", "image response length:" + rawResponse?.contentLength())

        if (rawResponse == null)
            return response.newBuilder().body(null).build()

        // Short text bodies are read from a clone of the buffer so the body itself stays unconsumed
        if (rawResponse.contentType()?.type == "text" && rawResponse.contentLength() < 100) {
            val source = rawResponse.source()
            // Pulls a short body into the source buffer, so the clone below holds all of it;
            // a body of 100 bytes or more (possible when the length is unknown) is passed on.
            if (source.request(100)) return response
            val buffer = source.buffer
            val type = rawResponse.contentType()!!

            val text = try {
                // UTF-8 is used when the content type names no charset.
                val charset = type.charset(Charset.forName("UTF-8"))
                if (charset != null) {
                    buffer.clone().readString(charset)
                } else null
            } catch (e: UnsupportedCharsetException) {
                // An unsupported charset skips the listener and passes the response on untouched.
                return response
            }

            if (text != null && text.isNotEmpty()) {
                listener.onTextReceived(text)
            }
        }

        return response
    }
}
