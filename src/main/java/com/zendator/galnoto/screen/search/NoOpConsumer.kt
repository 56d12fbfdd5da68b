/*
 * Function object that ignores its argument and always returns null.
 */
package com.zendator.galnoto.screen.search

private object NoOpConsumer : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
