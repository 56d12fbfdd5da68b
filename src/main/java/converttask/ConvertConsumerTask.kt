/*
 * Runs consume once; an InterruptedException ends run after setting again the interrupt flag that
 * catching it cleared.
 */
package converttask

/**
 * 隐形消息转换消费任务：在线程上执行 consume，线程被中断时结束
 */
abstract class ConvertConsumerTask : Runnable {
    abstract fun consume()

    override fun run() {
        try {
            consume()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
