/*
 * Maps an index to callback's result for the list item at that position.
 */
package app.pelnovel.review2

import com.zendator.galnoto.lorroro.model.response.PelnoVelTablemateUser

/** 按下标取出列表项，交给 callback 求值 */
class ListItemTransform(
    private val callback: (PelnoVelTablemateUser) -> Any?,
    private val items: List<PelnoVelTablemateUser>
) : (Int) -> Any? {
    /**
     * An index outside items throws before callback runs.
     */
    override fun invoke(i: Int) = callback(items[i])
}
