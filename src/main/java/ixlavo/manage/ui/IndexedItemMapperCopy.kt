package ixlavo.manage.ui

// Applies the mapper to the list item at the given index.
class IndexedItemMapperCopy(private val mapper: (Any?) -> Any?, private val items: List<Any?>): (Any?) -> Any? { fun getItem(index: Int) = mapper(items[index]); override fun invoke(p1: Any?): Any? { val index = (p1 as Number).toInt(); return getItem(index) } }
