package callbacks

/**
 * Hears a choice made in a question sheet: chosen tells a confirmed choice from a back or close,
 * and value carries the choice's state (for close, true).
 */
interface ValueChooseCallback {
    fun onValueChosen(chosen: Boolean, value: Boolean)
}
