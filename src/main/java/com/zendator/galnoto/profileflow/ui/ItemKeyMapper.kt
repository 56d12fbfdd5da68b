package com.zendator.galnoto.profileflow.ui

/**
 * 按索引取出列表项，再交给 keySelector 映射。
 *
 * @param keySelector 列表项映射函数
 * @param items 数据列表（用于索引取值）
 */
internal class ItemKeyMapper(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = keySelector(items[index])
}
