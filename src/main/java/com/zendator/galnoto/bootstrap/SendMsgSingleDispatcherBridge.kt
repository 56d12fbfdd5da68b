/*
 * Wraps a SendMsgSingleDispatcher so core code can reach it as `raw` through
 * SendMsgSingleDispatcherFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.SendMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.SendMsgSingleDispatcher

internal data class SendMsgSingleDispatcherBridge(
    override val raw: SendMsgSingleDispatcher
) : SendMsgSingleDispatcherFacade
