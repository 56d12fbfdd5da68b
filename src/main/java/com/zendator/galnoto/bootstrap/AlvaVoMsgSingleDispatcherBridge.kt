/*
 * Wraps a galnoto AlvaVoMsgSingleDispatcher so core code can reach it as `raw` through
 * AlvaVoMsgSingleDispatcherFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.AlvaVoMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.AlvaVoMsgSingleDispatcher

internal data class AlvaVoMsgSingleDispatcherBridge(
    override val raw: AlvaVoMsgSingleDispatcher
) : AlvaVoMsgSingleDispatcherFacade
