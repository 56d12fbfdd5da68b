/*
 * Fetches message content for one friend or one group and parses the JSON into a MessageListBean.
 * It then fills the first item's session draft from the local database and posts that first item,
 * or null, to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import android.database.sqlite.SQLiteException
import com.google.gson.Gson
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.tryPut
import com.zendator.shared.data.message.MessageContent
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.db.provider.ShsMessageDraftProvider
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

internal class SessionOnlyApi(tag: String, private val uid:String?, private val groupId: String?) : BaseRefreshTokenApi<MessageContent>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // Query by friend id when one is given, otherwise by group
        if(uid.isNullOrBlank()){
            body.tryPut("groupId", groupId)
        } else{
            // A non-blank uid wins even when groupId is also set; it is sent as a one-element list
            // together with status 4.
            body["tidList"] = listOf(uid)
            body["status"] = 4
        }
        return body
    }

    override fun getUrl() = "https://api.example/aos/v2/getmsgbytid"
    override fun onThreadRequestSuccess(data: String) {
        // An empty response gives a null bean, so the draft lookup is skipped and null is posted.
        val listBean =     if (data.isNotEmpty()) {
            Gson().fromJson(data, MessageListBean::class.java)
        }else null
        if(listBean?.data?.isNotEmpty() == true){
            listBean.data!![0].chatSessionId()?.let { sessionId ->
                try {
                    listBean.data!![0].session.draft = ShsMessageDraftProvider.getShsMessageDraftProvider
                        .queryDraft(GalnoToApplication.getInstance().database, sessionId)
                }catch (e: SQLiteException){
                    Logger.e("db_insert","query : \n",e)
                }
            }
        }
        myHandler.post { httpListener?.requestSuccess(listBean?.data?.getOrNull(0)) }
    }
}
