/*
 * Has one method with no arguments, so the callback signals timing only.
 */
package com.zendator.galnoto.main.listener

interface LoadListener {
    // 当有一部分数据加载完成的时候，告诉外层
    fun loadDataFinish()
}
