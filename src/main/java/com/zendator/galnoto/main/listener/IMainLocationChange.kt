/*
 * Carries no data, so any new location must be read elsewhere.
 */
package com.zendator.galnoto.main.listener

/**
 * 位置变化时的全局通知
 */
interface IMainLocationChange {
    fun changeLocation()
}
