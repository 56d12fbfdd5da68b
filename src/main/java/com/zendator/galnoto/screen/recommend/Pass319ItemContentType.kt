package com.zendator.galnoto.screen.recommend

private class Pass319ItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    // Rows share no content type; the item is only looked up.
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here, as in the key and span adapters.
        items[index]
        return null
    }
}
