/*
 * Test helpers for a debug list screen. MyHandler forwards an APP_UPDATE message's CheckUpdateBean
 * to the view. sign builds a sample request map and logs the signature that getAccessSign computes
 * for it. That signature sorts the keys, writes each key and its JSON-encoded value as one line,
 * appends the token, and hashes the text with HashUtil.stringToMD5.
 */
package com.zendator.galnoto.setting.presenter

import app.crypto.HashUtil as Md5Util

import android.os.Message
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.alibaba.fastjson.JSON
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.setting.model.TestListModel
import com.zendator.galnoto.setting.view.ITestListView
import com.zendator.galnoto.user.beans.CheckUpdateBean

import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList

@StabilityInferred(parameters = 1)
class TestListPresenter(baseView: IBaseView, iView: ITestListView) : BaseMvpPresenter<TestListModel, ITestListView>(baseView, iView, TestListModel()){
    private val handler = MyHandler(this)
    @StabilityInferred(parameters = 1)
    class MyHandler(testListPresenter: TestListPresenter) : UiHandler<TestListPresenter>(testListPresenter) {
        override fun handleMessage(msg: Message) {
            val wRef = getWRef()
            if(msg.what == APP_UPDATE){
                // Any other obj, including null, reaches update as null.
                if(msg.obj is CheckUpdateBean){
                    wRef!!.iView?.update(msg.obj as CheckUpdateBean)
                }else{
                    wRef!!.iView?.update(null)
                }
            }
        }
    }


    private fun getAccessSign(queryMap: Map<String, Any?>, accessToke: String): String {
        // An empty map yields an empty signature, and the token is never hashed.
        if (queryMap.isEmpty()) {
            return ""
        }
        val keys: List<String> =  LinkedList(queryMap.keys);
        // Sorting makes the signature independent of insertion order, so maps with the same
        // entries give the same hash.
        Collections.sort(keys); //按字符串升序排列
        val stringBuilder = StringBuilder()
        for (key in keys) {
            // E.g. height 168 gives the line "height 168"; arrays become JSON lists on one line.
            stringBuilder.append(key).append(" ").append(JSON.toJSONString(queryMap[key])).append("\n")
        }
        Logger.d("test_sign","test sign data : $stringBuilder")
        // An empty token adds nothing, so the hash then covers only the key lines.
        if (!TextUtils.isEmpty(accessToke)) {
            stringBuilder.append(accessToke)
        }
        return Md5Util.stringToMD5(stringBuilder.toString())
    }

    fun sign(){
        val map = LinkedHashMap<String, Any?>()
        map["accessId"] = "YOUR_ACCESS_ID"
        map["accessTime"] = 1588768386557L
        map["answer"] = arrayOf(
            "听歌",
            "追两个喜欢的小说",
            "数独加消灭星星",
            "聊天",
            "",
            ""
        )
        map["education"] = arrayOf(
            "遵义医科大学珠海校区"
        )
        map["region"] = arrayOf(
            "贵州",
            "六盘水"
        )
        map["employer"] = "遵义医科大学珠海校区"
        map["birthday"] = "1999-03-20"
        map["occupation"] = "学生"
        map["height"] = 168
        // The accessSign entry is added after signing, so it is not part of its own hash.
        map["accessSign"] = getAccessSign(map, "fdsfdsfsdfdsffdsfdsf")

        Logger.d("test_sign","test sign result : $map")
    }

    companion object{
        const val APP_UPDATE = 0x01
    }
}
