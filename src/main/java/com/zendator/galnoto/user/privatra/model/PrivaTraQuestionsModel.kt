/*
 * Prepares the answer-taking state for a personality test and posts the finished answers.
 * Construction loads the question resource without its "mbti" question and, when the user has no
 * preview result, restores a locally saved draft. setIntent adds session, peer and entry details.
 * setPrivaTra sends privaTra and, on success, makes it the user's current result and clears the
 * draft.
 */
package com.zendator.galnoto.user.privatra.model

import android.content.Intent

import com.google.gson.Gson
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource

import app.api.PrivaTraResultApi
import app.preferences.PreferenceStoreProvider
import lorrario.MbtiHelper

class PrivaTraQuestionsModel : BaseMvpModel() {
    val privaTraResource: PrivaTraResource
    var privaTra: PrivaTraBean = PrivaTraBean()
    var sid: String? = null
    var peerBean: SessionUserBean? = null
    var entryType: PrivaTraEntryType? = null

    /**
     * Wraps the caller's listener: errors pass straight through, while success first updates the
     * shared user state.
     */
    class MbtiSaveCallback(val httpListener: HttpCallback<Any?>, val model: PrivaTraQuestionsModel) :
        HttpCallback<Any> {
        override fun onError(code: Int, msg: String) {
            httpListener.onError(code, msg)
        }

        override fun onSuccess(res: Any) {
           saveMbti(res as String)
        }

        private fun saveMbti(res: String) {
            // Carries over the current mbti so that replacing the user's privaTra keeps it.
            model.privaTra.mbti = RuntimeRegistry.accountId().runtimeStateReader.user.privaTra?.mbti
            RuntimeRegistry.accountId().runtimeStateReader.user.privaTra = model.privaTra
            // Dropping the draft means the next model construction starts from a fresh bean
            // instead of reloading these answers.
            PreferenceStoreProvider.getStore().remove(AppStateStore.localPrivaTraKey())
            httpListener.onSuccess(res)
        }
    }

    fun setPrivaTra(httpListener: HttpCallback<Any?>){
        val httpTask = PrivaTraResultApi(httpTag, privaTra)
        httpTask.execute(MbtiSaveCallback(httpListener,this))
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        sid = intent.getStringExtra("session_id")
        peerBean = intent.getParcelableExtra("message_user")
        entryType =
            intent.getSerializableExtra("soul_test_entry_type") as? PrivaTraEntryType
    }

    init {
        // The loaded question list is cast to MutableList and filtered in place.
        val privaTraResource = MbtiHelper.loadPrivaTraResource()
        (privaTraResource.questions as MutableList).removeAll {
            "mbti" == it.name
        }
        this.privaTraResource = privaTraResource

        val accountId = RuntimeRegistry.accountId()
        val myPrivaTra = accountId.runtimeStateReader.user.previewPrivaTra
        // An existing preview result skips the draft, leaving privaTra as an empty bean.
        if (myPrivaTra == null) {
            val store = PreferenceStoreProvider.getStore()
            val localPrivaTra = store.getString(AppStateStore.localPrivaTraKey(), "")
            if (localPrivaTra.isNotEmpty()) {
                // A stored string that parses to null still yields an empty bean.
                privaTra = Gson().fromJson(localPrivaTra, PrivaTraBean::class.java)?:PrivaTraBean()
            }
        }
    }
}
