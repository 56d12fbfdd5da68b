/*
 * Wraps a galnoto RevokeMsgSingleDispatcher so core code can reach it as `raw` through
 * RevokeMsgSingleDispatcherFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.RevokeMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.RevokeMsgSingleDispatcher

internal data class RevokeMsgSingleDispatcherBridge(
    override val raw: RevokeMsgSingleDispatcher
) : RevokeMsgSingleDispatcherFacade
