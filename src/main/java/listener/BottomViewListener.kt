package listener

/**
 * The two buttons of a bottom view or window: confirm and cancel (close).
 */
interface BottomViewListener {
    fun onSureClick()
    fun onCancelClick()
}
