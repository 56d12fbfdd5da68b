/*
 * A fun interface, so Kotlin callers can pass a lambda as the close handler.
 */
package window.tags

/**
 * 重要弹窗的关闭回调
 */
fun interface ImportantWindowListener {
    fun onClose()
}
