/*
 * Callbacks for location enablement, jumping to system location settings, and showing the
 * permission prompt.
 */
package com.zendator.galnoto.main.controller

interface PermissionControllerListener {
    fun locationEnable(enable:Boolean)
    fun onJumpSystemLocationSetting()
    fun permissionShowed()
}
