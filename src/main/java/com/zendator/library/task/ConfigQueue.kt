/*
 * Collects configuration tasks in a lazily created list, and on start hands those whose isMust is
 * true to the shared TaskExecutor. Every method locks on the queue object.
 */
package com.zendator.library.task

import com.zendator.library.task.config.ConfigTask
import executor.TaskExecutor
import java.util.LinkedList

class ConfigQueue {
    private var taskQueue: MutableList<ConfigTask>? = null

    /**
     * 添加任务
     * @param configTask: ConfigTask
     */
    @Synchronized
    fun add(configTask: ConfigTask) {
        if (taskQueue == null) {
            taskQueue = LinkedList()
        }
        taskQueue!!.add(configTask)
    }

    /**
     * 队列是否为空
     * return: Boolean
     */
    @Synchronized
    fun isEmpty(): Boolean {
        return taskQueue.isNullOrEmpty()
    }

    /**
     * 开始执行队列中的任务
     */
    @Synchronized
    fun start() {
        val queue = taskQueue
        if (queue.isNullOrEmpty()) return

        for (task in queue) {
            //必须执行的任务在这里添加到任务队列中
            if (task.isMust())
                TaskExecutor.getInstance().execute(task)
        }
        // Tasks whose isMust is false are dropped here as well, so a later start only sees tasks
        // added after this one.
        queue.clear()
    }
}
