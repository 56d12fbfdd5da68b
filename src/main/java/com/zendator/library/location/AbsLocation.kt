/*
 * Base for location engines: a one-shot lookup reported to an observer, plus teardown.
 */
package com.zendator.library.location

abstract class AbsLocation {
    abstract fun destroy()

    /**
     * 获取本地存留的定位信息，如果没有则根据系统服务定位一次
     */
    abstract fun locationOnce(locationObserver: LocationObserver): Boolean
}
