/*
 * Confirm carries the typed text as a non-null String; cancel carries nothing.
 */
package window.tags

/**
 * 输入弹窗的操作回调：确认输入的文字，或取消
 */
interface InputConfirmListener {
    fun onConfirm(content: String)
    fun onCancel()
}
