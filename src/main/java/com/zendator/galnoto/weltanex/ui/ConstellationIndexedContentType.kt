package com.zendator.galnoto.weltanex.ui

/**
 * Content type for the constellation grid. The index must be within items.
 */
private class ConstellationIndexedContentType(
    private val items: List<Int>,
) : (Int) -> Any? {
    // Reads the item (keeping the bounds check) but every item shares the same null content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
