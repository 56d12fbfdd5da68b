/*
 * Merges server-side URL info into the local URL lists of messages after a URL check request
 * succeeds, then redraws and stores the result. For each message, a local entry without a risk
 * level is replaced by the first server entry with the same URL text. Messages that hold a single
 * URL get a list-item refresh with the "message_url_info" payload. The messages are then fetched
 * by uuid on a TaskExecutor thread, and their URL info is saved into the stored NIM messages. A
 * failed request changes nothing.
 */
package com.zendator.galnoto.message.presenter.abs

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.beans.message.IShsMessageUrl
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.netease.NimMessageConverter
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.message.beans.MessageUrlInfoListBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import executor.TaskExecutor

class CheckMessageUrlListener(
    private val messageUrls: MutableList<IShsMessageUrl>,
    private val presenter: AbsMessagePresenter
) : HttpListener<MessageUrlInfoListBean?> {
    override fun requestSuccess(t: MessageUrlInfoListBean?) {
        if (t == null) return
        val serverUrlList = t.urlInfos
        if (serverUrlList.isNullOrEmpty()) return
        for (iShsMessageUrl in messageUrls) {
            val localUrls = iShsMessageUrl.urlInfoList
            if (localUrls.isNullOrEmpty()) continue
            for ((index, localUrl) in localUrls.withIndex()) {
                // Only entries that have no risk level yet and a non-empty url are matched; server
                // entries that are null or have an empty url are skipped.
                if (localUrl.riskLevel == null && localUrl.url.isNotEmpty()) {
                    for (serverUrl in serverUrlList) {
                        val serverUrlText = serverUrl?.url
                        if (serverUrlText.isNullOrEmpty()) continue
                        if (serverUrl!!.url == localUrl.url) {
                            // Replacing the entry by index keeps the local order, and the break
                            // takes the first match, so later server entries with the same url are
                            // not used.
                            iShsMessageUrl.urlInfoList?.set(index, serverUrl)
                            break
                        }
                    }
                }
            }
            // Only messages with exactly one URL entry are redrawn here.
            if (iShsMessageUrl.urlInfoList!!.size == 1) {
                val messageIndex =
                    presenter.model.data.shsMessageList.indexOf(iShsMessageUrl as ShsMessage)
                // The range check means a message that is no longer in the list (indexOf gives
                // -1), or that lies beyond the decorator's item count, is not notified.
                if (messageIndex in 0 until presenter.messageDecorator.getItemCount()) {
                    presenter.messageDecorator.notifyItemChanged(messageIndex, "message_url_info")
                }
            }
        }

        if (messageUrls.isNotEmpty()) {
            // save the url info to the stored messages
            TaskExecutor.getInstance().execute {
                // All uuids go into one list, so the stored messages come back from a single
                // blocking query that runs off the calling thread.
                val uuidList: MutableList<String> = ArrayList()
                for (iShsMessageUrl in messageUrls) {
                    uuidList.add((iShsMessageUrl as ShsMessage).uuid)
                }
                val msgService: MsgService =
                    NIMClient.getService(MsgService::class.java)!!
                val messages: MutableList<IMMessage> =
                    msgService.queryMessageListByUuidBlock(uuidList)!!
                for (imMessage in messages) {
                    for (iShsMessageUrl in messageUrls) {
                        if (imMessage.uuid == (iShsMessageUrl as ShsMessage).uuid) {
                            NimMessageConverter.saveShsMessageUrlInfo(imMessage, iShsMessageUrl)
                            // This removes the matched entry from messageUrls, the same list that
                            // was passed in, so later stored messages are checked against fewer
                            // candidates; the break that follows stops iteration over the changed
                            // list.
                            messageUrls.remove(iShsMessageUrl)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun requestFailed(code: Int, message: String) {
    }
}
