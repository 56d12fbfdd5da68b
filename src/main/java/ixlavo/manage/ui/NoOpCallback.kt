/*
 * Shared callback that ignores its argument and always returns null.
 */
package ixlavo.manage.ui

object NoOpCallback: (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
