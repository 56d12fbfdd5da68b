/*
 * Adapts a per-item contentType function to an index-based one by looking up items[index]. An
 * out-of-range index throws.
 */
package com.zendator.galnoto.lorroro.review.ui

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/** 按下标取对应项的 contentType */
class PelnoVelReviewTablematesContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<PelnoVelTablemateUser>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
