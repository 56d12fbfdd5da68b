/*
 * Wraps a galnoto StatusMsgSingleDispatcher so core code can reach it as `raw` through
 * StatusMsgSingleDispatcherFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.StatusMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.StatusMsgSingleDispatcher

internal data class StatusMsgSingleDispatcherBridge(
    override val raw: StatusMsgSingleDispatcher
) : StatusMsgSingleDispatcherFacade
