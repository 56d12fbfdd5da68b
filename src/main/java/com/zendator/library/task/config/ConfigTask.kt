/*
 * Base for configuration jobs run as Runnables. run marks the task executing and calls the
 * subclass's execute, which reports back through setExecuteStatusFinish or setExecuteStatusError.
 * Those set the final status and notify the listener if one is set.
 */
package com.zendator.library.task.config

import com.zendator.library.task.listener.LoadFinishListener

abstract class ConfigTask: Runnable {
    companion object {
        /**
         * These are the values of executeStatus: run moves it from 0 to 1, and the two setters
         * then move it to 2 or 3.
         */
        const val UN_EXECUTED = 0       //未执行
        const val EXECUTING = 1         //执行中
        const val EXECUTE_FINISH = 2    //执行完毕
        const val EXECUTE_ERROR = 3     //执行出错
    }

    //执行状态,默认未执行
    var executeStatus = UN_EXECUTED

    var loadFinishListener: LoadFinishListener?=null

    //是否必须执行
    abstract fun isMust(): Boolean

    override fun run() {
        executeStatus = EXECUTING
        execute()
    }

    abstract fun execute()

    //公开接口，需要传递执行结果，必须利用以下两个方法

    /**
     * 配置执行完成
     */
    fun setExecuteStatusFinish() {
        executeStatus = EXECUTE_FINISH
        if (loadFinishListener != null) {
            (loadFinishListener as LoadFinishListener).loadSuccess()
        }
    }

    /**
     * 配置执行失败
     */
    fun setExecuteStatusError(msg:String?) {
        executeStatus = EXECUTE_ERROR
        if (loadFinishListener != null) {
            (loadFinishListener as LoadFinishListener).loadFail(msg)
        }
    }
}
