/*
 * Generic one-way sender: send takes a message of type T and returns nothing.
 */
package com.zendator.core.im

interface IMsgSend<T> {
    fun send(message: T): Unit
}
