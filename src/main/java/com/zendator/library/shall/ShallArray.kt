/*
 * Holds commands as a first-in queue: firstCommend peeks at the head and commendFinish removes it,
 * and both return quietly when the list is empty.
 */
package com.zendator.library.shall

class ShallArray {


    val list: MutableList<ShallCommend> = ArrayList()


    fun commendFinish() {
        if (list.isNotEmpty()) {
            list.removeAt(0)
        }
    }

    fun firstCommend(): ShallCommend? {
        return if (list.isNotEmpty()) {
            list.first()
        } else null
    }

    /**
     * 清空队列
     */
    fun reset() {
        if (list.isNotEmpty()) {
            list.clear()
        }
    }
}
