/*
 * Callback interface through which an implementer receives a single integer result code.
 */
package com.zendator.framework.image.loader

interface OnImageLoaderListener {
    fun result(code: Int)
}
