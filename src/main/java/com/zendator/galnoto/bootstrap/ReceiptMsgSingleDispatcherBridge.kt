/*
 * Wraps a galnoto ReceiptMsgSingleDispatcher so core code can reach it as `raw` through
 * ReceiptMsgSingleDispatcherFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.ReceiptMsgSingleDispatcherFacade
import com.zendator.galnoto.im.single.ReceiptMsgSingleDispatcher

internal data class ReceiptMsgSingleDispatcherBridge(
    override val raw: ReceiptMsgSingleDispatcher
) : ReceiptMsgSingleDispatcherFacade
