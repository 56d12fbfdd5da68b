/*
 * Declares a single action, shall(), that implementers run.
 */
package com.zendator.library.shall

interface IShallAction {
    fun shall()
}
