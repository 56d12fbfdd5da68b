/*
 * Wraps a ReceiveMsgSingleDispatcher as the facade's `raw`, and two bridges are equal only when
 * their wrapped dispatchers are equal.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.ReceiveMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.ReceiveMsgSingleDispatcher

internal data class ReceiveMsgSingleDispatcherBridge(
    override val raw: ReceiveMsgSingleDispatcher
) : ReceiveMsgSingleDispatcherFacade
