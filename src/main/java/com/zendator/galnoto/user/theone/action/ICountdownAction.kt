/*
 * Single-method contract; TheOneTabFragment implements setTargetTime by starting its countdown.
 */
package com.zendator.galnoto.user.theone.action

interface ICountdownAction {

    fun setTargetTime()
}
