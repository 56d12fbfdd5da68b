package tags

/**
 * Answers of a hide-reason choice window: a listed reason picked, free input asked for, or the
 * window cancelled.
 */
interface ChoiceListener {
    fun onChoose(option: String)

    fun onInput()

    fun onCancel()
}
