/*
 * Contract for dispatchers whose work begins only once start is called.
 */
package com.zendator.galnoto.im

interface IMsgDispatcher {
    fun start()
}
