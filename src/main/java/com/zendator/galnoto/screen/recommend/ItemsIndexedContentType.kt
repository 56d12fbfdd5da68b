/*
 * Maps an item index to a grid content type, returning null for every index. Reading the item
 * still throws for an out-of-range index.
 */
package com.zendator.galnoto.screen.recommend

class ItemsIndexedContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]

        return null
    }
}
