/*
 * Collects config tasks in a list created on first enqueue, and on flush hands each ready task to
 * the shared background executor. All three members lock the same instance, so enqueue and flush
 * never interleave.
 */
package app.config

import executor.BackgroundExecutor
import async.task.ConfigTask
import java.util.LinkedList

class ConfigTaskQueue {
    private var tasks: MutableList<ConfigTask>? = null

    @Synchronized
    fun enqueue(configTask: ConfigTask) {
        if (tasks == null) {
            tasks = LinkedList()
        }
        tasks!!.add(configTask)
    }

    @get:Synchronized
    val isEmpty: Boolean
        get() = tasks == null || tasks!!.isEmpty()

    @Synchronized
    fun flush() {
        if (tasks != null && !tasks!!.isEmpty()) {
            for (task in tasks!!) {
                if (task.isReady) {
                    BackgroundExecutor.getInstance().submit(task)
                }
            }
            // Clears every queued task, so a task that was not ready at flush time is dropped and
            // not kept for the next flush.
            tasks!!.clear()
        }
    }
}
