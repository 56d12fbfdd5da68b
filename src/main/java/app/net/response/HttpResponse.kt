/*
 * Holds a response's URL, content type and body stream, together with an optional status line and
 * headers. The fields are set only through the constructors and setStatusLine, and are read
 * through the getters.
 */
package app.net.response

import java.io.InputStream

open class HttpResponse {
    private val url: String?
    private val contentType: String?
    private val body: InputStream?
    private var statusCode: Int = 0
    private var reasonPhrase: String? = null
    private var headers: Map<String, String>? = null

    /**
     * With this constructor statusCode stays 0, and reasonPhrase and headers stay null, until
     * setStatusLine is called.
     */
    constructor (url: String?, contentType: String?, body: InputStream?) {
        this.url = url
        this.contentType = contentType
        this.body = body
    }

    constructor (
        url: String?,
        contentType: String?,
        statusCode: Int,
        reasonPhrase: String,
        headers: Map<String, String>?,
        body: InputStream?
    ) : this(url, contentType, body) {
        // setStatusLine is open, so here a subclass override runs, and it runs before that
        // subclass's own property initializers.
        this.setStatusLine(statusCode, reasonPhrase)
        this.headers = headers
    }

    fun getBody(): InputStream? {
        return this.body
    }

    open fun setStatusLine(statusCode: Int, reasonPhrase: String) {
        this.statusCode = statusCode
        this.reasonPhrase = reasonPhrase
    }

    fun getContentType(): String? {
        return this.contentType
    }

    fun getUrl(): String? {
        return this.url
    }

    fun getReasonPhrase(): String? {
        return this.reasonPhrase
    }

    fun getHeaders(): Map<String, String>? {
        return this.headers
    }

    fun getStatusCode(): Int {
        return this.statusCode
    }
}
