/*
 * Base for a runnable task: run marks it as running and calls execute, and the subclass later
 * calls finish or fail. Those record the end state and notify the LoginCallback if one is set.
 */
package async.task

import callback.LoginCallback

/**
 * 单个异步任务封装
 */
abstract class ConfigTask : Runnable {
    companion object {
        private const val INIT = 0
        private const val RUNNING = 1
        private const val SUCCESS = 2
        private const val FAILURE = 3
    }

    private var state = INIT // 默认初始状态

    /** 任务条件是否满足 */
    abstract val isReady: Boolean

    /** 任务执行逻辑体 */
    abstract fun execute()

    /**
     * run does not check isReady itself.
     */
    override fun run() {
        state = RUNNING
        execute()
    }

    /** 完成时回调，通知监听器 */
    fun finish() {
        state = SUCCESS
        listener?.onSuccess()
    }

    /** 失败回调 */
    fun fail(msg: String?) {
        state = FAILURE
        listener?.onFailure(msg)
    }

    /** 设置状态监听器 */
    private var listener: LoginCallback? = null
    fun setListener(listener: LoginCallback?) {
        this.listener = listener
    }
}
