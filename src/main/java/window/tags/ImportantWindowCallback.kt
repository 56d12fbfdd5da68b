/*
 * Implementers receive the confirm and cancel outcomes as two separate no-argument methods.
 */
package window.tags

/**
 * 重要弹窗的操作回调：确认或取消
 */
interface ImportantWindowCallback {
    fun onConfirm()
    fun onCancel()
}
