package app.input.type

/** Gives the current input type. */
interface InputTypeSource {
    fun getType(): InputType
}
