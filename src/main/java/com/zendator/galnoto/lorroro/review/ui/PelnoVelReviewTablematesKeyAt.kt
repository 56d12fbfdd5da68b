/*
 * Maps a list index to the key of items[index]. The index must lie within items.
 */
package com.zendator.galnoto.lorroro.review.ui

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/** 按下标取对应项的 key */
class PelnoVelReviewTablematesKeyAt(
    private val key: (Any) -> Any,
    private val items: List<PelnoVelTablemateUser>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key.invoke(items[index])
}
