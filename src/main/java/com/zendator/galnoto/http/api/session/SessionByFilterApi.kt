/*
 * Posts a filter code and an optional timeline and returns a MessageListBean whose sessions carry
 * local drafts. After parsing the reply it looks up a draft for each entry that has a user uid,
 * through ShsMessageDraftProvider and the application database, and stores it on that entry's
 * session. Only then is the bean posted to the listener through myHandler. The database reads run
 * on the request thread, one query per entry.
 */
package com.zendator.galnoto.http.api.session

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.google.gson.Gson
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.extension.tryPut
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.db.provider.ShsMessageDraftProvider
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 按筛选条件查询会话消息列表
 *
 */
class SessionByFilterApi(tag: String, val filter: Int = 0, val timeline: Long?) :
    BaseRefreshTokenApi<MessageListBean>(tag) {

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody.put("filter", filter)
        jsonBody.tryPut("timeline", timeline)
        return jsonBody
    }

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/getmsgbyfilter"
    }

    override fun onThreadRequestSuccess(data: String) {
        val bean: MessageListBean? = if (data.isNotEmpty()) Gson().fromJson<MessageListBean>(
            data,
            MessageListBean::class.java
        ) else null

        // 查询草稿
        if (bean?.data?.isNotEmpty() == true) {
            // Entries with no user or uid keep whatever session draft the server sent; a
            // SQLiteException on one entry is logged and the loop goes on with the next.
            bean.data!!.forEach { content ->
                content.user?.uid?.let {
                    try {
                        val shsMessageDraftProvider: ShsMessageDraftProvider =
                            ShsMessageDraftProvider.getShsMessageDraftProvider

                        val db: SQLiteDatabase = GalnoToApplication.getInstance().database

                        val draft = shsMessageDraftProvider.queryDraft(db, it)
                        content.session.draft = draft
                    } catch (e: SQLiteException) {
                        Logger.e("db_insert", "query : \n", e)
                    }
                }
            }
        }

        // bean is null when the reply is empty, and the listener receives that null.
        myHandler.post { httpListener?.run { requestSuccess(bean) } }
    }
}
