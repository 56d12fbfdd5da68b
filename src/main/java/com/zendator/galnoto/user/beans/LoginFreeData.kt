/*
 * Keeps login-free records in a map keyed by a hash of area code plus number, and mirrors the map
 * to a JSON file through JsonCacheStore. initAndLoad fills the map from that file once.
 * putLoginFree stores or deletes a record by its code, and removeFreeDataForUid deletes one by
 * uid; each rewrites the file asynchronously after a change. Lookups accept only records that pass
 * dataAvailable, and all map access holds lock.
 */
package com.zendator.galnoto.user.beans

import androidx.annotation.AnyThread
import app.crypto.HashUtil
import app.format.TimeFormatter
import chat.storage.JsonCacheStore
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.GalnoToApplication

class LoginFreeData : NotProguard {
    data class LoginFreeBean(
        /** 检验是否免登。*/
        val checkFree: Boolean?,
        /** 区号与号码的哈希值，用作缓存键。*/
        val code: String?,
        /** 刷新登录需要携带的参数。*/
        val refreshToken: String?,
        /** 用户uid。*/
        var uid: String?,
        /** 缓存数据的时间。*/
        var time: Long?
    ) : NotProguard

    /**
     * Monitor that guards loginFreeMap; because it is public, outside code can hold it too.
     */
    val lock = Any()

    /** 免登数据缓存。*/
    private var loginFreeMap: MutableMap<String, LoginFreeBean>? = null

    /** 判断免登录数据是否可用。*/
    private fun dataAvailable(loginFree: LoginFreeBean): Boolean {
        // A record counts only with a non-empty uid and refreshToken, checkFree true and a stored
        // time; the outcome then is whatever TimeFormatter.isExpired reports for that time and the
        // 604800000 ms span.
        if (loginFree.uid.isNullOrEmpty() ||
            loginFree.checkFree != true ||
            loginFree.refreshToken.isNullOrEmpty() ||
            loginFree.time == null
        ) {
            return false
        }
        if (TimeFormatter.isExpired(loginFree.time!!, 604800000L)) {
            return true
        }
        return false
    }

    fun hasFreeAvailableData(): Boolean {
        synchronized(lock) {
            // Before any load the map is null, so this returns false.
            val data = loginFreeMap?.values?.firstOrNull {
                dataAvailable(it)
            }
            return data != null
        }
    }

    fun getFreeForCode(countryCode: String, number: String): LoginFreeBean? {
        // Builds the same key as LoginFreeBean.code; for example, area code "86" and number "123"
        // hash the string "86123".
        val md5 = HashUtil.md5("${countryCode}${number}")
        synchronized(lock) {
            val map = loginFreeMap ?: return null
            for ((key, loginFree) in map) {
                if (key == md5 && dataAvailable(loginFree)) {
                    return loginFree
                }
            }
        }
        return null
    }

    @AnyThread
    fun initAndLoad() {
        if (loginFreeMap == null) {
            synchronized(lock) {
                // The check is repeated under the lock so that racing threads load only once, and
                // because the empty map is set first, a failed or missing read is not retried.
                if (loginFreeMap != null) return
                loginFreeMap = mutableMapOf()
                try {
                    // 从硬盘缓存中获取对象。
                    val map = JsonCacheStore.readObject(
                        GalnoToApplication.instance.fileBrowser.getLoginFreePath(),
                        MutableMap::class.java
                    ) ?: return

                    for ((key, value) in map) {
                        // The raw map holds each entry as a JSON object, which Gson turns back into
                        // a LoginFreeBean. Entries whose key is not a String or whose value is not an
                        // object are dropped.
                        if (key is String && value is JSONObject) {
                            loginFreeMap!![key] = Gson().fromJson(value.toJSONString(), LoginFreeBean::class.java)
                        }
                    }
                } catch (error: Exception) {
                    // On a read or parse error the map keeps any entries copied so far.
                    return
                }
            }
        }
    }

    /** 删除指定uid的免登信息。*/
    fun removeFreeDataForUid(uid: String) {
        synchronized(lock) {
            val map = loginFreeMap ?: return
            for ((key, loginFree) in map) {
                if (loginFree.uid == uid) {
                    // Returning right after the removal stops iteration over a changed map, and
                    // only the first record with this uid is removed.
                    loginFreeMap?.remove(key)
                    JsonCacheStore.writeAsync(GalnoToApplication.instance.fileBrowser.getLoginFreePath(), map)
                    return
                }
            }
        }
    }

    /** 添加或者删除免登信息。*/
    @AnyThread
    fun putLoginFree(loginFreeBean: LoginFreeBean) {
        if (loginFreeBean.code.isNullOrEmpty()) {
            return
        }

        // Ensures the map exists before the non-null assertions below.
        this.initAndLoad()
        val key = loginFreeBean.code!!
        // Only a record with checkFree true and a refreshToken is stored; anything else deletes
        // the entry under its code and writes the file only if an entry existed.
        if (loginFreeBean.checkFree == true &&
            !loginFreeBean.refreshToken.isNullOrEmpty()
        ) {
            // 有效的免登录信息。
            synchronized(lock) {
                loginFreeMap!![key] = loginFreeBean
            }
            // 写入硬盘缓存。
            JsonCacheStore.writeAsync(GalnoToApplication.instance.fileBrowser.getLoginFreePath(), loginFreeMap!!)
        } else {
            synchronized(lock) {
                if (loginFreeMap!!.containsKey(key)) {
                    loginFreeMap!!.remove(key)
                    // 写入硬盘缓存。
                    JsonCacheStore.writeAsync(GalnoToApplication.instance.fileBrowser.getLoginFreePath(), loginFreeMap!!)
                }
            }
        }
    }
}
