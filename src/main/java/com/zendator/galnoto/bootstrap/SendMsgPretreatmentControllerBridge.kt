/*
 * Wraps a SendMsgPretreatmentController so core code can reach it as `raw` through
 * SendMsgPretreatmentControllerFacade.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.im.SendMsgPretreatmentControllerFacade
import com.zendator.galnoto.im.send.SendMsgPretreatmentController

internal data class SendMsgPretreatmentControllerBridge(
    override val raw: SendMsgPretreatmentController
) : SendMsgPretreatmentControllerFacade
