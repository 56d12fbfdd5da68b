package com.zendator.galnoto.lorroro.review.ui

/** items 的默认 contentType：任意项都返回 null */
object PelnoVelReviewTablematesNoKey : (Any?) -> Any? {
    /**
     * Every item returns null, so all items share one content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
