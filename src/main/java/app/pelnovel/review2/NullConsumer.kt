package app.pelnovel.review2

/** 始终返回 null 的占位回调 */
object NullConsumer : (Any?) -> Nothing? { override fun invoke(p: Any?): Nothing? = null }
