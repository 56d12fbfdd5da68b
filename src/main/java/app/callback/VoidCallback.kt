package app.callback

/** A callback without arguments, which may give a result (such as the list that it provides). */
fun interface VoidCallback {
    operator fun invoke(): Any?
}
