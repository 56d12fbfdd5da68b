package com.zendator.library.shall

/**
 * AbsShallController implements this, so every controller must supply both callbacks.
 */
interface IShallListener {

    /**
     * 返回这一次要执行的指令; null when there is none to run now
     */
    fun shallCommentReady(): ShallCommend?

    fun shallCommentFinish(handled: Boolean)
}
