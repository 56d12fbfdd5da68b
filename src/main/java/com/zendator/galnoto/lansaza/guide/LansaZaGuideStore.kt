/*
 * Keeps a per-account boolean flag whose first read returns true and sets it, so later reads
 * return false.
 */
package com.zendator.galnoto.lansaza.guide

import app.crypto.HashUtil as Md5Util
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices

/** 按 userId 写首次进入标记。 */
object LansaZaGuideStore {
    private const val KEY_CHAT_ENTERED = "AI_BESTIE_CHAT_ENTERED"

    private fun accountKey(suffix: String): String =
        "${Md5Util.md5(AccountRuntimeServices.reader.userId())}_$suffix"

    /** true = 首次进入；并写入标记。 */
    fun consumeFirstChatEntry(): Boolean {
        val key = accountKey(KEY_CHAT_ENTERED)
        // A missing key reads as false, so an account with no stored flag counts as a first entry.
        if (PreferenceServices.store.getBoolean(key, false)) return false
        PreferenceServices.store.put(key, true)
        return true
    }
}
