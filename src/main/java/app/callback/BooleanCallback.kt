package app.callback

/** A callback of one value (a flag, a clicked view ...), which may give a result. */
fun interface BooleanCallback {
    operator fun invoke(value: Any?): Any?
}
