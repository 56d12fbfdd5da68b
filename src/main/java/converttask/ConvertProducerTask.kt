/*
 * run calls convertProduct once; on InterruptedException it restores the cleared interrupt flag
 * and returns, and other exceptions pass through.
 */
package converttask

/**
 * 隐形消息转换生产任务：在线程上执行 convertProduct，线程被中断时结束
 */
abstract class ConvertProducerTask : Runnable {
    abstract fun convertProduct()

    override fun run() {
        try {
            convertProduct()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
