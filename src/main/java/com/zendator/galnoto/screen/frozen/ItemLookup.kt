package com.zendator.galnoto.screen.frozen

class ItemLookup(private val items: List<Any>) : (Int) -> Any? {

    // Reads the item at the index; the content type is always null.
    fun itemAt(i: Int): Any? {
        // Out-of-range indexes still throw, though the item is discarded.
        items[i]
        return null
    }

    override fun invoke(index: Int): Any? {
        return itemAt(i = index)
    }
}
