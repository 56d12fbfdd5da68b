/*
 * Provides a mutable set of map entries whose final contains delegates to hasEntry, leaving
 * membership and removal to subclasses.
 */
package app.mapentry

/**
 * 以 Map.Entry 为元素的可变集合，成员判断和删除交给子类实现
 */
abstract class AbstractEntrySet<E : Map.Entry<*, *>> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        return hasEntry(element)
    }

    abstract fun hasEntry(element: Map.Entry<*, *>): Boolean

    abstract override fun remove(element: E): Boolean
}
