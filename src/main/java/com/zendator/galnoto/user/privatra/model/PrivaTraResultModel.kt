/*
 * Holds the state of a result screen for a privaTra bean and the actions on it. setIntent fills
 * the fields from the launching intent, so it must run before uid is read. clearPrivaTra calls the
 * clear API and, only on success, blanks six fields of the runtime user's privaTra and drops its
 * cached preference entry before it hands the response on. refreshSelf later replaces the bean
 * with the runtime store's preview copy.
 */
package com.zendator.galnoto.user.privatra.model

import android.content.Intent
import app.api.ClearPrivaTraResultApi
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType

class PrivaTraResultModel : BaseMvpModel() {

    /**
     * Written only here: by setIntent from the parcelable extra, or by refreshSelf. It stays null
     * when neither supplies a value.
     */
    var privaTraBean: PrivaTraBean? = null
        private set
    /**
     * Only setIntent can change it, and only when the extra holds a PrivaTraResultType.
     */
    var soulResultType: PrivaTraResultType = PrivaTraResultType.EDIT
        private set
    var entryType: PrivaTraEntryType? = null
    /**
     * Being lateinit, it throws UninitializedPropertyAccessException if read before setIntent
     * assigns it.
     */
    lateinit var uid: String
    var gender: Int = 0
    var inviteUid: String? = null
    var inviteGender: Int = 0

    /**
     * Missing extras fall back to defaults. uid and inviteUid become "" rather than null, gender
     * falls back to 0 but inviteGender to -1, and soulResultType stays EDIT unless the extra is a
     * PrivaTraResultType.
     */
    override fun setIntent(intent: Intent) {
        uid = intent.getStringExtra("user_id") ?: ""
        gender = intent.getIntExtra("user_gender", 0)
        privaTraBean = intent.getParcelableExtra("soul_test_data")
        (intent.getSerializableExtra("soul_test_result_type") as? PrivaTraResultType)
            ?.let { soulResultType = it }
        inviteUid = intent.getStringExtra("invite_user_id") ?: ""
        inviteGender = intent.getIntExtra("invite_user_gender", -1)
        entryType = intent.getSerializableExtra("soul_test_entry_type") as? PrivaTraEntryType
    }

    fun clearPrivaTra(httpListener: HttpCallback<String?>) {
        // Local state is cleared before the caller's listener runs, so the listener already sees
        // the cleared values. Errors pass through with their code and message unchanged.
        ClearPrivaTraResultApi(httpTag).request(object : HttpCallback<String?> {
            override fun onSuccess(data: String?) {
                // When the user has no privaTra, these safe calls do nothing.
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.preferChara = null
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.distribution = null
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.preferWay = null
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.relyType = null
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.ideal = null
                RuntimeRegistry.instance.runtimeStateReader.user.privaTra?.conflictDeal = null
                // Removing the cached entry means the cache no longer holds the result that was
                // just cleared in memory.
                PreferenceStoreProvider.getStore().remove(AppStateStore.privaTraCacheKey())

                httpListener.onSuccess(data)
            }

            override fun onError(code: Int, msg: String) {
                httpListener.onError(code, msg)
            }
        })
    }

    fun refreshSelf() {
        // The preview may be null, and then the bean becomes null.
        privaTraBean = RuntimeRegistry.instance.runtimeStateReader.user.previewPrivaTra
    }
}
