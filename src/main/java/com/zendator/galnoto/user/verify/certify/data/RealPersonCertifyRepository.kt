/*
 * Gathers the state that real-person certification reads and writes: the certify id request,
 * faceState on the cached own profile, and preference entries. Those entries hold a pending review
 * result, its failure type and a comma-separated record of upload days. Every member is open, so a
 * subclass can replace any of them.
 */
package com.zendator.galnoto.user.verify.certify.data

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.user.verify.certify.api.AliFaceCertifyIdApi
import com.zendator.galnoto.user.verify.certify.model.response.AliFaceCertifyIdResponse

open class RealPersonCertifyRepository {
    open suspend fun requestCertifyId(tag: String, metaInfo: String): NetworkResult<AliFaceCertifyIdResponse> {
        return AliFaceCertifyIdApi(tag, metaInfo).await()
    }

    open fun faceState(): Int {
        return AccountRuntimeServices.myProfileStore.get().user.faceState
    }

    open fun pendingReviewState(): Int {
        // Returns -1 when no review result is stored, and failureType uses the same default.
        return PreferenceServices.store.getInt(LoginSettingKey.CERTIFY_RESULT_STATE, -1)
    }

    open fun failureType(): Int {
        return PreferenceServices.store.getInt(LoginSettingKey.CERTIFY_RESULT_FAIL_TYPE, -1)
    }

    open fun markAlreadyCertified() {
        AccountRuntimeServices.myProfileStore.get().user.faceState = 3
    }

    open fun recordUploaded() {
        AccountRuntimeServices.myProfileStore.get().user.faceState = 1
        // Removing the stored result makes pendingReviewState read -1 until a new one is written.
        PreferenceServices.store.remove(LoginSettingKey.CERTIFY_RESULT_STATE)
        val today = DateUtils.getTodayStart().toString()
        val previous = PreferenceServices.store.getString(LoginSettingKey.CERTIFY_THIRD_DAY)
        // Appends today when an upload was already recorded today, otherwise starts over with today
        PreferenceServices.store.put(
            LoginSettingKey.CERTIFY_THIRD_DAY,
            if (previous.split(",").firstOrNull() == today) "$previous,$today" else today
        )
    }

    // A second entry for today means today's uploads are used up
    open fun reachedDailyLimit(): Boolean {
        // E.g. with today as T, a stored "T,T" gives true, while "T" or an older "Y,Y" gives
        // false, so the limit resets each day.
        return PreferenceServices.store.getString(LoginSettingKey.CERTIFY_THIRD_DAY)
            .split(",")
            .getOrNull(1) == DateUtils.getTodayStart().toString()
    }

    open fun consumeDisplayedReview(state: Int) {
        // Clears only when the stored state still equals the one shown, so a different result
        // written in the meantime is kept.
        if (pendingReviewState() == state) {
            PreferenceServices.store.remove(LoginSettingKey.CERTIFY_RESULT_STATE)
        }
    }
}
