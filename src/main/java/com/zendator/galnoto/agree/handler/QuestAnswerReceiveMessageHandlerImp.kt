package com.zendator.galnoto.agree.handler

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred

import agree.qa.QuestAnswerPresenter
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.receive.hanlder.MsgReceiveBypassListener

import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class QuestAnswerReceiveMessageHandlerImp
/**
 * Instantiates a new quest answer receive message handler imp.
 *
 * @param presenter the presenter
 * @param sessionKey the session key
 */(
    presenter: QuestAnswerPresenter,
    unique: String,
    sessionKey: String
) :
    MsgReceiveBypassListener(unique, sessionKey) {
    // Held weakly so this listener does not keep the presenter alive; once the presenter is
    // collected, received messages are silently dropped.
    private val weakReference: WeakReference<QuestAnswerPresenter> = WeakReference<QuestAnswerPresenter>(presenter)


    @WorkerThread
    override fun onMessagesReceived(messages: List<ShsMessage>) {
        weakReference.get()?.sendMessagesToHandler(messages)
    }
}
