package httpengine

/**
 * Result of one OkHttpEngine call: the HTTP status with the body text (null without a body), or
 * a transport failure.
 */
interface ResponseHandler {
    fun onStatus(code: Int, responseContent: String?)

    fun onFailure(errorCode: Int, errorContent: String)
}
