package callback

/**
 * The end of a login step that runs as a task: success, or failure with the server's message.
 */
interface LoginCallback {
    fun onSuccess()
    fun onFailure(msg: String?)
}
