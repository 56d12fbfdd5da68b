package app.launch

/**
 * The launch tasks that AppBootstrap starts once in the main process, after the HTTP client and
 * the image loader are set up; no launch task is declared in this tree, so start() runs none.
 */
object LaunchTasks {
    fun start() {
    }
}
