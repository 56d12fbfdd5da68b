/*
 * Runs the subclass's work once; an InterruptedException ends it and re-sets the thread's
 * interrupt flag.
 */
package sendtask

/**
 * 隐形消息发送任务：在线程上执行 notificationConsume，线程被中断时结束
 */
abstract class ConsumerTask : Runnable {
    abstract fun notificationConsume()

    override fun run() {
        try {
            notificationConsume()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
