/*
 * Keeps the current input type in Compose state, so composables that read getType recompose after
 * setType changes it.
 */
package app.input.type

import androidx.compose.runtime.mutableStateOf

class InputTypeState(initialValue: InputType, private val scope: (InputType) -> Unit) :
    InputTypeSource {
    private val state = mutableStateOf(initialValue)

    override fun getType(): InputType = this.state.value

    fun setType(value: InputType) {
        this.state.value = value
    }
}
