package windows

/**
 * The unregister screen's reason window: a listed reason picked, "other reason" confirmed, or the
 * window cancelled.
 */
interface ReasonChoiceListener {
    fun onCancel()

    fun onConfirm()

    fun onChoice(choice: String)
}
