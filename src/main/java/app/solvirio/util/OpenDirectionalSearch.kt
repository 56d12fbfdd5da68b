package app.solvirio.util

import com.zendator.galnoto.base.mvi.MviEvent

/**
 * 打开定向搜索事件
 *
 */
data object OpenDirectionalSearch : MviEvent
