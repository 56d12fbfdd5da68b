/*
 * Request callbacks that message presenters use for their SDK and HTTP calls. They cover a
 * cancelled match, audio-reply sends, sticker re-lookup, link-info resolution and message lookup.
 * Inner classes reach the presenter's view, model and adapter; MessageQueryCallback is nested and
 * works only with the ChatView it is given. Every failure and error method has an empty body, so
 * failed requests change nothing.
 */
package com.zendator.galnoto.message.presenter.abs

import app.cancel.CancelPresenter
import com.zendator.galnoto.base.feature.report.CancelMatchParams
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.netease.NetEaseMessageConverter
import com.zendator.galnoto.message.beans.MessageUrlInfoListBean
import com.zendator.galnoto.message.model.MessageModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import executor.BackgroundExecutor
import app.player.PlayerView
import chat.scope.UrlInfoHolder
import app.chat.view.ChatView

/**
 * An abstract presenter that collects the chat, contacts, report, audio and sending contracts in
 * one type. The callback classes below depend on its view, model and adapter.
 */
internal abstract class AbsMessagePresenter : ContactsContract.ContactsPresenter(), SelfReportContract.ReportPresenter, ChatContract.ChatPresenter, SelfChatContract.SelfChatPresenter, MessageAudioController, MessageController, MessageSender, MessageRecorder, AudioPlayerController, AudioPlayerEventListener, MessageIncomingController {

    /**
     * A cancelled match is reported as a peer-info change, with "" when the params carry no chat
     * session id.
     */
    inner class CancelMatchCallback(playerView: PlayerView, chatView: ChatView, model: MessageModel) :
        CancelPresenter.CancelProxy(playerView, chatView, model) {

        override fun onCancelled(params: CancelMatchParams) {
            onPeerInfoChanged(params.chatSessionId() ?: "", params.sid)
        }
    }

    /**
     * The audio reply is sent only after the request succeeds; a failure drops it.
     */
    inner class AudioReplyCallback(private val audioReplyMessage: ShsMessageReplyAudio, private val message: IMMessage) :
        RequestCallback<Void?> {

        override fun onSuccess(param: Void?) {
            sendAudioReplyMessage(audioReplyMessage, message)
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    /**
     * Uses the first returned message and requires it to have a uuid. Non-GIF stickers only get
     * their status refreshed. GIF stickers and any other message are handed to the view to resend
     * under that uuid.
     */
    inner class StickerCallback(private val message: ShsMessage) : RequestCallback<List<IMMessage>?> {
        override fun onSuccess(param: List<IMMessage>?) {
            if (param != null) {
                val `val`: IMMessage? = param.getOrNull(0)
                if (`val` == null || `val`.uuid.isNullOrEmpty()) {
                    return
                }
                val installedMessage = param[0]
                // Non-GIF stickers only refresh their status; everything else is resent
                if (message is ShsMessageSticker && message.imageType?.lowercase() != "gif") {
                    (view as ChatView?)?.showMessageStatus(installedMessage)
                    return
                }
                (view as ChatView?)?.resendMessage(installedMessage, param[0].uuid!!)
            }
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable) {
        }

    }

    /**
     * The response is cast to MessageUrlInfoListBean and applied to the holders given at
     * construction.
     */
    inner class UrlInfoCallback(private val messages: MutableList<UrlInfoHolder>) : HttpCallback<Any?> {
        override fun onSuccess(param: Any?) {
            val messageUrlInfoListBean = param as MessageUrlInfoListBean?
            applyUrlInfos(messageUrlInfoListBean)
        }

        override fun onError(code: Int, msg: String) {
        }

        /**
         * An entry is replaced only when it has no risk level yet and its url is not empty; the
         * first server entry with the same url wins. Rows are refreshed only for holders with
         * exactly one url. Matched holders are then removed from messages while the results are
         * persisted, so the list passed in is changed.
         */
        fun applyUrlInfos(urlInfos: MessageUrlInfoListBean?) {
            val datas = urlInfos?.urlInfos
            if (datas == null || datas.isEmpty()) {
                return
            }
            for (urlInfoHolder in messages) {
                val urlInfoList = urlInfoHolder.urlInfoList ?: continue
                if (urlInfoList.isEmpty()) {
                    continue
                }
                for (index in urlInfoList.indices) {
                    val urlInfo = urlInfoList[index]
                    if (urlInfo.riskLevel != null || urlInfo.url.isEmpty()) {
                        continue
                    }
                    for (temp in urlInfos!!.urlInfos!!) {
                        if (temp?.url.isNullOrEmpty()) {
                            continue
                        }
                        if (temp!!.url == urlInfo.url) {
                            urlInfoHolder.urlInfoList!![index] = temp
                            break
                        }
                    }
                }
                if (urlInfoHolder.urlInfoList!!.size == 1) {
                    val index =
                        model.data.shsMessageList.indexOf(urlInfoHolder as ShsMessage)
                    // The index must also be inside the adapter's item count before the row is
                    // refreshed.
                    if (index >= 0 && index < adapter.itemCount) {
                        adapter.notifyItemChanged(index,
                            "message_url_info")
                    }
                }
            }
            if (messages.isNotEmpty()) {
                // Persist the resolved url infos into the stored NetEase messages
                BackgroundExecutor.getInstance().execute {
                    val contents: MutableList<String> = ArrayList()
                    for (message in messages) {
                        contents.add((message as ShsMessage).uuid)
                    }
                    val neteaseMessages = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(contents)
                    for (neteaseMessage in neteaseMessages) {
                        for (message in messages) {
                            if (neteaseMessage.uuid == (message as ShsMessage).uuid) {
                                NetEaseMessageConverter.saveUrlInfo(neteaseMessage, message)
                                messages.remove(message)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the first returned message as incoming. It does nothing when the list is empty or that
     * message has no uuid.
     */
    class MessageQueryCallback(private val chatView: ChatView) : RequestCallback<List<IMMessage>?> {
        override fun onSuccess(param: List<IMMessage>?) {
            if (param != null) {
                val imessage: IMMessage? = param.getOrNull(0)
                if (imessage == null || imessage.uuid.isNullOrEmpty()) {
                    return
                }
                chatView.showIncomingMessage(param[0], param[0].uuid!!)
            }
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable) {
        }
    }
}
