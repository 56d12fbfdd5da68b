/*
 * Distinguishes touch from keyboard input, and only the two companion constants can be created.
 */
package app.input.type

@JvmInline
value class InputType private constructor(private val value: Int) {
    companion object {
        val TOUCH: InputType = InputType(1)
        val KEYBOARD: InputType = InputType(2)
    }

    /**
     * The else branch is needed because a when over this value class is not exhaustive.
     */
    override fun toString(): String =
        when (this) {
            TOUCH -> "Touch"
            KEYBOARD -> "Keyboard"
            else -> "Error"
        }
}
