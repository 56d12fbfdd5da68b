package callback

/** A callback of one value; implementers and lambdas take the value and may give a result. */
fun interface BooleanCallback {
    operator fun invoke(value: Any?): Any?
}
