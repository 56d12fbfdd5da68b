/*
 * Session action contract that adds a single contentFullShow callback to IShallAction.
 */
package com.zendator.galnoto.message.listener

import com.zendator.library.shall.IShallAction

interface ISessionAction : IShallAction {
    fun contentFullShow()
}
