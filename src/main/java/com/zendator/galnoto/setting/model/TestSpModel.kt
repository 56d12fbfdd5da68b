/*
 * Lists known preference keys and reads and writes string-set values as comma-joined text.
 */
package com.zendator.galnoto.setting.model

import app.preferences.PreferenceStoreProvider
import app.settings.SpKeyDetailsProvider
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.setting.bean.SpKeyDetail

class TestSpModel : BaseAdapterArrayMvpModel<SpKeyDetail>() {

    private val spList: MutableList<SpKeyDetail>

    override fun getData(): MutableList<SpKeyDetail> = spList

    /**
     * The list is built once. getData returns this same mutable instance.
     */
    init {
        spList = SpKeyDetailsProvider.buildSpKeyDetails()

    }

    /**
     * A missing set yields an empty string. Values are sorted, so {b, a} shows as "a,b".
     */
    fun getStringSetContent(key: String): String {
        val sets = PreferenceStoreProvider.getStore().getStringSet(key)
        return (sets ?: emptySet()).sorted().joinToString(",")
    }

    fun updateStringSetContent(key: String, content: String) {
        // Comma separated values, trimmed, blanks dropped
        val sets = content.split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toSet()
        // For example, " a, ,b,a" stores {a, b}, and empty content stores an empty set.
        PreferenceStoreProvider.getStore().putStringSet(key, sets)
    }


}
